/*
 * Handles two damage effects. A silverfish tagged CompressedSilverfish splits into plain
 * silverfish on a fatal hit. A player listed in DamageInvClear loses the whole inventory on any
 * damage.
 */
package de.pelmeto.luckyballs.interactions.drops.events;

import de.pelmeto.luckyballs.interactions.drops.tierThree.DamageInvClear;

import org.bukkit.Location;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.entity.Silverfish;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageEvent;

public class EntityDamage implements Listener {
    @EventHandler
    public void onEntityDamage(EntityDamageEvent event) {
        if (event.getEntity() instanceof Silverfish silverfish) {
            if (silverfish.getScoreboardTags().contains("CompressedSilverfish")) {
                // Compares final damage against current health, so a 5-health silverfish taking 5
                // or more counts as killed. Nine new silverfish then spawn at its location before
                // it dies.
                if (silverfish.getHealth() - event.getFinalDamage() <= 0) {
                    for (int i = 0; i < 9; i++) {
                        Location location = silverfish.getLocation();

                        location.getWorld().spawnEntity(location, EntityType.SILVERFISH);
                    }
                }
            }
        }

        if (event.getEntity() instanceof Player player) {
            // Key presence alone triggers the clear, and the damage itself is left unchanged.
            if (DamageInvClear.damageInvClear.containsKey(player.getUniqueId())) {
                player.getInventory().clear();
            }
        }
    }
}
