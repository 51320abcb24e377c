/*
 * Drives a recurring rain of falling fireballs around players who get this drop. execute records a
 * countdown of 30 for the player in the shared static map, starts the single shared timer and
 * shows a red dust column. Every 40 ticks the timer decrements each entry, fires a volley around
 * the player if they are online, and removes entries that reach 1. Once the map is empty the timer
 * cancels itself and clears task, so a later drop starts a new one.
 */
package de.pelmeto.luckyballs.interactions.drops.tierOne;

import de.pelmeto.luckyballs.Luckyballs;
import de.pelmeto.luckyballs.interactions.drops.LuckyDrop;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.Color;
import org.bukkit.Location;
import org.bukkit.Particle;
import org.bukkit.World;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Fireball;
import org.bukkit.entity.Player;
import org.bukkit.scheduler.BukkitRunnable;
import org.bukkit.util.Vector;

public class MeteorRain implements LuckyDrop {

    /**
     * Keyed by player UUID; a repeat drop overwrites the count with 30 instead of adding to it.
     */
    public static final HashMap<UUID, Integer> meteorRains = new HashMap<>();
    public static BukkitRunnable task;
    private static final Random random = new Random();

    @Override
    public void execute(Player player, Location location) {
        meteorRains.put(player.getUniqueId(), 30);
        meteorRain();
        Particle.DustTransition dust = new Particle.DustTransition(Color.fromRGB(238, 4, 4), Color.fromRGB(98, 0, 0), 3);
        // Red-to-dark-red dust column: 25 particles spread up to 7 blocks vertically around a
        // point 7 blocks above the drop.
        location.getWorld().spawnParticle(Particle.DUST_COLOR_TRANSITION, location.clone().add(0, 7, 0), 25, 0, 7, 0, 0.0009, dust);
    }

    public static void meteorRain() {
        // Only one timer exists at a time, and it serves every entry in the map.
        if (task != null) return;
        task = new BukkitRunnable() {
            @Override
            public void run() {
                // The timer stops on the run after the last entry is removed, and clearing task
                // lets meteorRain schedule a fresh one.
                if (meteorRains.isEmpty()) {
                    cancel();
                    task = null;
                    return;
                }
                Iterator<Map.Entry<UUID, Integer>> iterator = meteorRains.entrySet().iterator();
                while (iterator.hasNext()) {
                    Map.Entry<UUID, Integer> entry = iterator.next();
                    int cooldown = entry.getValue();
                    // The count falls even while the player is offline, so the entry still
                    // expires.
                    cooldown--;
                    entry.setValue(cooldown);
                    Player player = Bukkit.getPlayer(entry.getKey());
                    if (player != null && player.isOnline()) {
                        World.Environment environment = player.getWorld().getEnvironment();
                        if (environment == World.Environment.NETHER) {
                            for (int i = 0; i < 15; i++) {
                                // X and Z lie from 40 blocks below to 39 above the player's. In
                                // the Nether, Y is 95 to 114, unless the player is at Y 127 or
                                // higher, where the 190 to 209 band of other worlds is used.
                                Location location = new Location(player.getWorld(),
                                        player.getLocation().getX() + random.nextInt(80) - 40,
                                        115 + random.nextInt(20) - 20,
                                        player.getLocation().getZ() + random.nextInt(80) - 40);
                                if (player.getLocation().getY() >= 127) {
                                    location.set(location.getX(), 200 + random.nextInt(20) - 10, location.getZ());
                                }
                                // Cells that are not air are skipped, so a volley can hold fewer
                                // than 15 fireballs.
                                if (location.getBlock().getType().isAir()) {
                                    Fireball fireball = (Fireball) location.getWorld().spawnEntity(location, EntityType.FIREBALL);
                                    double min = -0.13;
                                    double max = 0.13;
                                    // X and Z are drawn from -0.13 to 0.13 and rounded to two
                                    // places. For example, nextDouble 0.75 gives -0.13 + 0.26 *
                                    // 0.75 = 0.065, stored as 0.07.
                                    Vector dir = new Vector(Math.round((min + (max - min) * random.nextDouble()) * 100.0) / 100.0, -0.5, Math.round((min + (max - min) * random.nextDouble()) * 100.0) / 100.0);
                                    fireball.setDirection(dir);
                                    fireball.setYield(2);
                                    fireball.setIsIncendiary(false);
                                }
                            }
                        } else {
                            for (int i = 0; i < 15; i++) {
                                Location location = new Location(player.getWorld(),
                                        player.getLocation().getX() + random.nextInt(80) - 40,
                                        200 + random.nextInt(20) - 10,
                                        player.getLocation().getZ() + random.nextInt(80) - 40);
                                if (location.getBlock().getType().isAir()) {
                                    Fireball fireball = (Fireball) location.getWorld().spawnEntity(location, EntityType.FIREBALL);
                                    double min = -0.13;
                                    double max = 0.13;
                                    Vector dir = new Vector(Math.round((min + (max - min) * random.nextDouble()) * 100.0) / 100.0, -0.5, Math.round((min + (max - min) * random.nextDouble()) * 100.0) / 100.0);
                                    fireball.setDirection(dir);
                                    fireball.setYield(2);
                                    fireball.setIsIncendiary(false);
                                }
                            }
                        }
                    }

                    // Starting at 30, the first run leaves 29 and the run that reaches 1 removes
                    // the entry, so each drop fires 29 volleys.
                    if (cooldown <= 1) iterator.remove();
                }
            }
        };
        task.runTaskTimer(Luckyballs.getInstance(), 0, 40);
    }

}
