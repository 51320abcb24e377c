/*
 * Tags an inventory as a backpack tied to a UUID, recognisable by its holder type; the inventory
 * is attached after construction through setInventory, which must run before getInventory is used.
 */
package de.pelmeto.luckyballs.interactions.drops.holder;

import java.util.UUID;

import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.jetbrains.annotations.NotNull;

public class BackpackHolder implements InventoryHolder {
    private final UUID uuid;
    private Inventory inventory;

    public BackpackHolder(UUID uuid) {
        this.uuid = uuid;
    }

    public void setInventory(Inventory inventory) {
        this.inventory = inventory;
    }

    @Override
    public @NotNull Inventory getInventory() {
        return inventory;
    }

    public UUID getUuid() {
        return uuid;
    }
}
