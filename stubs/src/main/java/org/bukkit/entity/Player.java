// Stand-in for the Paper API: a player in memory; inventory, level, food, sneaking, the keys held,
// the open inventory, and what the player was sent (messages, sounds).
package org.bukkit.entity;

import com.destroystokyo.paper.profile.PlayerProfile;

import io.papermc.paper.event.player.AsyncChatEvent;

import java.util.ArrayList;
import java.util.List;

import net.kyori.adventure.text.Component;

import org.bukkit.Bukkit;
import org.bukkit.Input;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.block.Block;
import org.bukkit.boss.BossBar;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.EquipmentSlot;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.inventory.meta.Damageable;
import org.jetbrains.annotations.NotNull;

public class Player extends LivingEntity implements CommandSender, InventoryHolder {
    private final String name;
    private final PlayerInventory inventory = new PlayerInventory(this);
    private final List<Component> messages = new ArrayList<>();
    private final List<Sound> sounds = new ArrayList<>();
    private final List<BossBar> bossBars = new ArrayList<>();
    private Input currentInput = new Input(false, false, false, false);
    private InventoryView openInventory;
    private int level;
    private int foodLevel = 20;
    private float saturation = 5;
    private boolean sneaking;

    public Player(String name) {
        this.name = name;
    }

    @Override
    public String getName() {
        return name;
    }

    /**
     * Always true here, even after a quit event; in Paper this turns false once the player
     * disconnects.
     */
    public boolean isOnline() {
        return true;
    }

    public PlayerProfile getPlayerProfile() {
        return new PlayerProfile(getUniqueId(), name);
    }

    @Override
    public void sendMessage(String message) {
        messages.add(Component.text(message));
    }

    @Override
    public void sendMessage(Component message) {
        messages.add(message);
    }

    public List<Component> getMessages() {
        return messages;
    }

    /**
     * Sends a chat message as the player: the chat event comes first, and unless it is cancelled
     * every online player receives the message.
     */
    public void chat(String message) {
        // The event only decides whether the line goes out: the text sent is rebuilt from the
        // argument, where in Paper listeners can change the message, its renderer and its viewers.
        AsyncChatEvent event = new AsyncChatEvent(this, Component.text(message));
        Bukkit.getPluginManager().callEvent(event);
        if (!event.isCancelled()) {
            for (Player player : Bukkit.getOnlinePlayers()) {
                player.sendMessage(Component.text("<" + name + "> " + message));
            }
        }
    }

    public boolean performCommand(String command) {
        return Bukkit.getServer().dispatchCommand(this, command);
    }

    public void playSound(Entity entity, Sound sound, float volume, float pitch) {
        // Only the sound is recorded; the entity, location, volume and pitch are ignored and
        // nothing is sent, unlike Paper.
        sounds.add(sound);
    }

    public void playSound(Location location, Sound sound, float volume, float pitch) {
        sounds.add(sound);
    }

    public List<Sound> getSounds() {
        return sounds;
    }

    /**
     * The boss bars the player is shown.
     */
    public List<BossBar> getBossBars() {
        return bossBars;
    }

    @Override
    public @NotNull PlayerInventory getInventory() {
        return inventory;
    }

    public InventoryView openInventory(Inventory inventory) {
        openInventory = new InventoryView(this, inventory);
        return openInventory;
    }

    /**
     * Null when nothing is open, unlike Paper, which then returns the player's own inventory view.
     */
    public InventoryView getOpenInventory() {
        return openInventory;
    }

    public void closeInventory() {
        // Forgets the view without firing an InventoryCloseEvent, which Paper does.
        openInventory = null;
    }

    /**
     * Nothing to send to a client.
     */
    public void updateInventory() {
    }

    public void swingMainHand() {
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public int getFoodLevel() {
        return foodLevel;
    }

    public void setFoodLevel(int foodLevel) {
        this.foodLevel = foodLevel;
    }

    public float getSaturation() {
        return saturation;
    }

    public void setSaturation(float saturation) {
        this.saturation = saturation;
    }

    public boolean isSneaking() {
        return sneaking;
    }

    public void setSneaking(boolean sneaking) {
        this.sneaking = sneaking;
    }

    public Input getCurrentInput() {
        return currentInput;
    }

    /**
     * The host's part: the keys the player's client holds.
     */
    public void setCurrentInput(Input currentInput) {
        this.currentInput = currentInput;
    }

    /**
     * The first non-air block along the line of sight, within the distance.
     */
    public Block getTargetBlockExact(int maxDistance) {
        Location eye = getEyeLocation();
        Location step = eye.clone();
        // Samples points 0.05 blocks apart and stops at any non-air block, where Paper traces an
        // exact ray and passes through fluids.
        for (double travelled = 0; travelled <= maxDistance; travelled += 0.05) {
            step.set(eye.getX(), eye.getY(), eye.getZ()).add(eye.getDirection().multiply(travelled));
            if (!step.getBlock().getType().isAir()) {
                return step.getBlock();
            }
        }
        return null;
    }

    public void damageItemStack(EquipmentSlot slot, int amount) {
        damageItemStack(inventory.getItem(slot), amount);
    }

    public ItemStack damageItemStack(ItemStack stack, int amount) {
        // Adds the damage straight to the meta, so Unbreaking is not applied and the stack never
        // breaks as it would in Paper.
        if (stack.getType() != Material.AIR && stack.getItemMeta() instanceof Damageable meta) {
            meta.setDamage(meta.getDamage() + amount);
            stack.setItemMeta(meta);
        }
        return stack;
    }
}
