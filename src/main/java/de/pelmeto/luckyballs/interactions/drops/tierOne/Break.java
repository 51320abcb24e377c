/*
 * Plays the item-break sound to the player and scatters four oak planks, four cobblestone and one
 * iron ingot at the location.
 */
package de.pelmeto.luckyballs.interactions.drops.tierOne;

import de.pelmeto.luckyballs.interactions.drops.LuckyDrop;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public class Break implements LuckyDrop {
    @Override
    public void execute(Player player, Location location) {
        // Passing the player as the sound source plays it at the player's position, not at the
        // drop location.
        player.playSound(player, Sound.ENTITY_ITEM_BREAK, 1, 1);

        // Each item is dropped as its own one-item stack, so dropItemNaturally gives every piece
        // its own random offset instead of one stack landing in one spot.
        location.getWorld().dropItemNaturally(location, new ItemStack(Material.OAK_PLANKS));
        location.getWorld().dropItemNaturally(location, new ItemStack(Material.OAK_PLANKS));
        location.getWorld().dropItemNaturally(location, new ItemStack(Material.OAK_PLANKS));
        location.getWorld().dropItemNaturally(location, new ItemStack(Material.OAK_PLANKS));
        location.getWorld().dropItemNaturally(location, new ItemStack(Material.COBBLESTONE));
        location.getWorld().dropItemNaturally(location, new ItemStack(Material.COBBLESTONE));
        location.getWorld().dropItemNaturally(location, new ItemStack(Material.COBBLESTONE));
        location.getWorld().dropItemNaturally(location, new ItemStack(Material.COBBLESTONE));
        location.getWorld().dropItemNaturally(location, new ItemStack(Material.IRON_INGOT));
    }
}
