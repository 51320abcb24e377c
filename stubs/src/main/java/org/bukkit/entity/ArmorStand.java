// Stand-in for the Paper API: an armour stand; a small one has its eyes at half a block.
package org.bukkit.entity;

public class ArmorStand extends LivingEntity {
    private boolean basePlate = true;
    private boolean marker;

    public void setSmall(boolean small) {
        eyeHeight = small ? 0.5 : 1.7;
    }

    public void setBasePlate(boolean basePlate) {
        this.basePlate = basePlate;
    }

    public void setMarker(boolean marker) {
        this.marker = marker;
    }
}
