/*
 * Spawns an invisible, silent silverfish aimed at the player and seats a primed TNT on it. The
 * silverfish carries the TNT toward the player until the 160-tick fuse runs out.
 */
package de.pelmeto.luckyballs.interactions.drops.tierOne;

import de.pelmeto.luckyballs.interactions.drops.LuckyDrop;

import org.bukkit.Location;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.entity.Silverfish;
import org.bukkit.entity.TNTPrimed;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

public class TntFollow implements LuckyDrop {
    @Override
    public void execute(Player player, Location location) {
        Silverfish silverfish = (Silverfish) location.getWorld().spawnEntity(location, EntityType.SILVERFISH);
        silverfish.setInvisible(true);
        silverfish.setSilent(true);
        silverfish.setTarget(player);
        silverfish.setAggressive(true);
        // A duration of -1 makes Speed II (amplifier 1) last indefinitely, with no particles or
        // icon.
        silverfish.addPotionEffect(new PotionEffect(PotionEffectType.SPEED, -1, 1, false, false, false));

        TNTPrimed tntPrimed = (TNTPrimed) location.getWorld().spawnEntity(location, EntityType.TNT);
        tntPrimed.setFuseTicks(160);
        silverfish.addPassenger(tntPrimed);
    }
}
