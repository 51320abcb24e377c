/*
 * Runs one repeating task each tick that spins every mapped lucky-ball display and emits tier
 * particles around it. A shared counter cycles 1, 2, 3. Tier one and tier two emit on count 3,
 * once every three ticks. Tier three emits on counts 1 and 2. Displays that cannot be resolved are
 * skipped but stay in the map.
 */
package de.pelmeto.luckyballs.interactions.utils;

import de.pelmeto.luckyballs.Luckyballs;

import java.util.Map;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Particle;
import org.bukkit.entity.ItemDisplay;
import org.bukkit.scheduler.BukkitRunnable;
import org.bukkit.util.Transformation;

public class Visuals {
    public static BukkitRunnable task;
    private static Boolean stopScheduler = false;
    private static Integer cooldown = 0;

    public static void visualEffect() {
        // Calling this again while the task exists does nothing, so the rotation speed is never
        // doubled.
        if (task != null) return; // Check if Scheduler already exists

        task = new BukkitRunnable() {
            @Override
            public void run() {

                if (stopScheduler) {
                    stopScheduler = false;
                    this.cancel();
                    task = null;
                    return;
                }

                // The counter is incremented before the checks and reset after the loop once it
                // reaches 3. This gives the values 1, 2, 3, 1, …
                cooldown++;

                for (Map.Entry<UUID, UUID> entry : Place.luckyballs.entrySet()) {
                    ItemDisplay display = (ItemDisplay) Bukkit.getEntity(entry.getValue());
                    // getEntity yields null for a display that is unloaded or gone, and such an
                    // entry is simply skipped.
                    if (display == null) continue; // Check if Display exists

                    Transformation t = display.getTransformation();
                    // One degree per tick is a full turn every 360 ticks, about 18 seconds at 20
                    // ticks per second.
                    t.getLeftRotation().rotateY((float) Math.toRadians(1));
                    display.setTransformation(t);

                    Location loc = display.getLocation();

                    if (cooldown == 3) {
                        if (display.getScoreboardTags().contains("tier_one")) {
                            loc.getWorld().spawnParticle(Particle.HAPPY_VILLAGER, loc, 1, 0.4, 0.4, 0.4);
                        } else if (display.getScoreboardTags().contains("tier_two")) {
                            loc.getWorld().spawnParticle(Particle.BUBBLE_POP, loc, 2, 0.3, 0.3, 0.3, 0.009);
                        }
                    } else {
                        if (display.getScoreboardTags().contains("tier_three")) {
                            // The display sits at the block centre, so 0.4 lower puts the
                            // particles 0.1 above the block floor.
                            loc.getWorld().spawnParticle(Particle.WITCH, loc.clone().subtract(0, 0.4, 0), 3, 0.2, 0.0, 0.2);
                        }
                    }
                }

                if (cooldown >= 3) {
                    cooldown = 0;
                }
            }
        };


        // A delay of 0 and a period of 1 start the task at once and repeat it every tick on the
        // server thread.
        task.runTaskTimer(Luckyballs.getInstance(), 0, 1);
    }
}
