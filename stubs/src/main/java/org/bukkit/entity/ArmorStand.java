// Stand-in for the Paper API: an armour stand; a small one has its eyes at half a block.
package org.bukkit.entity;

public class ArmorStand extends LivingEntity {
    private boolean small;
    private boolean basePlate = true;
    private boolean marker;

    public boolean isSmall() {
        return small;
    }

    public void setSmall(boolean small) {
        this.small = small;
        eyeHeight = small ? 0.5 : 1.7;
    }

    public boolean hasBasePlate() {
        return basePlate;
    }

    public void setBasePlate(boolean basePlate) {
        this.basePlate = basePlate;
    }

    public boolean isMarker() {
        return marker;
    }

    public void setMarker(boolean marker) {
        this.marker = marker;
    }
}
