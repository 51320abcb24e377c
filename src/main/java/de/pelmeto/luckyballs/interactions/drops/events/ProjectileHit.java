/*
 * When a snowball that ProjectileLaunch tagged "bedbug" hits a block or an entity, one silverfish
 * spawns where it landed; untagged snowballs are ignored.
 */
package de.pelmeto.luckyballs.interactions.drops.events;

import org.bukkit.entity.EntityType;
import org.bukkit.entity.Snowball;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.ProjectileHitEvent;

public class ProjectileHit implements Listener {

    @EventHandler
    public void onProjectileHit(ProjectileHitEvent event) {
        if(event.getEntity() instanceof Snowball bedbug && bedbug.getScoreboardTags().contains("bedbug")) {
            bedbug.getWorld().spawnEntity(bedbug.getLocation(), EntityType.SILVERFISH);
        }
    }
}
