/*
 * Applies four custom effects when one entity damages another, each selected by a scoreboard tag
 * or a NoCooldown entry. The checks are independent, so one hit can trigger several of them.
 */
package de.pelmeto.luckyballs.interactions.drops.events;

import de.pelmeto.luckyballs.Luckyballs;
import de.pelmeto.luckyballs.interactions.drops.tierTwo.NoCooldown;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Sound;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.ExperienceOrb;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.entity.Slime;
import org.bukkit.entity.Zombie;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

public class EntityDamageEntity implements Listener {
    @EventHandler
    public void onEntityDamageEntity(EntityDamageByEntityEvent event) {
        if (event.getDamager() instanceof Zombie zombie) {
            if (zombie.getScoreboardTags().contains("turner")) {
                if (event.getEntity() instanceof Player player) {
                    Location locationPlayer = player.getLocation();
                    Location locationTurner = zombie.getLocation();

                    // Both locations are read before either teleport, so the player and the turner
                    // zombie swap places exactly. The damage itself still goes through.
                    player.teleport(locationTurner);
                    zombie.teleport(locationPlayer);
                }
            }
        }

        if (event.getDamager() instanceof Player damagingPlayer) {
            if (event.getEntity() instanceof Slime slime) {
                if (slime.getScoreboardTags().contains("PoisonousSlime")) {
                    // Gives the player who hit the tagged slime poison for 70 ticks at amplifier 1
                    // (level II), with no ambient flag, particles or icon.
                    damagingPlayer.addPotionEffect(new PotionEffect(PotionEffectType.POISON, 70, 1, false, false, false));
                }
            }
        }

        if (event.getDamager() instanceof Player player) {
            if (event.getEntity() instanceof LivingEntity entity) {
                if (NoCooldown.noCooldowns.containsKey(player.getUniqueId())) {
                    // Resetting the target's no-damage ticks is deferred to a later tick, so it
                    // runs after this hit has been applied. With the ticks at 0, the next hit from
                    // this player is not absorbed by the invulnerability window.
                    Bukkit.getScheduler().runTask(Luckyballs.getInstance(), () -> entity.setNoDamageTicks(0));
                }
            }
        }

        if (event.getEntity() instanceof Slime slime) {
            if (slime.getScoreboardTags().contains("LivingXPBottle")) {
                // Every hit on a LivingXPBottle slime drops an orb worth one experience point,
                // whatever the attacker is.
                ExperienceOrb xpOrb = (ExperienceOrb) slime.getLocation().getWorld().spawnEntity(slime.getLocation(), EntityType.EXPERIENCE_ORB);
                xpOrb.setExperience(1);

                if (event.getDamager() instanceof LivingEntity entity) {
                    // A living attacker takes the slime's final damage back. Only a player
                    // attacker also hears the level-up sound.
                    entity.damage(event.getFinalDamage());

                    if (entity instanceof Player p) {
                        p.playSound(p, Sound.ENTITY_PLAYER_LEVELUP, 0.5f, 1.5f);
                    }
                }
            }
        }
    }
}
