/*
 * Turns a fishing rod tagged grappler into a grappling hook. When the line is reeled in or stuck
 * in the ground above a solid block, the player is launched toward the hook and the rod loses one
 * durability.
 */
package de.pelmeto.luckyballs.interactions.drops.events;

import de.pelmeto.luckyballs.Luckyballs;

import org.bukkit.NamespacedKey;
import org.bukkit.entity.FishHook;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerFishEvent;
import org.bukkit.persistence.PersistentDataType;
import org.bukkit.util.Vector;

public class FishEvent implements Listener {
    @EventHandler
    public void onPlayerFish(PlayerFishEvent event) {
        Player player = event.getPlayer();

        if (event.getState() == PlayerFishEvent.State.REEL_IN || event.getState() == PlayerFishEvent.State.IN_GROUND) {
            // The hand is needed to find which rod was used, and a null hand skips everything.
            if (event.getHand() != null) {
                if (player.getInventory().getItem(event.getHand()).getItemMeta().getPersistentDataContainer().has(new NamespacedKey(Luckyballs.getInstance(), "grappler"), PersistentDataType.BYTE)) {
                    // Get the hook
                    FishHook hook = event.getHook();

                    // Checks the block 0.2 below the hook. A hook hanging over air does nothing,
                    // and the rod takes no damage.
                    if (hook.getLocation().subtract(0, 0.2, 0).getBlock().getType().isAir()) {
                        return;
                    }

                    // Create a vector pointing from the player to the hook
                    Vector hookLocation = hook.getLocation().toVector();
                    Vector playerLocation = player.getLocation().toVector();
                    Vector direction = hookLocation.subtract(playerLocation);

                    player.damageItemStack(player.getInventory().getItem(event.getHand()), 1);

                    // Normalize the direction vector and scale it to get the desired velocity
                    direction.normalize();
                    // The upward 0.4 is added after normalizing, and then the whole vector is
                    // scaled by 1.5. A level hook straight ahead on x gives (1, 0, 0), then (1,
                    // 0.4, 0), then (1.5, 0.6, 0).
                    direction.setY(direction.getY() + 0.4);
                    player.setVelocity(direction.multiply(1.5));
                }
            }
        }
    }
}
