// Stand-in for the Paper API: the extra state of a block (a furnace's fuel, a chest's items); the
// world keeps one per position, and update writes it back there.
package org.bukkit.block;

import org.bukkit.Material;

public class BlockState {
    private final Block block;

    public BlockState(Block block) {
        this.block = block;
    }

    public static BlockState of(Material type, Block block) {
        return switch (type) {
            case FURNACE -> new Furnace(block);
            case CHEST -> new Chest(block);
            case COMMAND_BLOCK -> new CommandBlock(block);
            default -> new BlockState(block);
        };
    }

    public boolean update() {
        return update(false, true);
    }

    public boolean update(boolean force, boolean applyPhysics) {
        if (block == null) {
            return false;
        }
        block.getWorld().setState(block, this);
        return true;
    }
}
