// Stand-in for the Paper API: a projectile and whoever shot it; it doesn't fly by itself.
package org.bukkit.entity;

public class Projectile extends Entity {
    private LivingEntity shooter;

    public LivingEntity getShooter() {
        return shooter;
    }

    public void setShooter(LivingEntity shooter) {
        this.shooter = shooter;
    }
}
