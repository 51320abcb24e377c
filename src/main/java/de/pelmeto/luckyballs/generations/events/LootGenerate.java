/*
 * Adds lucky balls to generated container loot. Each tier is rolled separately, so one chest can
 * get none, one, two or all three balls.
 */
package de.pelmeto.luckyballs.generations.events;

import de.pelmeto.luckyballs.recipes.utils.Recipe;

import java.util.Random;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.world.LootGenerateEvent;

public class LootGenerate implements Listener {

	@EventHandler
	public void onLootGenerate(LootGenerateEvent e){
		// A fresh Random is built for each event, and the three checks below make independent
		// draws from it.
		Random r = new Random();
		// nextInt(100) yields 0 to 99, so a test below N passes for N of the 100 values: 15% for
		// tier one, 8% for tier two and 3% for tier three.
		if(r.nextInt(100)<15){
			e.getLoot().add(Recipe.createUiItemStackCustomModel(Material.OAK_BUTTON, "luckyballs:ball_tier_one", ChatColor.GREEN + "Lucky Ball " + ChatColor.BOLD + "T1", false, " ", ChatColor.WHITE + "" + ChatColor.GRAY + "Includes: " + ChatColor.WHITE + "Basics - T2 - Equipment - Much More"));
		}
		if(r.nextInt(100)<8){
			e.getLoot().add(Recipe.createUiItemStackCustomModel(Material.OAK_BUTTON, "luckyballs:ball_tier_two", ChatColor.AQUA + "Lucky Ball " + ChatColor.BOLD + "T2", false, " ", ChatColor.WHITE + "" + ChatColor.GRAY + "Includes: " + ChatColor.WHITE + "Nether access - T3 - Special Items - Much More"));
		}
		if(r.nextInt(100)<3){
			e.getLoot().add(Recipe.createUiItemStackCustomModel(Material.OAK_BUTTON, "luckyballs:ball_tier_three", ChatColor.LIGHT_PURPLE + "Lucky Ball " + ChatColor.BOLD + "T3", false, " ", ChatColor.WHITE + "" + ChatColor.GRAY + "Includes: " + ChatColor.WHITE + "End access - High Risk - High Reward"));
		}
	}
}
