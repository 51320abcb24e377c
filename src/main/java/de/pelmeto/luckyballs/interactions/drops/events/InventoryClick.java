/*
 * Routes clicks in two custom inventories. In the shopkeeper menu every click is cancelled, and
 * the clicked item is compared against each shop entry in turn to pick the product, amount,
 * currency and price passed to Shopkeeper.buyItem. The first match wins, and an item that matches
 * no entry buys nothing. In a backpack, a click on an item carrying the backpack tag is cancelled
 * with a message, so such an item cannot be picked up that way while a backpack is open.
 */
package de.pelmeto.luckyballs.interactions.drops.events;

import de.pelmeto.luckyballs.Luckyballs;
import de.pelmeto.luckyballs.interactions.drops.holder.BackpackHolder;
import de.pelmeto.luckyballs.interactions.drops.holder.ShopkeeperHolder;
import de.pelmeto.luckyballs.interactions.drops.tierThree.Shopkeeper;
import de.pelmeto.luckyballs.recipes.utils.Recipe;

import java.util.Objects;

import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.minimessage.MiniMessage;

import org.bukkit.Material;
import org.bukkit.NamespacedKey;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.persistence.PersistentDataType;

public class InventoryClick implements Listener {
    /**
     * One shared MiniMessage parser for the tagged player messages below.
     */
    private static final MiniMessage MM = MiniMessage.miniMessage();
    @EventHandler
    public void onPlayerClickInventory(InventoryClickEvent event) {
        if (event.getWhoClicked() instanceof Player player) {
            if (event.getInventory().getHolder() instanceof ShopkeeperHolder) {
                // The click is cancelled before the item is checked, so menu items never move.
                // This also holds for clicks that match no entry or land in the player's own
                // inventory below the menu.
                event.setCancelled(true);

                // getCurrentItem can be null, for example on a click outside the window, and then
                // nothing is bought.
                ItemStack stack = event.getCurrentItem();

                if (stack != null) {
                    // isSimilar compares type and meta but not amount, so the clicked item must
                    // match the stack that createUiItemStack builds from these same arguments. The
                    // arguments to buyItem are the product, amount, currency and price: here 16
                    // wool for 4 iron.
                    if (stack.isSimilar(Recipe.createUiItemStack(Material.WHITE_WOOL, "§cWool", false, "§7Cost: §f4 Iron"))) {
                        Shopkeeper.buyItem(player, Material.WHITE_WOOL, 16, Material.IRON_INGOT, 4);
                    } else if (stack.getType() == Material.STICK && Objects.equals(stack.getItemMeta().displayName(), Component.text("§cKnockback Stick"))) {
                        Shopkeeper.buyItem(player, Material.STICK, 1, Material.GOLD_INGOT, 5);
                    } else if (stack.isSimilar(Recipe.createUiItemStack(Material.IRON_PICKAXE, "§cIron Pickaxe", false, "§7Cost: §f10 Iron"))) {
                        Shopkeeper.buyItem(player, Material.IRON_PICKAXE, 1, Material.IRON_INGOT, 10);
                    } else if (stack.isSimilar(Recipe.createUiItemStack(Material.SHEARS, "§cShears", false, "§7Cost: §f20 Iron"))) {
                        Shopkeeper.buyItem(player, Material.SHEARS, 1, Material.IRON_INGOT, 20);
                    } else if (stack.isSimilar(Recipe.createUiItemStack(Material.STONE_AXE, "§cStone Axe", false, "§7Cost: §f10 Iron"))) {
                        Shopkeeper.buyItem(player, Material.STONE_AXE, 1, Material.IRON_INGOT, 10);
                    } else if (stack.getType() == Material.POTION && Objects.equals(stack.getItemMeta().displayName(), Component.text("§cInvisible Potion"))) {
                        Shopkeeper.buyItem(player, Material.POTION, 1, Material.EMERALD, 2);
                    } else if (stack.isSimilar(Recipe.createUiItemStack(Material.STONE_SWORD, "§cStone Sword", false, "§7Cost: §f10 Iron"))) {
                        Shopkeeper.buyItem(player, Material.STONE_SWORD, 1, Material.IRON_INGOT, 10);
                    } else if (stack.isSimilar(Recipe.createUiItemStack(Material.IRON_BOOTS, "§cPermanent Iron Armor", false, "§7Cost: §612 Gold"))) {
                        Shopkeeper.buyItem(player, Material.IRON_BOOTS, 1, Material.GOLD_INGOT, 12);
                    } else if (stack.isSimilar(Recipe.createUiItemStack(Material.DIAMOND_BOOTS, "§cPermanent Diamond Armor", false, "§7Cost: §26 Emeralds"))) {
                        Shopkeeper.buyItem(player, Material.DIAMOND_BOOTS, 1, Material.EMERALD, 6);
                    } else if (stack.isSimilar(Recipe.createUiItemStack(Material.SNOWBALL, "§cBedbug", false, "§7Cost: §f24 Iron"))) {
                        Shopkeeper.buyItem(player, Material.SNOWBALL, 1, Material.IRON_INGOT, 24);
                    } else if (stack.isSimilar(Recipe.createUiItemStack(Material.EGG, "§cBridge Egg", false, "§7Cost: §22 Emeralds"))) {
                        Shopkeeper.buyItem(player, Material.EGG, 1, Material.EMERALD, 2);
                    } else if (stack.isSimilar(Recipe.createUiItemStack(Material.GLASS, "§cGlass", false, "§7Cost: §f12 Iron"))) {
                        // The amount can differ from 1: this entry sells 4 glass for 12 iron, and
                        // the planks and endstone entries below sell 16 and 12 blocks.
                        Shopkeeper.buyItem(player, Material.GLASS, 4, Material.IRON_INGOT, 12);
                    } else if (stack.getType() == Material.POTION && Objects.equals(stack.getItemMeta().displayName(), Component.text("§cSpeed III Potion"))) {
                        Shopkeeper.buyItem(player, Material.POTION, 1, Material.EMERALD, 1);
                    } else if (stack.isSimilar(Recipe.createUiItemStack(Material.IRON_SWORD, "§cIron Sword", false, "§7Cost: §67 Gold"))) {
                        Shopkeeper.buyItem(player, Material.IRON_SWORD, 1, Material.GOLD_INGOT, 7);
                    } else if (stack.isSimilar(Recipe.createUiItemStack(Material.FIRE_CHARGE, "§cFireball", false, "§7Cost: §f40 Iron"))) {
                        Shopkeeper.buyItem(player, Material.FIRE_CHARGE, 1, Material.IRON_INGOT, 40);
                    } else if (stack.isSimilar(Recipe.createUiItemStack(Material.GOLDEN_APPLE, "§cGolden Apple", false, "§7Cost: §63 Gold"))) {
                        Shopkeeper.buyItem(player, Material.GOLDEN_APPLE, 1, Material.GOLD_INGOT, 3);
                    } else if (stack.isSimilar(Recipe.createUiItemStack(Material.ENDER_PEARL, "§cEnderpearl", false, "§7Cost: §24 Emeralds"))) {
                        Shopkeeper.buyItem(player, Material.ENDER_PEARL, 1, Material.EMERALD, 4);
                    } else if (stack.isSimilar(Recipe.createUiItemStack(Material.TNT, "§cInstant TNT", false, "§7Cost: §68 Gold"))) {
                        Shopkeeper.buyItem(player, Material.TNT, 1, Material.GOLD_INGOT, 8);
                    } else if (stack.isSimilar(Recipe.createUiItemStack(Material.OAK_PLANKS, "§cPlanks", false, "§7Cost: §66 Gold"))) {
                        Shopkeeper.buyItem(player, Material.OAK_PLANKS, 16, Material.GOLD_INGOT, 6);
                    } else if (stack.isSimilar(Recipe.createUiItemStack(Material.END_STONE, "§cEndstone", false, "§7Cost: §f24 Iron"))) {
                        Shopkeeper.buyItem(player, Material.END_STONE, 12, Material.IRON_INGOT, 24);
                    } else if (stack.isSimilar(Recipe.createUiItemStack(Material.DIAMOND_SWORD, "§cDiamond Sword", false, "§7Cost: §23 Emeralds"))) {
                        // Last entry in the chain, and a click on anything not listed above falls
                        // through with nothing bought.
                        Shopkeeper.buyItem(player, Material.DIAMOND_SWORD, 1, Material.EMERALD, 3);
                    }
                }
            }

            // Checked separately from the shop branch, so it applies to any inventory whose holder
            // is a BackpackHolder.
            if (event.getInventory().getHolder() instanceof BackpackHolder) {
                ItemStack stack = event.getCurrentItem();

                // getInventory is the open top inventory, so this also blocks clicks in the
                // player's own slots while a backpack is open. Only the presence of the tag is
                // checked, not its value. An empty slot holds air, which has no meta.
                if (stack != null && stack.hasItemMeta() && stack.getItemMeta().getPersistentDataContainer().has(new NamespacedKey(Luckyballs.getInstance(), "backpack"), PersistentDataType.STRING)) {
                    // Cancelling keeps the tagged item where it was, and the message is sent again
                    // on every such click.
                    event.setCancelled(true);

                    player.sendMessage(MM.deserialize("<red>How are you going to put a backpack in a backpack?"));
                }
            }
        }
    }
}
