/*
 * Empties the player's hunger and saturation, then turns the block at the location into a chest
 * packed with food and a chain of chests inside chests. Four 27-slot scratch inventories are
 * filled from the innermost outward. chest wraps each one into a chest item, which goes into slot
 * 13 of the next one. Opening the chain all the way down ends at a single golden apple.
 */
package de.pelmeto.luckyballs.interactions.drops.tierThree;

import de.pelmeto.luckyballs.interactions.drops.LuckyDrop;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.block.Chest;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.BlockStateMeta;

public class Lunchbox implements LuckyDrop {
    @SuppressWarnings("deprecation")
    @Override
    public void execute(Player player, Location loc) {
        player.playSound(player, Sound.ENTITY_PLAYER_BURP, 1.0f, 1.0f);

        player.setSaturation(0f);
        player.setFoodLevel(0);

        // Inventories with a null holder exist only to stage contents. 27 slots match a single
        // chest, and slot 13 is its centre: row 1, column 4, so 1*9+4.
        Inventory lowestBox = Bukkit.createInventory(null, 27);
        lowestBox.setItem(13, new ItemStack(Material.GOLDEN_APPLE));

        Inventory middleBox = Bukkit.createInventory(null, 27);
        middleBox.setItem(2, new ItemStack(Material.COOKED_MUTTON));
        middleBox.setItem(4, new ItemStack(Material.COOKED_MUTTON));
        middleBox.setItem(6, new ItemStack(Material.COOKED_MUTTON));
        middleBox.setItem(10, new ItemStack(Material.COOKED_MUTTON));
        // Each box has to be complete before it is wrapped, because chest copies the contents as
        // they are at that moment; later setItem calls on lowestBox would not show up here.
        middleBox.setItem(13, chest(lowestBox));
        middleBox.setItem(16, new ItemStack(Material.COOKED_MUTTON));
        middleBox.setItem(20, new ItemStack(Material.COOKED_MUTTON));
        middleBox.setItem(22, new ItemStack(Material.COOKED_MUTTON));
        middleBox.setItem(24, new ItemStack(Material.COOKED_MUTTON));

        Inventory upperBox = Bukkit.createInventory(null, 27);
        upperBox.setItem(2, new ItemStack(Material.BREAD));
        upperBox.setItem(6, new ItemStack(Material.BREAD));
        upperBox.setItem(11, new ItemStack(Material.COOKED_BEEF));
        upperBox.setItem(13, chest(middleBox));
        upperBox.setItem(15, new ItemStack(Material.COOKED_BEEF));
        upperBox.setItem(20, new ItemStack(Material.BREAD));
        upperBox.setItem(24, new ItemStack(Material.BREAD));

        Inventory upperUpperBox = Bukkit.createInventory(null, 27);
        upperUpperBox.setItem(0, new ItemStack(Material.SWEET_BERRIES));
        upperUpperBox.setItem(1, new ItemStack(Material.MELON_SLICE));
        upperUpperBox.setItem(2, new ItemStack(Material.MELON_SLICE));
        upperUpperBox.setItem(6, new ItemStack(Material.MELON_SLICE));
        upperUpperBox.setItem(7, new ItemStack(Material.MELON_SLICE));
        upperUpperBox.setItem(8, new ItemStack(Material.SWEET_BERRIES));
        upperUpperBox.setItem(9, new ItemStack(Material.MELON_SLICE));
        upperUpperBox.setItem(10, new ItemStack(Material.APPLE));
        upperUpperBox.setItem(11, new ItemStack(Material.SWEET_BERRIES));
        upperUpperBox.setItem(13, chest(upperBox));
        upperUpperBox.setItem(15, new ItemStack(Material.SWEET_BERRIES));
        upperUpperBox.setItem(16, new ItemStack(Material.APPLE));
        upperUpperBox.setItem(17, new ItemStack(Material.MELON_SLICE));
        upperUpperBox.setItem(19, new ItemStack(Material.BOWL));
        upperUpperBox.setItem(25, new ItemStack(Material.BOWL));

        // Whatever block was at the location is replaced by the chest.
        loc.getBlock().setType(Material.CHEST);
        // getState(false) asks for a state that is not a snapshot, and update(true, false) below
        // forces it onto the block without physics updates.
        Chest chest = (Chest) loc.getBlock().getState(false);
        Inventory chestInv = chest.getBlockInventory();
        chestInv.setItem(1, new ItemStack(Material.PUMPKIN_PIE));
        chestInv.setItem(9, new ItemStack(Material.COOKIE));
        chestInv.setItem(10, new ItemStack(Material.CAKE));
        chestInv.setItem(11, new ItemStack(Material.COOKIE));
        chestInv.setItem(13, chest(upperUpperBox));
        chestInv.setItem(16, new ItemStack(Material.HONEY_BOTTLE));
        chestInv.setItem(19, new ItemStack(Material.PUMPKIN_PIE));
        chest.update(true, false);
    }

    /**
     * Builds a chest item whose stored block state holds the given inventory's contents.
     */
    private static ItemStack chest(Inventory inventory) {
        ItemStack lunchbox = new ItemStack(Material.CHEST);
        BlockStateMeta blockStateMeta = (BlockStateMeta) lunchbox.getItemMeta();
        Chest lunchboxBlock = (Chest) blockStateMeta.getBlockState();
        Inventory chestInventory = lunchboxBlock.getInventory();
        chestInventory.setContents(inventory.getContents());
        // The changed state and meta are only copies until they are written back: first the state
        // into the meta, then the meta onto the item.
        blockStateMeta.setBlockState(lunchboxBlock);
        lunchbox.setItemMeta(blockStateMeta);
        return lunchbox;
    }

}
