/*
 * Builds view-only crafting previews and keeps the set of recipes that may be viewed. showRecipe
 * turns a recipe constant into nine grid items, a result and a title, and passes them to
 * openCraftingRecipe. That method opens a workbench owned by a RecipeHolder and fills it on a
 * scheduled task. The item builders create named display items. CraftItem builds the same items to
 * recognise the special ingots, so their arguments must stay identical in both places. The
 * discovered set is static and public; only recipes in it can be opened or suggested by the
 * command.
 */
package de.pelmeto.luckyballs.recipes.utils;

import de.pelmeto.luckyballs.Luckyballs;
import de.pelmeto.luckyballs.recipes.holders.RecipeHolder;

import java.util.Arrays;
import java.util.HashSet;

import net.kyori.adventure.text.Component;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.NamespacedKey;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class Recipe {

    /**
     * Shared by every player, so a discovered recipe is viewable by all; while the set is empty
     * the command accepts no recipe name.
     */
    public static HashSet<de.pelmeto.luckyballs.recipes.Recipe> discoveredRecipes = new HashSet<>();

    /**
     * Expects a non-null recipe, because switching on null throws; the command only calls this
     * after the discovery check. Arguments run row by row from the top-left grid slot, followed by
     * the result and the window title. The "any type of" items show one material standing for a
     * whole family of ingredients.
     */
    public static void showRecipe(de.pelmeto.luckyballs.recipes.Recipe recipe, Player player) {
        switch (recipe) {
            case T1 ->
                    openCraftingRecipe(player, createUiItemStack(Material.OAK_PLANKS, "§6any type of planks", false), createUiItemStack(Material.COBBLESTONE, "§6any type of cobbled stone", false), createUiItemStack(Material.OAK_PLANKS, "§6any type of planks", false), createUiItemStack(Material.COBBLESTONE, "§6any type of cobbled stone", false), new ItemStack(Material.IRON_INGOT), createUiItemStack(Material.COBBLESTONE, "§6any type of cobbled stone", false), createUiItemStack(Material.OAK_PLANKS, "§6any type of planks", false), createUiItemStack(Material.COBBLESTONE, "§6any type of cobbled stone", false), createUiItemStack(Material.OAK_PLANKS, "§6any type of planks", false), createUiItemStackCustomModel(Material.OAK_BUTTON, "luckyballs:ball_tier_one", "§aLucky Ball §lT1", false, " ", "§f§7Includes: §fBasics - T2 - Equipment - Much More"), "§d§lTier 1");

            // The centre slot holds the same enchanted ingot that CraftItem charges two levels
            // for.
            case T2 ->
                    openCraftingRecipe(player, createUiItemStack(Material.OAK_LOG, "§6any type of logs", false), createUiItemStack(Material.STONE, "§6any type of stone", false), createUiItemStack(Material.OAK_LOG, "§6any type of logs", false), createUiItemStack(Material.STONE, "§6any type of stone", false), createUiItemStack(Material.IRON_INGOT, "§eEnchanted Iron Ingot", true, " ", "§7Place an Iron Ingot in the Crafting Table", "§7Cost: §f2 Level"), createUiItemStack(Material.STONE, "§6any type of stone", false), createUiItemStack(Material.OAK_LOG, "§6any type of logs", false), createUiItemStack(Material.STONE, "§6any type of stone", false), createUiItemStack(Material.OAK_LOG, "§6any type of logs", false), createUiItemStackCustomModel(Material.OAK_BUTTON, "luckyballs:ball_tier_two", "§bLucky Ball §lT2", false, " ", "§f§7Includes: §fNether access - T3 - Special Items - Much More"), "§d§lTier 2");

            // The centre slot is the blood iron ingot with its custom model, the item CraftItem
            // charges health for.
            case T3 ->
                    openCraftingRecipe(player, createUiItemStack(Material.OAK_WOOD, "§6any type of wood", false), new ItemStack(Material.NETHER_BRICKS), createUiItemStack(Material.OAK_WOOD, "§6any type of wood", false), new ItemStack(Material.NETHER_BRICKS), createUiItemStackCustomModel(Material.IRON_INGOT, "luckyballs:blood_iron_ingot", "§cBlood Iron Ingot", true, " ", "§7Place an §eEnchanted Iron Ingot §7in the Crafting Table", "§7Cost: §45 Hearts"), new ItemStack(Material.NETHER_BRICKS), createUiItemStack(Material.OAK_WOOD, "§6any type of wood", false), new ItemStack(Material.NETHER_BRICKS), createUiItemStack(Material.OAK_WOOD, "§6any type of wood", false), createUiItemStackCustomModel(Material.OAK_BUTTON, "luckyballs:ball_tier_three", "§dLucky Ball §lT3", false, " ", "§f§7Includes: §fEnd access - High Risk - High Reward"), "§d§lTier 3");

            case OP_GOLDEN_APPLE ->
                    openCraftingRecipe(player, new ItemStack(Material.GOLD_BLOCK), new ItemStack(Material.GOLD_BLOCK), new ItemStack(Material.GOLD_BLOCK), new ItemStack(Material.GOLD_BLOCK), new ItemStack(Material.APPLE), new ItemStack(Material.GOLD_BLOCK), new ItemStack(Material.GOLD_BLOCK), new ItemStack(Material.GOLD_BLOCK), new ItemStack(Material.GOLD_BLOCK), new ItemStack(Material.ENCHANTED_GOLDEN_APPLE), "§9Op Gap Recipe");

            // A null argument leaves that slot empty, so this preview shows an empty top row.
            case END_PORTAL_FRAME ->
                    openCraftingRecipe(player, null, null, null, new ItemStack(Material.PRISMARINE), new ItemStack(Material.OBSIDIAN), new ItemStack(Material.PRISMARINE), new ItemStack(Material.END_STONE), new ItemStack(Material.END_STONE), new ItemStack(Material.END_STONE), new ItemStack(Material.END_PORTAL_FRAME), "§9Endportal Frame Recipe");

            // The centre slot and the bottom middle slot stay empty.
            case ELYTRA ->
                    openCraftingRecipe(player, new ItemStack(Material.PHANTOM_MEMBRANE), new ItemStack(Material.LEAD), new ItemStack(Material.PHANTOM_MEMBRANE), new ItemStack(Material.PHANTOM_MEMBRANE), null, new ItemStack(Material.PHANTOM_MEMBRANE), new ItemStack(Material.FEATHER), null, new ItemStack(Material.FEATHER), new ItemStack(Material.ELYTRA), "§9Elytra Recipe");
        }
    }

    /**
     * Returns a boxed Boolean, but HashSet.contains never yields null, so callers can negate it
     * directly.
     */
    public static Boolean checkDiscoveredRecipe(de.pelmeto.luckyballs.recipes.Recipe recipe) {
        return discoveredRecipes.contains(recipe);
    }

    /**
     * Slot parameters are named row then column, so slot10 is the left slot of the middle row. In
     * a workbench inventory, index 0 is the result slot and indices 1 to 9 are the grid, which the
     * filling task follows.
     */
    public static void openCraftingRecipe(Player player, ItemStack slot00, ItemStack slot01, ItemStack slot02, ItemStack slot10, ItemStack slot11, ItemStack slot12, ItemStack slot20, ItemStack slot21, ItemStack slot22, ItemStack result, String name) {
        if (player == null) return;
        RecipeHolder recipeHolder = new RecipeHolder();
        // The holder is created before the inventory because createInventory needs it, and it is
        // given the inventory afterwards so each refers to the other.
        Inventory inventory = Bukkit.createInventory(recipeHolder, InventoryType.WORKBENCH, Component.text(name));
        recipeHolder.setInventory(inventory);
        InventoryView view = player.openInventory(inventory);
        // A null view means no window was opened, so nothing is filled.
        if (view == null) return;
        // The items are placed by a task that runs on a later server tick, once the window is
        // already open. updateInventory then resends the contents to the client.
        Bukkit.getScheduler().runTask(Luckyballs.getInstance(), () -> {
            inventory.setItem(0, result);
            inventory.setItem(1, slot00);
            inventory.setItem(2, slot01);
            inventory.setItem(3, slot02);
            inventory.setItem(4, slot10);
            inventory.setItem(5, slot11);
            inventory.setItem(6, slot12);
            inventory.setItem(7, slot20);
            inventory.setItem(8, slot21);
            inventory.setItem(9, slot22);
            player.updateInventory();
        });
    }

    /**
     * Returns a stack without meta when the material has none, such as air. Each lore string
     * becomes one lore line, and with no lore arguments the lore is set to empty. isGlowing forces
     * the enchantment glint on or off regardless of actual enchantments.
     */
    public static ItemStack createUiItemStack(Material material, String name, Boolean isGlowing, String... lore) {
        ItemStack itemStack = new ItemStack(material);
        ItemMeta itemMeta = itemStack.getItemMeta();
        if (itemMeta != null) {
            itemMeta.setEnchantmentGlintOverride(isGlowing);
            itemMeta.displayName(Component.text(name));
            itemMeta.lore(Arrays.stream(lore).map(Component::text).toList());

            itemStack.setItemMeta(itemMeta);
        }
        return itemStack;
    }

    /**
     * Works like createUiItemStack but also sets the item model from a namespaced key string such
     * as "luckyballs:blood_iron_ingot". This changes how the item is drawn without changing its
     * material.
     */
    public static ItemStack createUiItemStackCustomModel(Material material, String customModel, String name, Boolean isGlowing, String... lore) {
        ItemStack itemStack = new ItemStack(material);
        ItemMeta itemMeta = itemStack.getItemMeta();
        if (itemMeta != null) {
            itemMeta.setItemModel(NamespacedKey.fromString(customModel));
            itemMeta.setEnchantmentGlintOverride(isGlowing);
            itemMeta.displayName(Component.text(name));
            itemMeta.lore(Arrays.stream(lore).map(Component::text).toList());

            itemStack.setItemMeta(itemMeta);
        }
        return itemStack;
    }
}
