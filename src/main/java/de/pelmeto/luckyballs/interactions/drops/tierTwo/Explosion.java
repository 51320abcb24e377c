/*
 * Sets off fifteen TNT at the location while shielding the player with a short, very strong
 * Resistance effect lasting 60 ticks.
 */
package de.pelmeto.luckyballs.interactions.drops.tierTwo;

import de.pelmeto.luckyballs.interactions.drops.LuckyDrop;

import org.bukkit.Location;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.entity.TNTPrimed;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

public class Explosion implements LuckyDrop {

    public void execute(Player player, Location location) {
        player.addPotionEffect(new PotionEffect(PotionEffectType.RESISTANCE, 60, 255, false, false, false));
        for (int i = 0; i < 15; i++) {
            TNTPrimed tnt = (TNTPrimed) location.getWorld().spawnEntity(location, EntityType.TNT);
            // Fuses run 0, 2, ... 28 ticks, which staggers the blasts so the last falls inside the
            // Resistance window.
            tnt.setFuseTicks(i*2);
        }
    }
}
