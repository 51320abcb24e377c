// Stand-in for the Paper API: a player is about to be teleported.
package org.bukkit.event.player;

import org.bukkit.entity.Player;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;

public class PlayerTeleportEvent extends Event implements Cancellable {
    private final Player player;
    private final TeleportCause cause;

    public PlayerTeleportEvent(Player player, TeleportCause cause) {
        this.player = player;
        this.cause = cause;
    }

    public Player getPlayer() {
        return player;
    }

    public TeleportCause getCause() {
        return cause;
    }

    /**
     * Only two of Paper's teleport causes exist here.
     */
    public enum TeleportCause {
        NETHER_PORTAL, END_PORTAL
    }
}
