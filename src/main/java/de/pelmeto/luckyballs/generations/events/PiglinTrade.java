/*
 * Adds a lucky ball on top of a piglin's usual barter outcome. It uses a single roll, so at most
 * one ball is added per barter.
 */
package de.pelmeto.luckyballs.generations.events;

import de.pelmeto.luckyballs.recipes.utils.Recipe;

import java.util.Random;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.PiglinBarterEvent;

public class PiglinTrade implements Listener {

    private final Random random = new Random();
    @EventHandler
    public void onPiglinTrade(PiglinBarterEvent e)
    {
        // One draw from 0 to 99 picks the branch. 0–9 gives tier two and 10–19 gives tier one, so
        // each has a 10% chance. 20–99 adds nothing.
        int chance = this.random.nextInt(100);

        if(chance < 10){
            e.getOutcome().add(Recipe.createUiItemStackCustomModel(Material.OAK_BUTTON, "luckyballs:ball_tier_two", ChatColor.AQUA + "Lucky Ball " + ChatColor.BOLD + "T2", false, " ", ChatColor.WHITE + "" + ChatColor.GRAY + "Includes: " + ChatColor.WHITE + "Nether access - T3 - Special Items - Much More"));
        } else if (chance < 20) {
            e.getOutcome().add(Recipe.createUiItemStackCustomModel(Material.OAK_BUTTON, "luckyballs:ball_tier_one", ChatColor.GREEN + "Lucky Ball " + ChatColor.BOLD + "T1", false, " ", ChatColor.WHITE + "" + ChatColor.GRAY + "Includes: " + ChatColor.WHITE + "Basics - T2 - Equipment - Much More"));
        }
    }

}
