// Stand-in for the Paper API: a 16 x 16 column of a world's blocks.
package org.bukkit;

import org.bukkit.block.Block;

public class Chunk {
    private final World world;
    private final int x;
    private final int z;

    public Chunk(World world, int x, int z) {
        this.world = world;
        this.x = x;
        this.z = z;
    }

    public World getWorld() {
        return world;
    }

    /**
     * x and z run from 0 to 15 inside the chunk.
     */
    public Block getBlock(int x, int y, int z) {
        return world.getBlockAt(this.x * 16 + x, y, this.z * 16 + z);
    }
}
