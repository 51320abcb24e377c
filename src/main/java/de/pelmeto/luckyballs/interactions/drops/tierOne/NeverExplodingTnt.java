/*
 * Spawns a glowing primed TNT whose 99999-tick fuse keeps it from exploding for over 80 minutes at
 * the normal 20 ticks per second.
 */
package de.pelmeto.luckyballs.interactions.drops.tierOne;

import de.pelmeto.luckyballs.interactions.drops.LuckyDrop;

import org.bukkit.Location;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.entity.TNTPrimed;

public class NeverExplodingTnt implements LuckyDrop {
    @Override
    public void execute(Player player, Location location) {
        TNTPrimed tnt = (TNTPrimed) location.getWorld().spawnEntity(location, EntityType.TNT);
        tnt.setFuseTicks(99999);
        tnt.setGlowing(true);
    }
}
