/*
 * Drops a 5-by-5 square of damaged anvils from 20 blocks above the location, after giving the
 * player a brief damage shield and marking the spot with a grey dust column.
 */
package de.pelmeto.luckyballs.interactions.drops.tierOne;

import de.pelmeto.luckyballs.interactions.drops.LuckyDrop;

import org.bukkit.Color;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Particle;
import org.bukkit.entity.Player;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

public class AnvilRain implements LuckyDrop {
    @Override
    public void execute(Player player, Location location) {
        // 40 ticks is two seconds of Resistance; the three false flags hide the ambient glow, the
        // particles and the icon.
        player.addPotionEffect(new PotionEffect(PotionEffectType.RESISTANCE, 40, 255, false, false, false));
        Particle.DustTransition dust = new Particle.DustTransition(Color.fromRGB(242, 242, 242), Color.fromRGB(71, 71, 71), 3);
        location.getWorld().spawnParticle(Particle.DUST_COLOR_TRANSITION, location.clone().add(0, 7, 0), 25, 0,
                7, 0, 0.0009, dust);

        // i and j each run from -2 to 2, giving 25 anvils centred over the location.
        for (int i = -2; i < 3; i++) {
            for (int j = -2; j < 3; j++) {
                location.clone().add(i, 20, j).getBlock().setType(Material.DAMAGED_ANVIL);
            }
        }
    }
}
