/*
 * Plays an evoker sound to this player only and drops a firework star at the location, with the
 * custom model luckyballs:jebaited and a bold gold name.
 */
package de.pelmeto.luckyballs.interactions.drops.tierThree;

import de.pelmeto.luckyballs.interactions.drops.LuckyDrop;
import de.pelmeto.luckyballs.recipes.utils.Recipe;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.entity.Player;

public class Jebaited implements LuckyDrop {

    @Override
    public void execute(Player player, Location loc) {
        player.playSound(player, Sound.ENTITY_EVOKER_PREPARE_WOLOLO, 1.0f, 1.0f);
        loc.getWorld().dropItemNaturally(loc, Recipe.createUiItemStackCustomModel(Material.FIREWORK_STAR, "luckyballs:jebaited", "§6§lJebaited", false));
    }
}
