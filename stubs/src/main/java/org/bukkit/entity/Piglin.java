// Stand-in for the Paper API: a piglin, which may be immune to zombification and may dance.
package org.bukkit.entity;

public class Piglin extends Mob {
    private boolean immuneToZombification;
    private boolean dancing;

    public boolean isImmuneToZombification() {
        return immuneToZombification;
    }

    public void setImmuneToZombification(boolean immuneToZombification) {
        this.immuneToZombification = immuneToZombification;
    }

    public boolean isDancing() {
        return dancing;
    }

    public void setDancing(boolean dancing) {
        this.dancing = dancing;
    }
}
