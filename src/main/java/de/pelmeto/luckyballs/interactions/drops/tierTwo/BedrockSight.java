/*
 * For one minute, turns whatever block each affected player looks at within five blocks into
 * bedrock, once per tick. Per-player countdowns live in a static map. One shared repeating task
 * serves all players: execute sets the countdown and starts the task if none is running. The task
 * removes expired players and stops itself once the map is empty.
 */
package de.pelmeto.luckyballs.interactions.drops.tierTwo;

import de.pelmeto.luckyballs.Luckyballs;
import de.pelmeto.luckyballs.interactions.drops.LuckyDrop;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.scheduler.BukkitRunnable;

public class BedrockSight implements LuckyDrop {

    /**
     * Holds the running timer, or null when none runs; bedrockSight checks it so that at most one
     * timer is alive.
     */
    public static BukkitRunnable task = null;
    private static final HashMap<UUID, Integer> bedrockSights = new HashMap<>();

    public void execute(Player player, Location location) {
        // 20*60 = 1200 ticks, and putting a player who is already in the map restarts their
        // minute.
        bedrockSights.put(player.getUniqueId(), 20*60);
        bedrockSight();
        player.playSound(player, Sound.BLOCK_ANVIL_LAND, 1, 0.5f);
    }

    public static void bedrockSight() {
        if (task != null) {
            return;
        }
        task = new BukkitRunnable() {
            @Override
            public void run() {
                Iterator<java.util.Map.Entry<UUID, Integer>> iterator = bedrockSights.entrySet().iterator();
                while (iterator.hasNext()) {
                    java.util.Map.Entry<UUID, Integer> entry = iterator.next();
                    Player player = Bukkit.getPlayer(entry.getKey());
                    int cooldown = entry.getValue();
                    // The value drops before the check, so 1200 becomes 1199 on the first tick.
                    // The entry is removed on the tick it reaches 0, so the block change runs on
                    // 1199 ticks.
                    cooldown -= 1;
                    entry.setValue(cooldown);
                    if (cooldown < 1) {
                        iterator.remove();
                        continue;
                    }
                    // Offline players still count down but change nothing, and getTargetBlockExact
                    // returns null when no block lies within 5.
                    if (player != null) {
                        Block block = player.getTargetBlockExact(5);
                        if (block != null) {
                            block.setType(Material.BEDROCK);
                        }
                    }
                }
                // Setting task back to null after cancel lets the next execute start a fresh
                // timer.
                if (bedrockSights.isEmpty()) {
                    cancel();
                    task = null;
                }
            }
        };
        task.runTaskTimer(Luckyballs.getInstance(), 0, 1);
    }
}
