/*
 * Throws every non-empty inventory slot onto the ground at the player's own position, then empties
 * the inventory.
 */
package de.pelmeto.luckyballs.interactions.drops.tierTwo;

import de.pelmeto.luckyballs.interactions.drops.LuckyDrop;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.entity.Item;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public class DropInventory implements LuckyDrop {

    public void execute(Player player, Location location) {
        player.playSound(player, Sound.ENTITY_ILLUSIONER_MIRROR_MOVE, 1, 1);
        for (ItemStack stack : player.getInventory().getContents()) {
            if (stack == null || stack.getType() == Material.AIR) {
                continue;
            }
            Item item = player.getWorld().dropItemNaturally(player.getLocation(), stack);
            // 40 ticks, or two seconds, must pass before the item can be picked back up.
            item.setPickupDelay(40);
        }
        // The inventory is cleared only after the loop, so each slot is read and dropped before it
        // is emptied.
        player.getInventory().clear();
    }
}
