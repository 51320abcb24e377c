/*
 * Plays a sound and drops a glowing oak-button item at the drop location. The item is built by
 * Recipe with the ball_tier_two model key, a Lucky Ball T2 display name and a line of description
 * text.
 */
package de.pelmeto.luckyballs.interactions.drops.tierOne;

import de.pelmeto.luckyballs.interactions.drops.LuckyDrop;
import de.pelmeto.luckyballs.recipes.utils.Recipe;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.entity.Item;
import org.bukkit.entity.Player;

public class TierTwo implements LuckyDrop {
    @Override
    public void execute(Player player, Location location) {
        player.playSound(player, Sound.BLOCK_ENCHANTMENT_TABLE_USE, 1, 1.5f);
        Item item = location.getWorld().dropItemNaturally(location, Recipe.createUiItemStackCustomModel(Material.OAK_BUTTON, "luckyballs:ball_tier_two", "§bLucky Ball §lT2", false, " ", "§f§7Includes: §fNether access - T3 - Special Items - Much More"));
        item.setGlowing(true);
    }
}
