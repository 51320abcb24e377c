/*
 * Spawns a tougher skeleton at the location and warns the player. The player first gets a sound, a
 * one-second blindness and a chat warning. The skeleton is then named and given a leather helmet,
 * doubled health and an enchanted bow that it always drops.
 */
package de.pelmeto.luckyballs.interactions.drops.tierTwo;

import de.pelmeto.luckyballs.interactions.drops.LuckyDrop;

import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.minimessage.MiniMessage;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.attribute.Attribute;
import org.bukkit.attribute.AttributeInstance;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.entity.Skeleton;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

public class AdvancedSkeleton implements LuckyDrop {

    private static final MiniMessage MM = MiniMessage.miniMessage();

    public void execute(Player player, Location location) {
        player.playSound(player, Sound.BLOCK_BEACON_DEACTIVATE, 1, 1);
        // 20 ticks is one second, and amplifier 1 means Blindness II. The three false flags hide
        // the ambient effect, particles and icon.
        player.addPotionEffect(new PotionEffect(PotionEffectType.BLINDNESS, 20, 1, false, false, false));
        player.sendMessage(MM.deserialize("<red>Warning! <white>There is an advanced Mob nearby!"));
        Skeleton skeleton = (Skeleton)location.getWorld().spawnEntity(location, EntityType.SKELETON);
        skeleton.setCustomNameVisible(true);
        skeleton.customName(Component.text("§cAdvanced §fSkeleton"));
        skeleton.getEquipment().setHelmet(new ItemStack(Material.LEATHER_HELMET));
        // Max health is raised before setHealth because a mob's health cannot exceed its max. 40.0
        // is twice the usual skeleton health of 20.
        AttributeInstance attributeInstance = skeleton.getAttribute(Attribute.MAX_HEALTH);
        if (attributeInstance != null) {
            attributeInstance.setBaseValue(40.0D);
            skeleton.setHealth(40.0D);
        }
        ItemStack opBow = new ItemStack(Material.BOW);
        ItemMeta meta = opBow.getItemMeta();
        if (meta != null) {
            // The true flag ignores level restrictions, so each enchant is applied as given.
            meta.addEnchant(Enchantment.POWER, 2, true);
            meta.addEnchant(Enchantment.FLAME, 1, true);
            meta.addEnchant(Enchantment.MENDING, 1, true);
            opBow.setItemMeta(meta);
        }

        skeleton.getEquipment().setItemInMainHand(opBow);
        // A drop chance of 1 makes the bow drop every time the skeleton dies.
        skeleton.getEquipment().setItemInMainHandDropChance(1);
    }

}
