/*
 * Unlocks the elytra crafting recipe the first time this drop fires, and only sends a notice on
 * later triggers. Whether the recipe is known is read from the static discoveredRecipes collection
 * of the utils Recipe class. That check picks between registering the recipe through RecipeManager
 * and a plain notice.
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

public class ElytraRecipe implements LuckyDrop {

    private static final MiniMessage MM = MiniMessage.miniMessage();

    @Override
    public void execute(Player player, Location location) {
        if (!de.pelmeto.luckyballs.recipes.utils.Recipe.discoveredRecipes.contains(de.pelmeto.luckyballs.recipes.Recipe.ELYTRA)) {
            player.playSound(player, Sound.BLOCK_BEEHIVE_SHEAR, 1, 1);
            RecipeManager.registerRecipe(Luckyballs.getInstance(), de.pelmeto.luckyballs.recipes.Recipe.ELYTRA);
            // Both messages go to every online player, not only the one who triggered the drop.
            // Only the triggering player is then shown the recipe.
            for (Player receiver : Bukkit.getOnlinePlayers()) {
                receiver.sendMessage(MM.deserialize("<blue><bold>You've learned a new recipe!"));
                receiver.sendMessage(MM.deserialize("<blue>Display it using /recipe Elytra"));
            }
            de.pelmeto.luckyballs.recipes.utils.Recipe.showRecipe(de.pelmeto.luckyballs.recipes.Recipe.ELYTRA, player);
        } else {
            for (Player receiver : Bukkit.getOnlinePlayers()) {
                receiver.sendMessage(MM.deserialize("<blue><bold>You already know this recipe!"));
                receiver.sendMessage(MM.deserialize("<blue>Display it using /recipe Elytra"));
            }
        }
    }

}
