/*
 * Spawns an iron golem riding a silent, invisible, invulnerable rabbit, so the golem moves around
 * with the rabbit.
 */
package de.pelmeto.luckyballs.interactions.drops.tierOne;

import de.pelmeto.luckyballs.interactions.drops.LuckyDrop;

import org.bukkit.Location;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.entity.Rabbit;

public class IronGolem implements LuckyDrop {
    @Override
    public void execute(Player player, Location location) {
        Rabbit rabbit = (Rabbit) location.getWorld().spawnEntity(location, EntityType.RABBIT);
        rabbit.setSilent(true);
        rabbit.setInvisible(true);
        rabbit.setInvulnerable(true);

        // The fully qualified type is needed because this class's own name hides
        // org.bukkit.entity.IronGolem.
        org.bukkit.entity.IronGolem golem = (org.bukkit.entity.IronGolem) location.getWorld().spawnEntity(location, EntityType.IRON_GOLEM);
        golem.setGravity(false);

        rabbit.addPassenger(golem);
    }
}
