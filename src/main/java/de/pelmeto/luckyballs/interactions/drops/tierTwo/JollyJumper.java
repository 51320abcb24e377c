/*
 * Drops a glowing horse spawn egg named Jolly Jumper at the location.
 */
package de.pelmeto.luckyballs.interactions.drops.tierTwo;

import de.pelmeto.luckyballs.interactions.drops.LuckyDrop;
import de.pelmeto.luckyballs.recipes.utils.Recipe;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.entity.Item;
import org.bukkit.entity.Player;

public class JollyJumper implements LuckyDrop {
    @Override
    public void execute(Player clicker, Location location) {
        // The egg has only a display name and no lore lines.
        Item item = location.getWorld().dropItemNaturally(
                location,
                Recipe.createUiItemStack(
                        Material.HORSE_SPAWN_EGG,
                        "§eJolly Jumper",
                        false
                )
        );
        item.setGlowing(true);
    }
}
