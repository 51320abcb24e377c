// Stand-in for the Paper API: an entity is about to take damage.
package org.bukkit.event.entity;

import org.bukkit.entity.Entity;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;

public class EntityDamageEvent extends Event implements Cancellable {
    private final Entity entity;
    private final double finalDamage;

    public EntityDamageEvent(Entity entity, double finalDamage) {
        this.entity = entity;
        this.finalDamage = finalDamage;
    }

    public Entity getEntity() {
        return entity;
    }

    public double getFinalDamage() {
        return finalDamage;
    }
}
