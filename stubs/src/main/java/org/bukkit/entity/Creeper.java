// Stand-in for the Paper API: a creeper and its explosion radius; it never explodes.
package org.bukkit.entity;

public class Creeper extends Mob {
    private int explosionRadius = 3;

    public int getExplosionRadius() {
        return explosionRadius;
    }

    public void setExplosionRadius(int explosionRadius) {
        this.explosionRadius = explosionRadius;
    }
}
