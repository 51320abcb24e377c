// Stand-in for the Paper API: inventory kinds and their sizes.
package org.bukkit.event.inventory;

public enum InventoryType {
    CHEST(27), PLAYER(41), WORKBENCH(10);

    private final int defaultSize;

    InventoryType(int defaultSize) {
        this.defaultSize = defaultSize;
    }

    public int getDefaultSize() {
        return defaultSize;
    }
}
