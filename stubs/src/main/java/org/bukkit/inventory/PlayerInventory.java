// Stand-in for the Paper API: 36 storage slots (the first nine the hotbar), then boots, leggings,
// chestplate, helmet and off hand. Empty hands read as air, empty armour slots as null.
package org.bukkit.inventory;

import net.kyori.adventure.text.Component;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryType;

public class PlayerInventory extends Inventory {
    private static final int CHESTPLATE = 38;
    private static final int HELMET = 39;
    private static final int OFF_HAND = 40;
    private int heldItemSlot;

    public PlayerInventory(Player player) {
        super(player, InventoryType.PLAYER, 41, Component.empty());
    }

    @Override
    protected int storageSize() {
        return 36;
    }

    /**
     * No range check here, unlike Paper, which throws for a slot outside 0 to 8.
     */
    public void setHeldItemSlot(int heldItemSlot) {
        this.heldItemSlot = heldItemSlot;
    }

    private ItemStack orAir(int slot) {
        ItemStack stack = getItem(slot);
        if (stack == null) {
            stack = new ItemStack(Material.AIR);
            slots[slot] = stack;
        }
        return stack;
    }

    public ItemStack getItemInMainHand() {
        return orAir(heldItemSlot);
    }

    public void setItemInMainHand(ItemStack stack) {
        setItem(heldItemSlot, stack);
    }

    public ItemStack getItemInOffHand() {
        return orAir(OFF_HAND);
    }

    public void setItemInOffHand(ItemStack stack) {
        setItem(OFF_HAND, stack);
    }

    /**
     * Any slot but HAND gives the off hand here, unlike Paper, which also reads armour slots.
     */
    public ItemStack getItem(EquipmentSlot slot) {
        return slot == EquipmentSlot.HAND ? getItemInMainHand() : getItemInOffHand();
    }

    public ItemStack getChestplate() {
        return getItem(CHESTPLATE);
    }

    public void setChestplate(ItemStack stack) {
        setItem(CHESTPLATE, stack);
    }

    public ItemStack getHelmet() {
        return getItem(HELMET);
    }

    public void setHelmet(ItemStack stack) {
        setItem(HELMET, stack);
    }
}
