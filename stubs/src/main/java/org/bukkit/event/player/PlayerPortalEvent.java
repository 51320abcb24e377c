// Stand-in for the Paper API: a player is about to go through a portal.
package org.bukkit.event.player;

import org.bukkit.entity.Player;

public class PlayerPortalEvent extends PlayerTeleportEvent {
    public PlayerPortalEvent(Player player, TeleportCause cause) {
        super(player, cause);
    }
}
