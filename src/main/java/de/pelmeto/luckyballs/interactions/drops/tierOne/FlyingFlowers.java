/*
 * Spawns three silent, invisible bats at the location, each carrying an item display of a red
 * tulip, so the tulips appear to flutter around on their own as the bats fly.
 */
package de.pelmeto.luckyballs.interactions.drops.tierOne;

import de.pelmeto.luckyballs.interactions.drops.LuckyDrop;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.entity.Bat;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.ItemDisplay;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public class FlyingFlowers implements LuckyDrop {
    @Override
    public void execute(Player player, Location location) {
        for (int i = 0; i < 3; i++) {
            Bat bat = (Bat) location.getWorld().spawnEntity(location, EntityType.BAT);
            bat.setSilent(true);
            bat.setInvisible(true);

            ItemDisplay display = (ItemDisplay) location.getWorld().spawnEntity(location, EntityType.ITEM_DISPLAY);
            display.setItemStack(new ItemStack(Material.RED_TULIP));

            // As a passenger the display follows the bat's movement.
            bat.addPassenger(display);
        }
    }
}
