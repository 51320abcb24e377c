// Stand-in for the Paper API: a hoglin, which may be immune to zombification.
package org.bukkit.entity;

public class Hoglin extends Mob {
    private boolean immuneToZombification;

    public boolean isImmuneToZombification() {
        return immuneToZombification;
    }

    public void setImmuneToZombification(boolean immuneToZombification) {
        this.immuneToZombification = immuneToZombification;
    }
}
