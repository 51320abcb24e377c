// Stand-in for the Paper API: an entity takes damage from another.
package org.bukkit.event.entity;

import org.bukkit.entity.Entity;

public class EntityDamageByEntityEvent extends EntityDamageEvent {
    private final Entity damager;

    public EntityDamageByEntityEvent(Entity damager, Entity entity, double finalDamage) {
        super(entity, finalDamage);
        this.damager = damager;
    }

    public Entity getDamager() {
        return damager;
    }
}
