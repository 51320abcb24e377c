// Stand-in for the Paper API: numbered slots (null when empty) with a holder, a type and a title.
package org.bukkit.inventory;

import java.util.Arrays;
import java.util.HashMap;

import net.kyori.adventure.text.Component;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryType;

public class Inventory {
    private final InventoryHolder holder;
    private final InventoryType type;
    private final Component title;
    protected final ItemStack[] slots;

    public Inventory(InventoryHolder holder, InventoryType type, int size, Component title) {
        this.holder = holder;
        this.type = type;
        this.title = title;
        this.slots = new ItemStack[size];
    }

    public InventoryHolder getHolder() {
        return holder;
    }

    public InventoryType getType() {
        return type;
    }

    public Component getTitle() {
        return title;
    }

    public int getSize() {
        return slots.length;
    }

    public ItemStack getItem(int slot) {
        ItemStack stack = slots[slot];
        return stack == null || stack.isEmpty() ? null : stack;
    }

    public void setItem(int slot, ItemStack stack) {
        // Stores the given stack itself, so later changes to it show in the slot, while Paper
        // stores a copy.
        slots[slot] = stack;
    }

    public ItemStack[] getContents() {
        ItemStack[] contents = new ItemStack[slots.length];
        for (int slot = 0; slot < slots.length; slot++) {
            contents[slot] = getItem(slot);
        }
        return contents;
    }

    public void setContents(ItemStack[] contents) {
        Arrays.fill(slots, null);
        // An array longer than the inventory is cut to fit here; Paper throws
        // IllegalArgumentException.
        System.arraycopy(contents, 0, slots, 0, Math.min(contents.length, slots.length));
    }

    /**
     * Closes this inventory for every online player who has it open.
     */
    public void close() {
        // Returns nothing and fires no close events; Paper's close returns the number of viewers
        // it closed.
        for (Player player : Bukkit.getOnlinePlayers()) {
            if (player.getOpenInventory() != null && player.getOpenInventory().getTopInventory() == this) {
                player.closeInventory();
            }
        }
    }

    public void clear() {
        Arrays.fill(slots, null);
    }

    /**
     * The slots that addItem fills and the counting members read.
     */
    protected int storageSize() {
        return slots.length;
    }

    /**
     * Tops up similar stacks first, then fills empty slots; what doesn't fit comes back by
     * argument index.
     */
    public HashMap<Integer, ItemStack> addItem(ItemStack... stacks) {
        HashMap<Integer, ItemStack> leftOver = new HashMap<>();
        for (int index = 0; index < stacks.length; index++) {
            ItemStack stack = stacks[index];
            int remaining = stack.getAmount();
            for (int slot = 0; slot < storageSize() && remaining > 0; slot++) {
                ItemStack present = getItem(slot);
                if (present != null && present.isSimilar(stack)) {
                    int moved = Math.min(remaining, present.getMaxStackSize() - present.getAmount());
                    if (moved > 0) {
                        present.setAmount(present.getAmount() + moved);
                        remaining -= moved;
                    }
                }
            }
            for (int slot = 0; slot < storageSize() && remaining > 0; slot++) {
                if (getItem(slot) == null) {
                    ItemStack placed = stack.clone();
                    placed.setAmount(Math.min(remaining, stack.getMaxStackSize()));
                    slots[slot] = placed;
                    remaining -= placed.getAmount();
                }
            }
            if (remaining > 0) {
                ItemStack rest = stack.clone();
                rest.setAmount(remaining);
                leftOver.put(index, rest);
            }
        }
        return leftOver;
    }

    /**
     * Takes the amount of each stack from similar stacks; what couldn't be taken comes back.
     */
    public HashMap<Integer, ItemStack> removeItem(ItemStack... stacks) {
        HashMap<Integer, ItemStack> leftOver = new HashMap<>();
        for (int index = 0; index < stacks.length; index++) {
            int remaining = stacks[index].getAmount();
            for (int slot = 0; slot < storageSize() && remaining > 0; slot++) {
                ItemStack present = getItem(slot);
                if (present != null && present.isSimilar(stacks[index])) {
                    int taken = Math.min(remaining, present.getAmount());
                    present.setAmount(present.getAmount() - taken);
                    remaining -= taken;
                    if (present.getAmount() == 0) {
                        slots[slot] = null;
                    }
                }
            }
            if (remaining > 0) {
                ItemStack rest = stacks[index].clone();
                rest.setAmount(remaining);
                leftOver.put(index, rest);
            }
        }
        return leftOver;
    }

    public boolean containsAtLeast(ItemStack stack, int amount) {
        int found = 0;
        for (int slot = 0; slot < storageSize(); slot++) {
            ItemStack present = getItem(slot);
            if (present != null && present.isSimilar(stack)) {
                found += present.getAmount();
            }
        }
        return found >= amount;
    }
}
