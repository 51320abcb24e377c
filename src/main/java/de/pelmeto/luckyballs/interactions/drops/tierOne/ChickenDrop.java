/*
 * Marks the spot with a green dust column, drops 20 separate cooked chicken items at the location
 * and spawns 20 live chickens 20 blocks above it.
 */
package de.pelmeto.luckyballs.interactions.drops.tierOne;

import de.pelmeto.luckyballs.interactions.drops.LuckyDrop;

import org.bukkit.Color;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Particle;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public class ChickenDrop implements LuckyDrop {
    @Override
    public void execute(Player player, Location location) {
        Particle.DustTransition dust = new Particle.DustTransition(Color.fromRGB(9, 255, 0), Color.fromRGB(3, 87, 0), 3);
        // The particles spread up to 7 blocks either way vertically around a point 7 blocks up,
        // covering roughly the column from the ground to 14 blocks high.
        location.getWorld().spawnParticle(Particle.DUST_COLOR_TRANSITION, location.clone().add(0, 7, 0), 25, 0, 7,
                0, 0.0009, dust);

        for (int i = 0; i < 20; i++) {
            location.getWorld().dropItemNaturally(location, new ItemStack(Material.COOKED_CHICKEN));
        }

        for (int i = 0; i < 20; i++) {
            location.getWorld().spawnEntity(location.clone().add(0, 20, 0), EntityType.CHICKEN);
        }
    }
}
