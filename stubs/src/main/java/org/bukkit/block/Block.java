// Stand-in for the Paper API: a view of one block position in a world.
package org.bukkit.block;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;

public class Block {
    private final World world;
    private final int x;
    private final int y;
    private final int z;

    public Block(World world, int x, int y, int z) {
        this.world = world;
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public World getWorld() {
        return world;
    }

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }

    public int getZ() {
        return z;
    }

    public Location getLocation() {
        return new Location(world, x, y, z);
    }

    public Material getType() {
        return world.getType(x, y, z);
    }

    public void setType(Material type) {
        world.setType(x, y, z, type);
    }

    /**
     * Without physics there is nothing else to skip.
     */
    public void setType(Material type, boolean applyPhysics) {
        setType(type);
    }

    public boolean isSolid() {
        return getType().isSolid();
    }

    public boolean isLiquid() {
        return getType() == Material.WATER || getType() == Material.LAVA;
    }

    public BlockState getState() {
        return world.getState(this);
    }

    public BlockState getState(boolean useSnapshot) {
        // useSnapshot is ignored here; on Paper, false gives the live state rather than a copy.
        return world.getState(this);
    }
}
