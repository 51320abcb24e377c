// Stand-in for the Paper API: an entity starts or stops gliding.
package org.bukkit.event.entity;

import org.bukkit.entity.Entity;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;

public class EntityToggleGlideEvent extends Event implements Cancellable {
    private final Entity entity;
    private final boolean gliding;

    public EntityToggleGlideEvent(Entity entity, boolean gliding) {
        this.entity = entity;
        this.gliding = gliding;
    }

    public Entity getEntity() {
        return entity;
    }

    public boolean isGliding() {
        return gliding;
    }
}
