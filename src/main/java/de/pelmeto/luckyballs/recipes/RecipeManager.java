/*
 * Registers custom crafting recipes on the Bukkit server. registerRecipe is the only public entry
 * point: it switches on a constant of this package's Recipe enum, calls the matching private
 * builder, and then adds that constant to the helper class's static discoveredRecipes collection.
 * Each builder follows the same steps: make a plugin-scoped NamespacedKey, build a shaped or
 * shapeless recipe, remove whatever is registered under that key, and add the new recipe. Several
 * recipes form chains in which one recipe's result is rebuilt with the same arguments and used as
 * another recipe's ingredient.
 */
package de.pelmeto.luckyballs.recipes;

import de.pelmeto.luckyballs.recipes.utils.Recipe;
import org.bukkit.Material;
import org.bukkit.NamespacedKey;
import org.bukkit.Tag;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.RecipeChoice;
import org.bukkit.inventory.ShapedRecipe;
import org.bukkit.inventory.ShapelessRecipe;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.plugin.java.JavaPlugin;

import static de.pelmeto.luckyballs.recipes.utils.Recipe.createUiItemStack;
import static de.pelmeto.luckyballs.recipes.utils.Recipe.createUiItemStackCustomModel;

public class RecipeManager {
    // "Recipe" here is the utils helper class; the enum of this package is referenced by its full name
    public static void registerRecipe(JavaPlugin plugin, de.pelmeto.luckyballs.recipes.Recipe recipe){
        // Every enum constant has a case here. Because this is an enum switch, a null recipe
        // throws NullPointerException before anything is registered or recorded.
        switch (recipe){
            case T1 -> {
                registerT1(plugin);
                // The constant is recorded only after its builder returns, so if registration
                // throws, nothing is added to discoveredRecipes.
                Recipe.discoveredRecipes.add(de.pelmeto.luckyballs.recipes.Recipe.T1);
            }
            case T2 -> {
                registerT2(plugin);
                Recipe.discoveredRecipes.add(de.pelmeto.luckyballs.recipes.Recipe.T2);
            }
            case T3 -> {
                registerT3(plugin);
                Recipe.discoveredRecipes.add(de.pelmeto.luckyballs.recipes.Recipe.T3);
            }
            case ENCHANTED_IRON_INGOT -> {
                registerEnchantedIronIngot(plugin);
                Recipe.discoveredRecipes.add(de.pelmeto.luckyballs.recipes.Recipe.ENCHANTED_IRON_INGOT);
            }
            case BLOOD_IRON_INGOT -> {
                registerBloodIronIngot(plugin);
                Recipe.discoveredRecipes.add(de.pelmeto.luckyballs.recipes.Recipe.BLOOD_IRON_INGOT);
            }
            case OP_GOLDEN_APPLE -> {
                registerOpGoldenApple(plugin);
                Recipe.discoveredRecipes.add(de.pelmeto.luckyballs.recipes.Recipe.OP_GOLDEN_APPLE);
            }
            case END_PORTAL_FRAME -> {
                registerEndPortalFrame(plugin);
                Recipe.discoveredRecipes.add(de.pelmeto.luckyballs.recipes.Recipe.END_PORTAL_FRAME);
            }
            case ELYTRA -> {
                registerElytra(plugin);
                Recipe.discoveredRecipes.add(de.pelmeto.luckyballs.recipes.Recipe.ELYTRA);
            }
            case WEAK_EYE_OF_ENDER -> {
                registerWeakEyeOfEnder(plugin);
                Recipe.discoveredRecipes.add(de.pelmeto.luckyballs.recipes.Recipe.WEAK_EYE_OF_ENDER);
            }
            case EYE_OF_ENDER -> {
                registerEyeOfEnder(plugin);
                Recipe.discoveredRecipes.add(de.pelmeto.luckyballs.recipes.Recipe.EYE_OF_ENDER);
            }
        }
    }
    /**
     * Builds a 3x3 pattern. The corners take any plank in Tag.PLANKS, the edges take cobblestone
     * or blackstone, and the centre takes an iron ingot. A MaterialChoice matches by material
     * alone, so an iron ingot carrying custom meta also fits the centre.
     */
    private static void registerT1(JavaPlugin plugin){
        NamespacedKey recipeKey = new NamespacedKey(plugin, "tier_one");
        ShapedRecipe craft = new ShapedRecipe(recipeKey, Recipe.createUiItemStackCustomModel(Material.OAK_BUTTON, "luckyballs:ball_tier_one", "§aLucky Ball §lT1", false, " ", "§f§7Includes: §fBasics - T2 - Equipment - Much More"));
        craft.shape("ABA", "BCB", "ABA");
        craft.setIngredient('A', new RecipeChoice.MaterialChoice(Tag.PLANKS));
        craft.setIngredient('B', new RecipeChoice.MaterialChoice(new Material[]{Material.COBBLESTONE, Material.BLACKSTONE}));
        craft.setIngredient('C', new RecipeChoice.MaterialChoice(Material.IRON_INGOT));
        // Removing the key before adding means a repeated call leaves a single recipe under
        // "tier_one". The same pattern appears in every builder below.
        plugin.getServer().removeRecipe(recipeKey);
        plugin.getServer().addRecipe(craft);
    }
    /**
     * Uses the same ABA/BCB/ABA layout as tier one, with logs of nine wood species at the corners
     * and stone or smooth basalt on the edges.
     */
    private static void registerT2(JavaPlugin plugin){
        NamespacedKey recipeKey = new NamespacedKey(plugin, "tier_two");
        ShapedRecipe craft = new ShapedRecipe(recipeKey, Recipe.createUiItemStackCustomModel(Material.OAK_BUTTON, "luckyballs:ball_tier_two", "§bLucky Ball §lT2", false, " ", "§f§7Includes: §fNether access - T3 - Special Items - Much More"));
        craft.shape("ABA", "BCB", "ABA");
        craft.setIngredient('A', new RecipeChoice.MaterialChoice(new Material[]{Material.OAK_LOG, Material.SPRUCE_LOG, Material.BIRCH_LOG, Material.JUNGLE_LOG, Material.ACACIA_LOG, Material.DARK_OAK_LOG, Material.MANGROVE_LOG, Material.CHERRY_LOG, Material.PALE_OAK_LOG}));
        craft.setIngredient('B', new RecipeChoice.MaterialChoice(new Material[]{Material.STONE, Material.SMOOTH_BASALT}));
        // The ExactChoice item is built with exactly the arguments of the enchanted iron ingot
        // result in registerEnchantedIronIngot, so only that crafted ingot fits the centre and a
        // plain iron ingot does not. If either call's name, lore or flag changes, the other must
        // change with it.
        craft.setIngredient('C', new RecipeChoice.ExactChoice(createUiItemStack(Material.IRON_INGOT, "§eEnchanted Iron Ingot", true, " ", "§7Place an Iron Ingot in the Crafting Table", "§7Cost: §f2 Level")));
        plugin.getServer().removeRecipe(recipeKey);
        plugin.getServer().addRecipe(craft);
    }
    /**
     * Uses the same layout again, with stripped-bark-style wood blocks of nine species at the
     * corners and nether bricks on the edges.
     */
    private static void registerT3(JavaPlugin plugin){
        NamespacedKey recipeKey = new NamespacedKey(plugin, "tier_three");
        ShapedRecipe craft = new ShapedRecipe(recipeKey, Recipe.createUiItemStackCustomModel(Material.OAK_BUTTON, "luckyballs:ball_tier_three", "§dLucky Ball §lT3", false, " ", "§f§7Includes: §fEnd access - High Risk - High Reward"));
        craft.shape("ABA", "BCB", "ABA");
        craft.setIngredient('A', new RecipeChoice.MaterialChoice(new Material[]{Material.OAK_WOOD, Material.SPRUCE_WOOD, Material.BIRCH_WOOD, Material.JUNGLE_WOOD, Material.ACACIA_WOOD, Material.DARK_OAK_WOOD, Material.MANGROVE_WOOD, Material.CHERRY_WOOD, Material.PALE_OAK_WOOD}));
        craft.setIngredient('B', new RecipeChoice.MaterialChoice(Material.NETHER_BRICKS));
        // This centre item must stay argument-for-argument identical to the result built in
        // registerBloodIronIngot, including the custom model string, or that crafted ingot will no
        // longer fit here.
        craft.setIngredient('C', new RecipeChoice.ExactChoice(createUiItemStackCustomModel(Material.IRON_INGOT, "luckyballs:blood_iron_ingot", "§cBlood Iron Ingot", true, " ", "§7Place an §eEnchanted Iron Ingot §7in the Crafting Table", "§7Cost: §45 Hearts")));
        plugin.getServer().removeRecipe(recipeKey);
        plugin.getServer().addRecipe(craft);
    }
    /**
     * Builds a one-ingredient shapeless recipe. Because addIngredient(Material) matches by
     * material, any single iron ingot in the grid fits.
     */
    private static void registerEnchantedIronIngot(JavaPlugin plugin){
        NamespacedKey recipeKey = new NamespacedKey(plugin, "enchanted_iron_ingot");
        ShapelessRecipe craft = new ShapelessRecipe(recipeKey, createUiItemStack(Material.IRON_INGOT, "§eEnchanted Iron Ingot", true, " ", "§7Place an Iron Ingot in the Crafting Table", "§7Cost: §f2 Level"));
        craft.addIngredient(Material.IRON_INGOT);
        plugin.getServer().removeRecipe(recipeKey);
        plugin.getServer().addRecipe(craft);
    }
    private static void registerBloodIronIngot(JavaPlugin plugin){
        NamespacedKey recipeKey = new NamespacedKey(plugin, "blood_iron_ingot");
        ShapelessRecipe craft = new ShapelessRecipe(recipeKey, createUiItemStackCustomModel(Material.IRON_INGOT, "luckyballs:blood_iron_ingot", "§cBlood Iron Ingot", true, " ", "§7Place an §eEnchanted Iron Ingot §7in the Crafting Table", "§7Cost: §45 Hearts"));
        // The ingredient is rebuilt with the same arguments as the result in
        // registerEnchantedIronIngot. This ties the blood iron ingot recipe to that earlier step
        // in the chain.
        craft.addIngredient(createUiItemStack(Material.IRON_INGOT, "§eEnchanted Iron Ingot", true, " ", "§7Place an Iron Ingot in the Crafting Table", "§7Cost: §f2 Level"));
        plugin.getServer().removeRecipe(recipeKey);
        plugin.getServer().addRecipe(craft);
    }
    /**
     * Builds a recipe with eight gold blocks surrounding one apple.
     */
    private static void registerOpGoldenApple(JavaPlugin plugin) {
        NamespacedKey recipeKey = new NamespacedKey(plugin, "op_golden_apple");
        ShapedRecipe craft = new ShapedRecipe(recipeKey, new ItemStack(Material.ENCHANTED_GOLDEN_APPLE));
        craft.shape("AAA", "ABA", "AAA");
        // An ExactChoice of a bare ItemStack matches only items similar to it, so a renamed or
        // otherwise modified gold block or apple is rejected.
        craft.setIngredient('A', new RecipeChoice.ExactChoice(new ItemStack(Material.GOLD_BLOCK)));
        craft.setIngredient('B', new RecipeChoice.ExactChoice(new ItemStack(Material.APPLE)));
        plugin.getServer().removeRecipe(recipeKey);
        plugin.getServer().addRecipe(craft);
    }
    private static void registerEndPortalFrame(JavaPlugin plugin){
        NamespacedKey recipeKey = new NamespacedKey(plugin, "end_portal_frame");
        ShapedRecipe craft = new ShapedRecipe(recipeKey, new ItemStack(Material.END_PORTAL_FRAME));
        // The shape has only two rows, so the pattern can be placed in either the top two or the
        // bottom two rows of the crafting grid. Prismarine, obsidian, prismarine sit above a row
        // of three end stone.
        craft.shape("ABA", "CCC");
        craft.setIngredient('A', new RecipeChoice.ExactChoice(new ItemStack(Material.PRISMARINE)));
        craft.setIngredient('B', new RecipeChoice.ExactChoice(new ItemStack(Material.OBSIDIAN)));
        craft.setIngredient('C', new RecipeChoice.ExactChoice(new ItemStack(Material.END_STONE)));
        plugin.getServer().removeRecipe(recipeKey);
        plugin.getServer().addRecipe(craft);
    }
    private static void registerElytra(JavaPlugin plugin){
        NamespacedKey recipeKey = new NamespacedKey(plugin, "elytra");
        ShapedRecipe craft = new ShapedRecipe(recipeKey, new ItemStack(Material.ELYTRA));
        // The spaces mark slots that must stay empty: phantom membranes frame a lead in the top
        // row and run down both sides, and feathers go in the bottom corners.
        craft.shape("ABA", "A A", "C C");
        craft.setIngredient('A', new RecipeChoice.ExactChoice(new ItemStack(Material.PHANTOM_MEMBRANE)));
        craft.setIngredient('B', new RecipeChoice.ExactChoice(new ItemStack(Material.LEAD)));
        craft.setIngredient('C', new RecipeChoice.ExactChoice(new ItemStack(Material.FEATHER)));
        plugin.getServer().removeRecipe(recipeKey);
        plugin.getServer().addRecipe(craft);
    }
    /**
     * Builds a shapeless recipe that turns one ender pearl plus one blaze powder into a clock with
     * a custom model. That clock is the first ingredient of registerEyeOfEnder.
     */
    private static void registerWeakEyeOfEnder(JavaPlugin plugin){
        NamespacedKey recipeKey = new NamespacedKey(plugin, "weak_eye_of_ender");
        ShapelessRecipe craft = new ShapelessRecipe(recipeKey, Recipe.createUiItemStackCustomModel(Material.CLOCK, "luckyballs:weak_eye_of_ender", "§7§lWeak Eye of Ender", false, " ", "§7Craft it together with a magic", "§7shard to activate it (T3)"));
        craft.addIngredient(Material.ENDER_PEARL);
        craft.addIngredient(Material.BLAZE_POWDER);
        plugin.getServer().removeRecipe(recipeKey);
        plugin.getServer().addRecipe(craft);
    }
    private static void registerEyeOfEnder(JavaPlugin plugin){
        NamespacedKey recipeKey = new NamespacedKey(plugin, "eye_of_ender");
        ShapelessRecipe craft = new ShapelessRecipe(recipeKey, new ItemStack(Material.ENDER_EYE));
        // Builds the magic shard ingredient with the same clock material and display-item helper
        // as the weak eye, but with its own custom model string.
        ItemStack magicShard = Recipe.createUiItemStackCustomModel(Material.CLOCK, "luckyballs:magic_shard", "§dMagical Shard", false, " ", "§7This shard contains magical powers");
        ItemMeta meta = magicShard.getItemMeta();
        // The max stack size of 1 is set before the shard becomes an ingredient, so the ingredient
        // carries that meta. If getItemMeta returns null, the shard is used without the change.
        if(meta != null){
            meta.setMaxStackSize(1);
            magicShard.setItemMeta(meta);
        }
        // The weak eye is rebuilt here with the same arguments as the result in
        // registerWeakEyeOfEnder, so both calls must stay in step.
        craft.addIngredient(Recipe.createUiItemStackCustomModel(Material.CLOCK, "luckyballs:weak_eye_of_ender", "§7§lWeak Eye of Ender", false, " ", "§7Craft it together with a magic", "§7shard to activate it (T3)"));
        craft.addIngredient(magicShard);
        plugin.getServer().removeRecipe(recipeKey);
        plugin.getServer().addRecipe(craft);
    }
}
