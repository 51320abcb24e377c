/*
 * Spawns a creeper drawn at four times normal size whose explosion radius is raised to 20.
 */
package de.pelmeto.luckyballs.interactions.drops.tierOne;

import de.pelmeto.luckyballs.interactions.drops.LuckyDrop;

import org.bukkit.Location;
import org.bukkit.attribute.Attribute;
import org.bukkit.attribute.AttributeInstance;
import org.bukkit.entity.Creeper;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;

public class HugeCreeper implements LuckyDrop {
    @Override
    public void execute(Player player, Location location) {
        Creeper creeper = (Creeper) location.getWorld().spawnEntity(location, EntityType.CREEPER);
        // Radius 20, against a normal creeper's 3, sets the blast strength; the scale change below
        // only alters its size.
        creeper.setExplosionRadius(20);

        AttributeInstance instance = creeper.getAttribute(Attribute.SCALE);
        if (instance != null) {
            instance.setBaseValue(4);
        }
    }
}
