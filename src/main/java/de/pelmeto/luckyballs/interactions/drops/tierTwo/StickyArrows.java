/*
 * Drops a stack of purple tipped arrows carrying heavy slowness and a crossbow at the location,
 * after playing a slime sound for the player.
 */
package de.pelmeto.luckyballs.interactions.drops.tierTwo;

import de.pelmeto.luckyballs.interactions.drops.LuckyDrop;

import org.bukkit.Color;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.entity.Item;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.CrossbowMeta;
import org.bukkit.inventory.meta.PotionMeta;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

public class StickyArrows implements LuckyDrop {

    @Override
    public void execute(Player player, Location location) {

        player.playSound(player, Sound.BLOCK_SLIME_BLOCK_PLACE, 1f, 1f);

        ItemStack arrow = new ItemStack(Material.TIPPED_ARROW);
        PotionMeta potionMeta = (PotionMeta) arrow.getItemMeta();
        if (potionMeta != null) {
            // 10 * 60 ticks is 30 seconds at 20 ticks per second, and amplifier 50 leaves a hit
            // target effectively unable to move.
            potionMeta.addCustomEffect(new PotionEffect(PotionEffectType.SLOWNESS, 10 * 60, 50, false, false, false), true);
            potionMeta.setColor(Color.PURPLE);
            arrow.setItemMeta(potionMeta);
        }

        Item arrows = location.getWorld().dropItemNaturally(location, arrow);
        arrows.getItemStack().setAmount(16);

        ItemStack crossbow = new ItemStack(Material.CROSSBOW);
        CrossbowMeta crossbowMeta = (CrossbowMeta) crossbow.getItemMeta();
        if (crossbowMeta != null) {
            // The crossbow drops already loaded with one of the same tipped arrows, so it can fire
            // without reloading.
            crossbowMeta.addChargedProjectile(arrow);
            crossbow.setItemMeta(crossbowMeta);
        }

       location.getWorld().dropItemNaturally(location, crossbow);
    }

}
