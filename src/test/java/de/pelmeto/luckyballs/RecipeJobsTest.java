/*
 * Exercises the plugin's recipe features on the shared test server: the /recipe command and its
 * recipe view, the level and health cost of taking the special iron ingots from a crafting grid,
 * and which items the custom recipes accept in their ingredient slots. Each test joins its own
 * player at a separate x coordinate (2500, 2510, 2520, 2530), so players and dropped items from
 * different tests stay apart. Recipes are read back from the server registry by key in the
 * "luckyballs" namespace.
 */
package de.pelmeto.luckyballs;

import static de.pelmeto.luckyballs.TestServer.SERVER;
import static de.pelmeto.luckyballs.TestServer.call;
import static de.pelmeto.luckyballs.TestServer.messages;
import static de.pelmeto.luckyballs.TestServer.plain;
import static de.pelmeto.luckyballs.TestServer.world;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import de.pelmeto.luckyballs.interactions.drops.DropManager;
import de.pelmeto.luckyballs.interactions.drops.tierThree.MagicShard;
import de.pelmeto.luckyballs.recipes.Recipe;

import java.util.List;

import net.kyori.adventure.text.Component;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.NamespacedKey;
import org.bukkit.Sound;
import org.bukkit.entity.Item;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.CraftItemEvent;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.CraftingInventory;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.RecipeChoice;
import org.bukkit.inventory.ShapedRecipe;
import org.bukkit.inventory.ShapelessRecipe;
import org.bukkit.potion.PotionEffectType;
import org.junit.jupiter.api.Test;

class RecipeJobsTest {

    /**
     * Places the player at y 100 and clears their messages, so later assertions see only what the
     * test itself produced.
     */
    private static Player joinAt(String name, double x) {
        Player player = TestServer.join(name);
        player.teleport(new Location(world(), x, 100, 0.5));
        player.getMessages().clear();
        return player;
    }

    private static org.bukkit.inventory.Recipe recipe(String key) {
        return SERVER.getRecipe(new NamespacedKey("luckyballs", key));
    }

    /**
     * The row's shape string is indexed by column to get the key character, which the choice map
     * turns into the ingredient; a key naming a non-shaped recipe fails the cast.
     */
    private static RecipeChoice slot(String key, int row, int column) {
        ShapedRecipe recipe = (ShapedRecipe) recipe(key);
        return recipe.getChoiceMap().get(recipe.getShape()[row].charAt(column));
    }

    /**
     * No argument, an unknown name and an undiscovered name each answer with the usage line and
     * then "/recipe"; a discovered name opens a view with no message.
     */
    @Test
    void recipeShowsADiscoveredRecipeGivesItsUsageForNoUnknownOrUndiscoveredNameServesPlayersOnlyAndCompletesNames() {
        Player player = joinAt("RecipeAsker", 2500.5);
        // Removing OP_GOLDEN_APPLE makes "OpGap" undiscovered. Because remove reports whether it
        // was present, the finally block puts it back only in that case, so the shared static set
        // is left as it was.
        boolean opGapKnown = de.pelmeto.luckyballs.recipes.utils.Recipe.discoveredRecipes.remove(Recipe.OP_GOLDEN_APPLE);
        try {
            player.performCommand("recipe");
            player.performCommand("recipe Foo");
            player.performCommand("recipe OpGap");
        } finally {
            if (opGapKnown) {
                de.pelmeto.luckyballs.recipes.utils.Recipe.discoveredRecipes.add(Recipe.OP_GOLDEN_APPLE);
            }
        }
        SERVER.tick(1);
        String usage = "[Recipe] Usage: /recipe <recipe>";
        // Three rejected commands with two messages each give six lines, and no inventory is open.
        assertEquals(List.of(usage, "/recipe", usage, "/recipe", usage, "/recipe"), messages(player));
        assertNull(player.getOpenInventory());
        player.performCommand("recipe T1");
        SERVER.tick(1);
        assertNotNull(player.getOpenInventory());
        // Still six, so opening the T1 view added no message.
        assertEquals(6, messages(player).size());

        SERVER.dispatchCommand(SERVER.getConsoleSender(), "recipe T1");
        assertEquals("[Recipe] This Command can only be used by Players", plain(SERVER.getConsoleSender().getMessages().getLast()));

        // A lowercase "t" completes to T1, T2 and T3, so the prefix match ignores case.
        assertEquals(List.of("T1", "T2", "T3"), TestServer.plugin().getCommand("recipe").tabComplete(player, "recipe", new String[]{"t"}));
    }

    @Test
    void clicksInARecipeViewAreCancelled() {
        Player player = joinAt("RecipeClicker", 2510.5);
        player.performCommand("recipe T2");
        SERVER.tick(1);
        Inventory view = player.getOpenInventory().getTopInventory();

        // A click in the recipe view is cancelled, but the same kind of click in an ordinary chest
        // is not.
        assertTrue(call(new InventoryClickEvent(player, view, view.getItem(0))).isCancelled());
        Inventory chest = Bukkit.createInventory(null, 27, Component.text("Chest"));
        chest.setItem(0, new ItemStack(Material.STONE));
        assertFalse(call(new InventoryClickEvent(player, chest, chest.getItem(0))).isCancelled());
    }

