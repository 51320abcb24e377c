/*
 * Forces a player to keep walking forward for a set time. execute stores a 1200-tick countdown for
 * the player and starts a shared timer that runs every tick. On each tick it sets every online
 * player's horizontal velocity toward where they face, and removes entries whose count reaches 1.
 * The timer stops itself once the map is empty, and clears task so the next drop restarts it.
 */
package de.pelmeto.luckyballs.interactions.drops.tierOne;

import de.pelmeto.luckyballs.Luckyballs;
import de.pelmeto.luckyballs.interactions.drops.LuckyDrop;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Sound;
import org.bukkit.entity.Player;
import org.bukkit.scheduler.BukkitRunnable;
import org.bukkit.util.Vector;

public class StuckWalk implements LuckyDrop {

    /**
     * Keyed by player UUID; a repeat drop resets the player's count to 1200.
     */
    public static final HashMap<UUID, Integer> stuckWalkers = new HashMap<>();
    public static BukkitRunnable task;

    @Override
    public void execute(Player player, Location location) {
        player.playSound(player, Sound.BLOCK_ENCHANTMENT_TABLE_USE, 1, 1);
        stuckWalkers.put(player.getUniqueId(), 1200);
        startStuckWalk();
    }

    public static void startStuckWalk() {
        if (task != null) return;
        task = new BukkitRunnable() {
            @Override
            public void run() {
                if (stuckWalkers.isEmpty()) {
                    cancel();
                    task = null;
                    return;
                }
                Iterator<Map.Entry<UUID, Integer>> iterator = stuckWalkers.entrySet().iterator();
                while (iterator.hasNext()) {
                    Map.Entry<UUID, Integer> entry = iterator.next();
                    int cooldown = entry.getValue();
                    cooldown--;
                    entry.setValue(cooldown);
                    Player player = Bukkit.getPlayer(entry.getKey());
                    if (player != null && player.isOnline()) {
                        Vector direction = player.getLocation().getDirection();
                        // Flattening the look vector before normalizing keeps the speed at 0.3
                        // blocks per tick whatever the pitch.
                        direction.setY(0);
                        Vector velocity = direction.normalize().multiply(0.3);
                        // The player's own vertical velocity is kept, so jumps and falls still
                        // work.
                        velocity.setY(player.getVelocity().getY());
                        player.setVelocity(velocity);
                    }

                    // Removal at 1 means the push lasts 1199 ticks.
                    if (cooldown <= 1) iterator.remove();
                }
            }
        };
        task.runTaskTimer(Luckyballs.getInstance(), 0, 1);
    }

}
