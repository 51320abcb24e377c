// Stand-in for the Paper API: a chest's 27 slots.
package org.bukkit.block;

import net.kyori.adventure.text.Component;

import org.bukkit.event.inventory.InventoryType;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.jetbrains.annotations.NotNull;

public class Chest extends BlockState implements InventoryHolder {
    private final Inventory inventory = new Inventory(this, InventoryType.CHEST, 27, Component.empty());

    public Chest(Block block) {
        super(block);
    }

    @Override
    public @NotNull Inventory getInventory() {
        return inventory;
    }

    /**
     * Unlike Paper, a double chest's getInventory has no second half.
     */
    public Inventory getBlockInventory() {
        return inventory;
    }
}
