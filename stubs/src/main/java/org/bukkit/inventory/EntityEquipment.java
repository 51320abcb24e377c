// Stand-in for the Paper API: what a mob wears and holds, and the chance it drops the held item.
package org.bukkit.inventory;

public class EntityEquipment {
    private ItemStack helmet;
    private ItemStack itemInMainHand;
    private float itemInMainHandDropChance = 0.085f;

    public ItemStack getHelmet() {
        return helmet;
    }

    public void setHelmet(ItemStack helmet) {
        this.helmet = helmet;
    }

    public ItemStack getItemInMainHand() {
        return itemInMainHand;
    }

    public void setItemInMainHand(ItemStack itemInMainHand) {
        this.itemInMainHand = itemInMainHand;
    }

    public float getItemInMainHandDropChance() {
        return itemInMainHandDropChance;
    }

    public void setItemInMainHandDropChance(float itemInMainHandDropChance) {
        this.itemInMainHandDropChance = itemInMainHandDropChance;
    }
}
