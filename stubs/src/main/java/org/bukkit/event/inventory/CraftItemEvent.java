// Stand-in for the Paper API: the result of a workbench is taken, with a shift-click or not.
package org.bukkit.event.inventory;

import org.bukkit.entity.LivingEntity;
import org.bukkit.inventory.CraftingInventory;
import org.bukkit.inventory.ItemStack;

public class CraftItemEvent extends InventoryClickEvent {
    private final boolean shiftClick;

    public CraftItemEvent(LivingEntity whoClicked, CraftingInventory inventory, ItemStack currentItem, boolean shiftClick) {
        super(whoClicked, inventory, currentItem);
        this.shiftClick = shiftClick;
    }

    @Override
    public CraftingInventory getInventory() {
        return (CraftingInventory) super.getInventory();
    }

    public boolean isShiftClick() {
        return shiftClick;
    }
}
