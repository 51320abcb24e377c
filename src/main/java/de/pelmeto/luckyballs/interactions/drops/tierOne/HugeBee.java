/*
 * Spawns a bee at four times normal size and seats the player on it as a passenger, so the player
 * is carried wherever the bee flies.
 */
package de.pelmeto.luckyballs.interactions.drops.tierOne;

import de.pelmeto.luckyballs.interactions.drops.LuckyDrop;

import org.bukkit.Location;
import org.bukkit.attribute.Attribute;
import org.bukkit.attribute.AttributeInstance;
import org.bukkit.entity.Bee;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;

public class HugeBee implements LuckyDrop {

    @Override
    public void execute(Player player, Location location) {
        Bee bee = (Bee) location.getWorld().spawnEntity(location, EntityType.BEE);

        AttributeInstance attributeInstance = bee.getAttribute(Attribute.SCALE);
        // Without a scale attribute the resize is skipped and the player rides a normal-sized bee.
        if (attributeInstance != null) {
            attributeInstance.setBaseValue(4);
        }

        bee.addPassenger(player);
    }
}
