/*
 * Spawns two blazes, each riding an invisible, silent bat, so the blazes seem to fly about on
 * their own.
 */
package de.pelmeto.luckyballs.interactions.drops.tierTwo;

import de.pelmeto.luckyballs.interactions.drops.LuckyDrop;

import org.bukkit.Location;
import org.bukkit.Sound;
import org.bukkit.entity.Bat;
import org.bukkit.entity.Blaze;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

public class Blazes implements LuckyDrop {

    public void execute(Player player, Location location) {
        player.playSound(player, Sound.ITEM_FIRECHARGE_USE, 1.0F, 1.0F);
        for (int i = 0; i < 2; i++) {
            org.bukkit.entity.Bat bat = (org.bukkit.entity.Bat) location.getWorld().spawnEntity(location, EntityType.BAT);
            // The API treats a duration of -1 as infinite, and the false flags hide the particles
            // and icon, so the bat stays unseen.
            bat.addPotionEffect(new PotionEffect(PotionEffectType.INVISIBILITY, -1, 0, false, false, false));
            bat.setSilent(true);
            org.bukkit.entity.Blaze blaze = (org.bukkit.entity.Blaze)location.getWorld().spawnEntity(location, EntityType.BLAZE);
            bat.addPassenger(blaze);
        }
    }
}
