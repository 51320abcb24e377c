// Stand-in for the Paper API: a sheep and its wool colour.
package org.bukkit.entity;

import org.bukkit.DyeColor;

public class Sheep extends Mob {
    private DyeColor color;

    public DyeColor getColor() {
        return color;
    }

    public void setColor(DyeColor color) {
        this.color = color;
    }
}