    @Test
    void takingAnEnchantedIngotCostsTwoLevelsEachAndABloodIngotFiveHearts() {
        Player player = joinAt("IngotCrafter", 2520.5);
        ItemStack enchanted = recipe("enchanted_iron_ingot").getResult();
        CraftingInventory grid = new CraftingInventory(null, Component.text("Crafting"));
        // One stack of five iron ingots in grid slot 1.
        grid.setItem(1, new ItemStack(Material.IRON_INGOT, 5));

        player.setLevel(5);
        // With level 5 the craft goes through at two levels, leaving 3, and plays the anvil sound.
        assertFalse(call(new CraftItemEvent(player, grid, enchanted, false)).isCancelled());
        assertEquals(3, player.getLevel());
        assertTrue(player.getSounds().contains(Sound.BLOCK_ANVIL_USE));

        player.setLevel(1);
        player.openInventory(grid);
        // At level 1 the player can't pay two levels. The craft is cancelled, the level stays 1,
        // one health point is lost (20 to 19), blindness is applied, the grid is closed and the
        // message is sent.
        assertTrue(call(new CraftItemEvent(player, grid, enchanted, false)).isCancelled());
        assertEquals(1, player.getLevel());
        assertEquals(19, player.getHealth());
        assertNotNull(player.getPotionEffect(PotionEffectType.BLINDNESS));
        assertNull(player.getOpenInventory());
        assertEquals(List.of("§cYou can't take away strength you don't have!"), messages(player));

        player.setLevel(10);
        // A second stack of three ingots. The shift-click below takes level 10 down to 4, which is
        // six levels: three crafts at two each, the size of that smaller stack.
        grid.setItem(5, new ItemStack(Material.IRON_INGOT, 3));
        call(new CraftItemEvent(player, grid, enchanted, true));
        assertEquals(4, player.getLevel());

        call(new CraftItemEvent(player, grid, recipe("blood_iron_ingot").getResult(), false));
        // The blood ingot costs five hearts, which is ten health points: 19 becomes 9.
        assertEquals(9, player.getHealth());
    }

    @Test
    void theBallAndEyeRecipesTakeTheirIngredients() {
        // Tier one corners take planks of any wood but not logs. Edge cells take cobblestone or
        // blackstone but not stone, and the centre takes an iron ingot.
        assertTrue(slot("tier_one", 0, 0).test(new ItemStack(Material.BIRCH_PLANKS)));
        assertTrue(slot("tier_one", 2, 2).test(new ItemStack(Material.OAK_PLANKS)));
        assertFalse(slot("tier_one", 0, 2).test(new ItemStack(Material.OAK_LOG)));
        assertTrue(slot("tier_one", 0, 1).test(new ItemStack(Material.COBBLESTONE)));
        assertTrue(slot("tier_one", 1, 0).test(new ItemStack(Material.BLACKSTONE)));
        assertFalse(slot("tier_one", 2, 1).test(new ItemStack(Material.STONE)));
        assertTrue(slot("tier_one", 1, 1).test(new ItemStack(Material.IRON_INGOT)));

        // Tier two's centre takes only the enchanted ingot: plain iron and the blood ingot are
        // both rejected.
        assertTrue(slot("tier_two", 1, 1).test(recipe("enchanted_iron_ingot").getResult()));
        assertFalse(slot("tier_two", 1, 1).test(new ItemStack(Material.IRON_INGOT)));
        assertFalse(slot("tier_two", 1, 1).test(recipe("blood_iron_ingot").getResult()));

        Player player = joinAt("ShardFinder", 2530.5);
        Location at = new Location(world(), 2530.5, 100, 3.5);
        // Runs the MagicShard drop at a point three blocks from the player, then advances 120
        // ticks before collecting the item stacks within one block of that point.
        DropManager.tierThreeDrops.stream().filter(MagicShard.class::isInstance).findFirst().orElseThrow().execute(player, at);
        SERVER.tick(120);
        List<ItemStack> shards = world().getNearbyEntities(at, 1, 1, 1).stream().filter(Item.class::isInstance).map(item -> ((Item) item).getItemStack()).toList();
        List<RecipeChoice> eye = ((ShapelessRecipe) recipe("eye_of_ender")).getChoiceList();
        // The eye recipe's first choice takes the weak eye and its second takes the shard, but a
        // plain CLOCK stack is rejected.
        assertTrue(eye.get(0).test(recipe("weak_eye_of_ender").getResult()));
        assertTrue(eye.get(1).test(shards.getFirst()));
        assertFalse(eye.get(1).test(new ItemStack(Material.CLOCK)));
    }
}
