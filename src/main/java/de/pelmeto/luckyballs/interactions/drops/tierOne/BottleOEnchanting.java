/*
 * Throws eight experience bottles upward from the location in a ring, so they shatter around it
 * and scatter experience. Each bottle gets the same upward speed of 0.8 and a sideways push of
 * 0.15 on one or both horizontal axes, covering the four diagonals and the four axis directions.
 */
package de.pelmeto.luckyballs.interactions.drops.tierOne;

import de.pelmeto.luckyballs.interactions.drops.LuckyDrop;

import org.bukkit.Location;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.entity.ThrownExpBottle;
import org.bukkit.util.Vector;

public class BottleOEnchanting implements LuckyDrop {
    @Override
    public void execute(Player player, Location location) {
        // Diagonal bottles such as this one move sqrt(0.15² + 0.15²) ≈ 0.21 sideways, while the
        // axis-aligned ones move 0.15, so the diagonal four land somewhat farther out.
        ThrownExpBottle bottle1 = (ThrownExpBottle) location.getWorld().spawnEntity(location, EntityType.EXPERIENCE_BOTTLE);
        Vector vector1 = new Vector(0.15, 0.8, 0.15);
        bottle1.setVelocity(vector1);

        ThrownExpBottle bottle2 = (ThrownExpBottle) location.getWorld().spawnEntity(location, EntityType.EXPERIENCE_BOTTLE);
        Vector vector2 = new Vector(-0.15, 0.8, -0.15);
        bottle2.setVelocity(vector2);

        ThrownExpBottle bottle3 = (ThrownExpBottle) location.getWorld().spawnEntity(location, EntityType.EXPERIENCE_BOTTLE);
        Vector vector3 = new Vector(-0.15, 0.8, 0.15);
        bottle3.setVelocity(vector3);

        ThrownExpBottle bottle4 = (ThrownExpBottle) location.getWorld().spawnEntity(location, EntityType.EXPERIENCE_BOTTLE);
        Vector vector4 = new Vector(0.15, 0.8, -0.15);
        bottle4.setVelocity(vector4);

        ThrownExpBottle bottle5 = (ThrownExpBottle) location.getWorld().spawnEntity(location, EntityType.EXPERIENCE_BOTTLE);
        // Bottles five to eight push along a single axis, filling the gaps between the four
        // diagonals.
        Vector vector5 = new Vector(0.15, 0.8, 0);
        bottle5.setVelocity(vector5);

        ThrownExpBottle bottle6 = (ThrownExpBottle) location.getWorld().spawnEntity(location, EntityType.EXPERIENCE_BOTTLE);
        Vector vector6 = new Vector(-0.15, 0.8, 0);
        bottle6.setVelocity(vector6);

        ThrownExpBottle bottle7 = (ThrownExpBottle) location.getWorld().spawnEntity(location, EntityType.EXPERIENCE_BOTTLE);
        Vector vector7 = new Vector(0, 0.8, 0.15);
        bottle7.setVelocity(vector7);

        ThrownExpBottle bottle8 = (ThrownExpBottle) location.getWorld().spawnEntity(location, EntityType.EXPERIENCE_BOTTLE);
        Vector vector8 = new Vector(0, 0.8, -0.15);
        bottle8.setVelocity(vector8);
    }
}
