/*
 * Unlocks the end portal frame recipe once. If the shared discovered set does not hold it yet, the
 * code plays a sound, registers the recipe and tells every online player. It then shows the recipe
 * to the player who triggered the drop. Otherwise every online player is told the recipe is
 * already known. Two classes named Recipe are used, so the utils one is written out in full.
 */
package de.pelmeto.luckyballs.interactions.drops.tierThree;

import de.pelmeto.luckyballs.Luckyballs;
import de.pelmeto.luckyballs.interactions.drops.LuckyDrop;
import de.pelmeto.luckyballs.recipes.Recipe;
import de.pelmeto.luckyballs.recipes.RecipeManager;

import net.kyori.adventure.text.minimessage.MiniMessage;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Sound;
import org.bukkit.entity.Player;

public class EndPortalFrameRecipe implements LuckyDrop {
    private static final MiniMessage MM = MiniMessage.miniMessage();

    @Override
    public void execute(Player player, Location location) {
        // The check uses the discovered set from the utils Recipe class, while the entry itself
        // comes from the recipes Recipe type.
        if (!de.pelmeto.luckyballs.recipes.utils.Recipe.discoveredRecipes.contains(Recipe.END_PORTAL_FRAME)) {
            player.playSound(player, Sound.BLOCK_BEEHIVE_SHEAR, 1, 1);
            RecipeManager.registerRecipe(Luckyballs.getInstance(), Recipe.END_PORTAL_FRAME);
            for (Player receiver : Bukkit.getOnlinePlayers()) {
                receiver.sendMessage(MM.deserialize("<blue><bold>You've learned a new recipe!"));
                receiver.sendMessage(MM.deserialize("<blue>Display it using /recipe EndPortalFrame"));
            }
            de.pelmeto.luckyballs.recipes.utils.Recipe.showRecipe(Recipe.END_PORTAL_FRAME, player);
        } else {
            for (Player receiver : Bukkit.getOnlinePlayers()) {
                receiver.sendMessage(MM.deserialize("<blue><bold>You already know this recipe!"));
                receiver.sendMessage(MM.deserialize("<blue>Display it using /recipe EndPortalFrame"));
            }
        }
    }
}
