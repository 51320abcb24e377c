// Stand-in for the Paper API: a furnace's remaining burn time.
package org.bukkit.block;

public class Furnace extends BlockState {
    private short burnTime;

    public Furnace(Block block) {
        super(block);
    }

    public short getBurnTime() {
        return burnTime;
    }

    public void setBurnTime(short burnTime) {
        this.burnTime = burnTime;
    }
}
