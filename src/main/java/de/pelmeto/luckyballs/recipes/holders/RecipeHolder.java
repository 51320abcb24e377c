/*
 * Marks recipe preview inventories so click handling can recognise them by holder type, and keeps
 * a reference to the inventory it belongs to.
 */
package de.pelmeto.luckyballs.recipes.holders;

import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.jetbrains.annotations.NotNull;

public class RecipeHolder implements InventoryHolder {

    private Inventory inventory;

    /**
     * Must be called right after the inventory is created, because creation needs this holder
     * first; until then getInventory returns null.
     */
    public void setInventory(Inventory inventory) {
        this.inventory = inventory;
    }

    @Override
    public @NotNull Inventory getInventory() {
        return inventory;
    }
}
