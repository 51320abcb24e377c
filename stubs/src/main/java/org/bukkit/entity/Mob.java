// Stand-in for the Paper API: a mob with a target, an aggressive flag and an age.
package org.bukkit.entity;

public class Mob extends LivingEntity {
    private LivingEntity target;
    private boolean aggressive;
    private boolean adult = true;

    public LivingEntity getTarget() {
        return target;
    }

    public void setTarget(LivingEntity target) {
        this.target = target;
    }

    public boolean isAggressive() {
        return aggressive;
    }

    public void setAggressive(boolean aggressive) {
        this.aggressive = aggressive;
    }

    public boolean isAdult() {
        return adult;
    }

    public void setAdult() {
        adult = true;
    }

    public void setBaby() {
        adult = false;
    }
}
