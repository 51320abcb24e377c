/*
 * Spawns an evoker and three blue sheep at the location; the player argument is unused.
 */
package de.pelmeto.luckyballs.interactions.drops.tierTwo;

import de.pelmeto.luckyballs.interactions.drops.LuckyDrop;

import org.bukkit.DyeColor;
import org.bukkit.Location;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.entity.Sheep;

public class Evoker implements LuckyDrop {

    public void execute(Player player, Location location) {
        location.getWorld().spawnEntity(location, EntityType.EVOKER);
        for (int i = 0; i < 3; i++) {
            Sheep sheep = (Sheep) location.getWorld().spawnEntity(location, EntityType.SHEEP);
            sheep.setColor(DyeColor.BLUE);
        }
    }

}
