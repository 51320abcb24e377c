// Stand-in for the Paper API: a player closed an inventory.
package org.bukkit.event.inventory;

import org.bukkit.entity.LivingEntity;
import org.bukkit.event.Event;
import org.bukkit.inventory.Inventory;

public class InventoryCloseEvent extends Event {
    private final LivingEntity player;
    private final Inventory inventory;

    public InventoryCloseEvent(LivingEntity player, Inventory inventory) {
        this.player = player;
        this.inventory = inventory;
    }

    /**
     * Paper's event gives a HumanEntity here.
     */
    public LivingEntity getPlayer() {
        return player;
    }

    public Inventory getInventory() {
        return inventory;
    }
}
