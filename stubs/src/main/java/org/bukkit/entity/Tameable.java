// Stand-in for the Paper API: a mob that can be tamed and owned.
package org.bukkit.entity;

public class Tameable extends Mob {
    private boolean tamed;
    private Player owner;

    public boolean isTamed() {
        return tamed;
    }

    public void setTamed(boolean tamed) {
        this.tamed = tamed;
    }

    public Player getOwner() {
        return owner;
    }

    public void setOwner(Player owner) {
        this.owner = owner;
    }
}
