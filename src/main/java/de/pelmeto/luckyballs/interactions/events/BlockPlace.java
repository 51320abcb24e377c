/*
 * Turns a placed lucky-ball item into a spawned lucky ball. The held item is compared against the
 * three tier items in order T1, T2, T3, and the first match returns. On a match, the block just
 * placed is cleared and Place.placeBall spawns that tier's entities at the block's position. Any
 * other item places normally.
 */
package de.pelmeto.luckyballs.interactions.events;

import de.pelmeto.luckyballs.interactions.Type;
import de.pelmeto.luckyballs.interactions.utils.Place;
import de.pelmeto.luckyballs.recipes.utils.Recipe;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockPlaceEvent;

public class BlockPlace implements Listener {
    @EventHandler
    public void onBlockPlace(BlockPlaceEvent event) {
        // Matching compares against a freshly built item, so material, model key, name and lore
        // must match the recipe output exactly.
        if (event.getItemInHand().isSimilar(Recipe.createUiItemStackCustomModel(Material.OAK_BUTTON, "luckyballs:ball_tier_one", "§aLucky Ball §lT1", false, " ", "§f§7Includes: §fBasics - T2 - Equipment - Much More"))) {
            Location loc = event.getBlock().getLocation();
            // Setting the block to air with physics off frees the position for the entities
            // without updating neighbouring blocks.
            loc.getBlock().setType(Material.AIR, false);
            // placeBall shifts this same Location in place with add and subtract, so loc must not
            // be reused afterwards.
            Place.placeBall(Type.TIER_ONE, loc);
            return;
        }
        if (event.getItemInHand().isSimilar(Recipe.createUiItemStackCustomModel(Material.OAK_BUTTON, "luckyballs:ball_tier_two", "§bLucky Ball §lT2", false, " ", "§f§7Includes: §fNether access - T3 - Special Items - Much More"))) {
            Location loc = event.getBlock().getLocation();
            loc.getBlock().setType(Material.AIR, false);
            Place.placeBall(Type.TIER_TWO, loc);
            return;
        }
        if (event.getItemInHand().isSimilar(Recipe.createUiItemStackCustomModel(Material.OAK_BUTTON, "luckyballs:ball_tier_three", "§dLucky Ball §lT3", false, " ", "§f§7Includes: §fEnd access - High Risk - High Reward"))) {
            Location loc = event.getBlock().getLocation();
            loc.getBlock().setType(Material.AIR, false);
            // No return is needed here because this is the last check.
            Place.placeBall(Type.TIER_THREE, loc);
        }

    }
}
