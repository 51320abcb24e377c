// Stand-in for the Paper API: a slime and its size.
package org.bukkit.entity;

public class Slime extends Mob {
    private int size = 1;

    public int getSize() {
        return size;
    }

    public void setSize(int size) {
        this.size = size;
    }
}
