/*
 * Plays a gravel sound and puts a full stack of 64 dirt in the player's helmet slot, replacing
 * whatever was worn there without returning it.
 */
package de.pelmeto.luckyballs.interactions.drops.tierOne;

import de.pelmeto.luckyballs.interactions.drops.LuckyDrop;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public class DirtFace implements LuckyDrop {
    @Override
    public void execute(Player player, Location location) {
        player.playSound(player, Sound.BLOCK_GRAVEL_PLACE, 1, 1);

        ItemStack stack = new ItemStack(Material.DIRT);
        stack.setAmount(64);
        player.getInventory().setHelmet(stack);
    }
}
