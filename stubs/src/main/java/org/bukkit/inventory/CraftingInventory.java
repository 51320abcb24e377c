// Stand-in for the Paper API: a workbench; slot 0 is the result and slots 1 to 9 the grid.
package org.bukkit.inventory;

import java.util.Arrays;

import net.kyori.adventure.text.Component;

import org.bukkit.event.inventory.InventoryType;

public class CraftingInventory extends Inventory {

    public CraftingInventory(InventoryHolder holder, Component title) {
        super(holder, InventoryType.WORKBENCH, InventoryType.WORKBENCH.getDefaultSize(), title);
    }

    public ItemStack getResult() {
        return getItem(0);
    }

    public ItemStack[] getMatrix() {
        return Arrays.copyOfRange(getContents(), 1, 10);
    }
}
