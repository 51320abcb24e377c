// Stand-in for the Paper API: primed TNT and its fuse; nothing explodes.
package org.bukkit.entity;

public class TNTPrimed extends Entity {
    private int fuseTicks = 80;

    public int getFuseTicks() {
        return fuseTicks;
    }

    public void setFuseTicks(int fuseTicks) {
        this.fuseTicks = fuseTicks;
    }
}
