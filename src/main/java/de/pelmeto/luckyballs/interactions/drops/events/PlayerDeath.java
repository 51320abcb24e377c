/*
 * Removes a player's pending QuickMath entry on death, so ChatMessage no longer takes that
 * player's next chat message as an answer.
 */
package de.pelmeto.luckyballs.interactions.drops.events;

import de.pelmeto.luckyballs.interactions.drops.tierTwo.QuickMath;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.PlayerDeathEvent;

public class PlayerDeath implements Listener {
    @EventHandler
    public void onPlayerDie(PlayerDeathEvent event) {
        QuickMath.quickMath.remove(event.getPlayer().getUniqueId());
    }
}
