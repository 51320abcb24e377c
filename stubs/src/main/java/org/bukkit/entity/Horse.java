// Stand-in for the Paper API: a horse, which can be tamed and saddled.
package org.bukkit.entity;

import org.bukkit.inventory.HorseInventory;

public class Horse extends Tameable {
    private final HorseInventory inventory = new HorseInventory();

    public HorseInventory getInventory() {
        return inventory;
    }
}
