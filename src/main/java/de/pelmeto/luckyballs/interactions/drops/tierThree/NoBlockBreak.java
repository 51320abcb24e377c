/*
 * Starts a five-minute challenge for a player and keeps a per-player countdown in a shared map. A
 * single task ticks the countdowns down once a second, removes finished entries and cancels itself
 * when the map is empty.
 */
package de.pelmeto.luckyballs.interactions.drops.tierThree;

import de.pelmeto.luckyballs.Luckyballs;
import de.pelmeto.luckyballs.interactions.drops.LuckyDrop;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.UUID;

import net.kyori.adventure.text.minimessage.MiniMessage;

import org.bukkit.Location;
import org.bukkit.Sound;
import org.bukkit.entity.Player;
import org.bukkit.scheduler.BukkitRunnable;

public class NoBlockBreak implements LuckyDrop {

    private static final MiniMessage MM = MiniMessage.miniMessage();
    /**
     * Maps the player's UUID to the seconds left in that player's challenge.
     */
    public static final HashMap<UUID, Integer> noBlockBreak = new HashMap<>();
    public static BukkitRunnable task;

    @Override
    public void execute(Player player, Location loc) {
        player.playSound(player, Sound.ENTITY_ENDER_DRAGON_GROWL, 1f, 1f);
        player.sendMessage(MM.deserialize("<blue>The No-Block-Break Challenge has begun good luck! <gray>(5 Minutes)"));
        // put overwrites, so a repeat drop restarts the countdown at 300 instead of adding a
        // second one.
        noBlockBreak.put(player.getUniqueId(), 300);
        startNoBlockBreak();
    }

    public static void startNoBlockBreak() {
        // Only one task runs; it sets this field back to null when it cancels, so a later call can
        // start a new one.
        if(task != null) {
            return;
        }
        task = new BukkitRunnable() {
            @Override
            public void run() {
                if(noBlockBreak.isEmpty()) {
                    cancel();
                    task = null;
                } else {
                    Iterator<Map.Entry<UUID, Integer>> iterator = noBlockBreak.entrySet().iterator();
                    while(iterator.hasNext()) {
                        Map.Entry<UUID, Integer> entry = iterator.next();
                        int cooldown = entry.getValue();
                        cooldown--;
                        // Integer is immutable, so the decremented value has to be written back
                        // through the entry, or the countdown never moves.
                        entry.setValue(cooldown);
                        // The entry is dropped on the run that brings it to 0. The first run
                        // comes after 20 ticks, so with a start of 300 that is 300 seconds after
                        // the challenge begins.
                        if(cooldown <= 0) {
                            iterator.remove();
                        }
                    }
                }
            }
        };
        task.runTaskTimer(Luckyballs.getInstance(), 20, 20);
    }
}
