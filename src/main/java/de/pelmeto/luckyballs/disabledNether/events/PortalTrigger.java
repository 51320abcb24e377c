/*
 * Blocks nether-portal travel while DisabledNether.netherTravel is false, telling the player why
 * and cancelling the event. Portal events with any other cause, such as end portals, pass through
 * untouched.
 */
package de.pelmeto.luckyballs.disabledNether.events;

import de.pelmeto.luckyballs.disabledNether.utils.DisabledNether;

import net.kyori.adventure.text.minimessage.MiniMessage;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerPortalEvent;
import org.bukkit.event.player.PlayerTeleportEvent;

public class PortalTrigger implements Listener {

    MiniMessage MM = MiniMessage.miniMessage();

    @EventHandler
    public void onPlayerPortal(PlayerPortalEvent e)
    {
        // The static flag is read on every event, so unlocking or expiry takes effect on the very
        // next portal use.
        if(e.getCause() == PlayerTeleportEvent.TeleportCause.NETHER_PORTAL && !DisabledNether.netherTravel){
            e.getPlayer().sendMessage(MM.deserialize("<dark_purple>You're not powerful enough to embark on a journey through dimensions!"));
            e.getPlayer().sendMessage(MM.deserialize("<light_purple>(Find a PortalCharm in a Luckyball)"));
            e.setCancelled(true);
        }
    }
}
