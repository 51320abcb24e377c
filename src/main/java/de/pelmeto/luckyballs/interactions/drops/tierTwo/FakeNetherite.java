/*
 * Drops a glowing IRON_INGOT stack built with the netherite ingot model key and the name Netherite
 * Ingot, and plays the netherite equip sound to the player.
 */
package de.pelmeto.luckyballs.interactions.drops.tierTwo;

import de.pelmeto.luckyballs.interactions.drops.LuckyDrop;
import de.pelmeto.luckyballs.recipes.utils.Recipe;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.entity.Item;
import org.bukkit.entity.Player;

public class FakeNetherite implements LuckyDrop {

    public void execute(Player player, Location location) {
        player.playSound(player, Sound.ITEM_ARMOR_EQUIP_NETHERITE, 1,1);
        Item item = location.getWorld().dropItemNaturally(location, Recipe.createUiItemStackCustomModel(Material.IRON_INGOT, "minecraft:netherite_ingot", "§fNetherite Ingot", false));
        item.setGlowing(true);
    }

}
