/*
 * Spawns a hoglin carrying a dancing, crossbow-wielding piglin as its rider.
 */
package de.pelmeto.luckyballs.interactions.drops.tierTwo;

import de.pelmeto.luckyballs.interactions.drops.LuckyDrop;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Piglin;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public class Hoglin implements LuckyDrop {
    @Override
    public void execute(Player clicker, Location location) {
        // A dynamic duo
        org.bukkit.entity.Hoglin hoglin = (org.bukkit.entity.Hoglin) location.getWorld().spawnEntity(location, EntityType.HOGLIN);
        // Hoglins and piglins zombify outside the Nether, so both are made immune to keep the pair
        // intact.
        hoglin.setImmuneToZombification(true);

        Piglin piglin = (Piglin) location.getWorld().spawnEntity(location, EntityType.PIGLIN);
        piglin.setImmuneToZombification(true);
        piglin.getEquipment().setItemInMainHand(new ItemStack(Material.CROSSBOW));
        piglin.setDancing(true);

        // The piglin rides the hoglin, so they move together.
        hoglin.addPassenger(piglin);
    }
}
