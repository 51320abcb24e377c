/*
 * Unlocks the OP golden apple recipe the first time it drops and announces it to everyone online.
 * Later drops only repeat that the recipe is already known.
 */
package de.pelmeto.luckyballs.interactions.drops.tierTwo;

import de.pelmeto.luckyballs.Luckyballs;
import de.pelmeto.luckyballs.interactions.drops.LuckyDrop;
import de.pelmeto.luckyballs.recipes.Recipe;
import de.pelmeto.luckyballs.recipes.RecipeManager;

import net.kyori.adventure.text.minimessage.MiniMessage;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Sound;
import org.bukkit.entity.Player;

public class OpGapRecipe implements LuckyDrop {
    private static final MiniMessage MM = MiniMessage.miniMessage();

    @Override
    public void execute(Player clicker, Location location) {
        // Two classes named Recipe are used here: the imported one names the recipe, while the
        // fully qualified utils one holds the discovered set and the display method.
        if (!de.pelmeto.luckyballs.recipes.utils.Recipe.discoveredRecipes.contains(Recipe.OP_GOLDEN_APPLE)) {
            clicker.playSound(clicker, Sound.BLOCK_BEEHIVE_SHEAR, 1f, 1f);
            // Registers the recipe with the plugin instance; the discovered check above decides
            // whether this runs.
            RecipeManager.registerRecipe(Luckyballs.getInstance(), Recipe.OP_GOLDEN_APPLE);

            // The announcement goes to every online player, not just the clicker.
            for (Player player : Bukkit.getOnlinePlayers()) {
                player.sendMessage(MM.deserialize("<blue><bold>You've learned a new recipe!"));
                player.sendMessage(MM.deserialize("<blue>Display it using /recipe OpGap"));
            }

            // Only the clicker is shown the recipe itself.
            de.pelmeto.luckyballs.recipes.utils.Recipe.showRecipe(Recipe.OP_GOLDEN_APPLE, clicker);
        } else {
            // Also broadcast to everyone, without the sound played in the first branch.
            for (Player player : Bukkit.getOnlinePlayers()) {
                player.sendMessage(MM.deserialize("<blue><bold>You already know this recipe!"));
                player.sendMessage(MM.deserialize("<blue>Display it using /recipe OpGap"));
            }
        }
    }
}
