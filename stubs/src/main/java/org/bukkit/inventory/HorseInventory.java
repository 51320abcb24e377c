// Stand-in for the Paper API: a horse's saddle slot.
package org.bukkit.inventory;

import net.kyori.adventure.text.Component;

import org.bukkit.event.inventory.InventoryType;

public class HorseInventory extends Inventory {

    public HorseInventory() {
        super(null, InventoryType.CHEST, 1, Component.empty());
    }

    public ItemStack getSaddle() {
        return getItem(0);
    }

    public void setSaddle(ItemStack saddle) {
        setItem(0, saddle);
    }
}
