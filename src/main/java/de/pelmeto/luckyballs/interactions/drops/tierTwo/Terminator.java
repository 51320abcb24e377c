/*
 * Drops a glowing name tag called Terminator, with a puppy-wolf sound; its lore says naming a mob
 * with it destroys that mob forever.
 */
package de.pelmeto.luckyballs.interactions.drops.tierTwo;

import de.pelmeto.luckyballs.interactions.drops.LuckyDrop;
import de.pelmeto.luckyballs.recipes.utils.Recipe;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.entity.Item;
import org.bukkit.entity.Player;

public class Terminator implements LuckyDrop {

    @Override
    public void execute(Player player, Location location) {
        player.playSound(player, Sound.ENTITY_BABY_WOLF_AMBIENT, 1f, 1f);
        Item naming = location.getWorld().dropItemNaturally(location, Recipe.createUiItemStack(Material.NAME_TAG, "§6Terminator", false , " ", "§7Name a mob with this", "§7item to destroy it forever"));
        // Glowing keeps the tag easy to spot on the ground.
        naming.setGlowing(true);
    }

}
