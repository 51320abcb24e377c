// Stand-in for the Paper API: an entity left its world.
package com.destroystokyo.paper.event.entity;

import org.bukkit.entity.Entity;
import org.bukkit.event.Event;

public class EntityRemoveFromWorldEvent extends Event {
    private final Entity entity;

    public EntityRemoveFromWorldEvent(Entity entity) {
        this.entity = entity;
    }

    public Entity getEntity() {
        return entity;
    }
}
