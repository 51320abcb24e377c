/*
 * Checks the result of enabling the plugin. All seven base recipes exist under the luckyballs
 * namespace, and /recipe T1 opens a view owned by a RecipeHolder, with an oak button in slot 0 and
 * an iron ingot in slot 5.
 */
package de.pelmeto.luckyballs;

import static de.pelmeto.luckyballs.TestServer.SERVER;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotNull;

import de.pelmeto.luckyballs.recipes.holders.RecipeHolder;

import org.bukkit.Material;
import org.bukkit.NamespacedKey;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.junit.jupiter.api.Test;

class LuckyballsTest {

    @Test
    void enablingRegistersTheBaseRecipesAndRecipeT1OpensItsView() {
        // The same seven keys onEnable registers; each key doubles as the failure message, so a
        // missing recipe is named.
        for (String key : new String[]{"tier_one", "tier_two", "tier_three", "enchanted_iron_ingot", "blood_iron_ingot", "weak_eye_of_ender", "eye_of_ender"}) {
            assertNotNull(SERVER.getRecipe(new NamespacedKey("luckyballs", key)), key);
        }
        Player player = TestServer.join("Crafter");

        player.performCommand("recipe T1");
        SERVER.tick(1);

        Inventory view = player.getOpenInventory().getTopInventory();
        assertInstanceOf(RecipeHolder.class, view.getHolder());
        assertEquals(Material.OAK_BUTTON, view.getItem(0).getType());
        assertEquals(Material.IRON_INGOT, view.getItem(5).getType());
    }
}
