/*
 * Tags an inventory as the shopkeeper's by its holder type; setInventory must run before
 * getInventory, which returns null until then.
 */
package de.pelmeto.luckyballs.interactions.drops.holder;

import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.jetbrains.annotations.NotNull;

public class ShopkeeperHolder implements InventoryHolder {
    private Inventory inventory;

    public void setInventory(Inventory inventory) {
        this.inventory = inventory;
    }

    @Override
    public @NotNull Inventory getInventory() {
        return inventory;
    }
}
