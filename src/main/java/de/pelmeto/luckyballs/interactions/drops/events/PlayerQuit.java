/*
 * When a player quits while ElytraLaunch holds a chestplate for them, that chestplate goes back
 * into their chestplate slot and the saved entry is removed.
 */
package de.pelmeto.luckyballs.interactions.drops.events;

import de.pelmeto.luckyballs.interactions.drops.tierOne.ElytraLaunch;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerQuitEvent;

public class PlayerQuit implements Listener {

    @EventHandler
    public void onPlayerQuit(PlayerQuitEvent event) {
        Player player = event.getPlayer();
        if(ElytraLaunch.savedChestplate.containsKey(player.getUniqueId())) {
            player.getInventory().setChestplate(ElytraLaunch.savedChestplate.get(player.getUniqueId()));
            ElytraLaunch.savedChestplate.remove(player.getUniqueId());
        }
    }
}
