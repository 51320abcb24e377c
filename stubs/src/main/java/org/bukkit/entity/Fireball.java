// Stand-in for the Paper API: a fireball, its direction and its explosion.
package org.bukkit.entity;

import org.bukkit.util.Vector;

public class Fireball extends Projectile {
    private Vector direction = new Vector(0, 0, 0);
    private float yield = 1;
    private boolean incendiary = true;

    public Vector getDirection() {
        return direction.clone();
    }

    /**
     * Only stores a copy here, while on Paper setting the direction also sets the fireball's
     * acceleration.
     */
    public void setDirection(Vector direction) {
        this.direction = direction.clone();
    }

    public float getYield() {
        return yield;
    }

    public void setYield(float yield) {
        this.yield = yield;
    }

    public boolean isIncendiary() {
        return incendiary;
    }

    public void setIsIncendiary(boolean incendiary) {
        this.incendiary = incendiary;
    }
}
