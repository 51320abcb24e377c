/*
 * Drops a random set of tools at the given location when this lucky drop fires. One roll of the
 * shared Random picks one of seven outcomes. Four outcomes give three different iron tools each,
 * and three give a single diamond tool. The player argument is unused, and dropItemNaturally
 * scatters the items slightly around the location.
 */
package de.pelmeto.luckyballs.interactions.drops.tierThree;

import de.pelmeto.luckyballs.interactions.drops.LuckyDrop;

import java.util.Random;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public class Tools implements LuckyDrop {

    /**
     * One static generator serves every Tools instance and every call.
     */
    private static final Random random = new Random();

    public void execute(Player player, Location location) {
        // nextInt(7) yields 0 to 6 with equal odds, so each case comes up 1 time in 7: an iron set
        // 4 times in 7, a diamond tool 3 times in 7. Every value has a case, so something always
        // drops.
        switch (random.nextInt(7)) {
            case 0 -> {
                location.getWorld().dropItemNaturally(location, new ItemStack(Material.IRON_AXE));
                location.getWorld().dropItemNaturally(location, new ItemStack(Material.IRON_HOE));
                location.getWorld().dropItemNaturally(location, new ItemStack(Material.IRON_SHOVEL));
            }
            case 1 -> {
                location.getWorld().dropItemNaturally(location, new ItemStack(Material.IRON_SWORD));
                location.getWorld().dropItemNaturally(location, new ItemStack(Material.IRON_PICKAXE));
                location.getWorld().dropItemNaturally(location, new ItemStack(Material.IRON_HOE));
            }
            case 2 -> {
                location.getWorld().dropItemNaturally(location, new ItemStack(Material.IRON_AXE));
                location.getWorld().dropItemNaturally(location, new ItemStack(Material.IRON_SWORD));
                location.getWorld().dropItemNaturally(location, new ItemStack(Material.IRON_PICKAXE));
            }
            case 3 -> {
                location.getWorld().dropItemNaturally(location, new ItemStack(Material.IRON_SHOVEL));
                location.getWorld().dropItemNaturally(location, new ItemStack(Material.IRON_SWORD));
                location.getWorld().dropItemNaturally(location, new ItemStack(Material.IRON_PICKAXE));
            }
            case 4 -> {
                location.getWorld().dropItemNaturally(location, new ItemStack(Material.DIAMOND_PICKAXE));
            }
            case 5 -> {
                location.getWorld().dropItemNaturally(location, new ItemStack(Material.DIAMOND_AXE));
            }
            case 6 -> {
                location.getWorld().dropItemNaturally(location, new ItemStack(Material.DIAMOND_SWORD));
            }
        }
    }

}
