/*
 * Fast-forwards the time of day in the world named world. For 200 ticks the shared repeating task
 * adds 50 to the time on each tick, so ten seconds advance the clock by 10,000 time units.
 */
package de.pelmeto.luckyballs.interactions.drops.tierTwo;

import de.pelmeto.luckyballs.Luckyballs;
import de.pelmeto.luckyballs.interactions.drops.LuckyDrop;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Sound;
import org.bukkit.World;
import org.bukkit.entity.Player;
import org.bukkit.scheduler.BukkitRunnable;

public class Timelapse implements LuckyDrop {

    public static BukkitRunnable task;
    private static Integer cooldown;

    @Override
    public void execute(Player player, Location location) {
        // Setting this while a task is already running pushes that run back to a full 200 ticks
        // instead of starting a second task.
        cooldown = 10 * 20; // 10 seconds
        player.playSound(player, Sound.BLOCK_BEACON_AMBIENT, 1f, 0.25f);

        timelapseActivate();
    }

    public static void timelapseActivate() {
        if (task != null) {
            return;
        }

        task = new BukkitRunnable() {
            @Override
            public void run() {
                if (cooldown <= 0) {
                    cancel();
                    // Clearing the field lets the next activation schedule a new task.
                    task = null;
                    return;
                }

                cooldown--;

                World world = Bukkit.getWorld("world");
                if (world != null) {
                    world.setTime(world.getTime() + 50);
                }
            }
        };

        task.runTaskTimer(Luckyballs.getInstance(), 0L, 1L);
    }
}
