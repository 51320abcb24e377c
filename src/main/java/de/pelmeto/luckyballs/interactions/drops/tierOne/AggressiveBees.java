/*
 * Spawns seven glowing bees at the location, each made aggressive and aimed at the triggering
 * player, so they attack at once instead of staying neutral.
 */
package de.pelmeto.luckyballs.interactions.drops.tierOne;

import de.pelmeto.luckyballs.interactions.drops.LuckyDrop;

import org.bukkit.Location;
import org.bukkit.entity.Bee;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;

public class AggressiveBees implements LuckyDrop {

    @Override
    public void execute(Player player, Location location) {
        for (int i = 0; i < 7; i++) {
            Bee bee = (Bee) location.getWorld().spawnEntity(location, EntityType.BEE);
            bee.setGlowing(true);
            bee.setAggressive(true);
            bee.setTarget(player);
        }
    }
}
