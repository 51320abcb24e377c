/*
 * Gives a player a timed field that shoves nearby living entities away, and shows the time left on
 * a draining boss bar. execute either refreshes the player's entry in the shared static map or
 * creates one with a new bar, then makes sure the single repeating task is running. That task
 * counts each entry down, pushes entities around holders who are online and drops expired entries.
 * It cancels itself once the map is empty, so the next execute starts a fresh task.
 */
package de.pelmeto.luckyballs.interactions.drops.tierThree;

import de.pelmeto.luckyballs.Luckyballs;
import de.pelmeto.luckyballs.interactions.drops.LuckyDrop;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Particle;
import org.bukkit.Sound;
import org.bukkit.boss.BarColor;
import org.bukkit.boss.BarStyle;
import org.bukkit.boss.BossBar;
import org.bukkit.entity.Entity;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.scheduler.BukkitRunnable;
import org.bukkit.util.Vector;

public class ForceField implements LuckyDrop {

    /**
     * Maps the holder's UUID to that player's field state, which is the remaining runs and the
     * boss bar; execute, the task and removeAllBossbars all share it.
     */
    private static final HashMap<UUID, de.pelmeto.luckyballs.interactions.drops.data.ForceField> forceFields = new HashMap<>();
    public static BukkitRunnable task;

    @Override
    public void execute(Player player, Location loc) {
        player.playSound(player, Sound.BLOCK_BEACON_ACTIVATE, 1f, 1f);

        if(forceFields.containsKey(player.getUniqueId())) {
            de.pelmeto.luckyballs.interactions.drops.data.ForceField forceField = forceFields.get(player.getUniqueId());
            // A repeat drop only resets the countdown to 480 and keeps the existing bar, so a
            // second activation does not create a second bar.
            forceField.setCooldown(480);
            forceFields.put(player.getUniqueId(), forceField);
        } else {
            BossBar bar = Bukkit.createBossBar("§eForce Field active", BarColor.YELLOW, BarStyle.SOLID);
            bar.setProgress(1.0);
            bar.setStyle(BarStyle.SEGMENTED_6);
            bar.setVisible(true);
            bar.addPlayer(player);

            forceFields.put(player.getUniqueId(), new de.pelmeto.luckyballs.interactions.drops.data.ForceField(480, bar));
        }
        forceFieldActivate();
    }

    public static void forceFieldActivate() {
        // Guard so only one timer exists; the task sets this field back to null when it cancels,
        // which lets a later call start a new one.
        if(task != null) {
            return;
        }
        task = new BukkitRunnable() {
            @Override
            public void run() {
                if(forceFields.isEmpty()) {
                    cancel();
                    task = null;
                } else {
                    Iterator<Map.Entry<UUID, de.pelmeto.luckyballs.interactions.drops.data.ForceField>> iterator = forceFields.entrySet().iterator();
                    while (iterator.hasNext()) {
                        Map.Entry<UUID, de.pelmeto.luckyballs.interactions.drops.data.ForceField> entry = iterator.next();
                        Player player = Bukkit.getPlayer(entry.getKey());
                        de.pelmeto.luckyballs.interactions.drops.data.ForceField forceField = entry.getValue();
                        int cooldown = forceField.getCooldown();
                        BossBar bossBar = forceField.getBossBar();
                        cooldown--;
                        forceField.setCooldown(cooldown);
                        // Progress is the share of 480 that is left, e.g. a cooldown of 240 gives
                        // 0.5; max keeps the value from dropping below 0.
                        bossBar.setProgress(Math.max(0, (cooldown / 480.0)));
                        // The countdown keeps running while the holder is offline; only the push
                        // needs the player to be present.
                        if (cooldown >= 1) {
                            if (player != null) {
                                double biggestRadius = 8;
                                // getNearbyEntities takes half-sizes, so this reaches 8 blocks in
                                // every direction around the player.
                                for (Entity nearbyEntity : player.getNearbyEntities(biggestRadius, biggestRadius, biggestRadius)) {
                                    if (nearbyEntity instanceof LivingEntity target && nearbyEntity != player) {
                                        // The direction runs from the player to the target, is
                                        // normalized and then scaled to 0.5, so every target gets
                                        // the same outward speed whatever its distance.
                                        Vector direction = target.getLocation().toVector().subtract(player.getLocation().toVector()).normalize();
                                        direction.multiply(0.5);
                                        target.setVelocity(direction);

                                        target.getLocation().getWorld().spawnParticle(Particle.WITCH, target.getLocation(), 5, 0.3, 0.3, 0.3, 0.0009);
                                    }
                                }
                            }
                        } else {
                            bossBar.removeAll();
                            // Removal has to go through the iterator; removing from the map
                            // directly during the loop would throw
                            // ConcurrentModificationException.
                            iterator.remove();
                        }
                    }
                }
            }
        };
        // The first run happens at once and then every 5 ticks, so the 480 runs last about 2400
        // ticks.
        task.runTaskTimer(Luckyballs.getInstance(), 0, 5);
    }

    public static void removeAllBossbars() {
        // Detaches all players from every bar, but leaves the map entries and the task in place.
        for(Map.Entry<UUID, de.pelmeto.luckyballs.interactions.drops.data.ForceField> entry : forceFields.entrySet()) {
            de.pelmeto.luckyballs.interactions.drops.data.ForceField value = entry.getValue();
            if(value != null) {
                BossBar bossBar = value.getBossBar();
                bossBar.removeAll();
            }
        }
    }
}
