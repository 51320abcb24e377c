/*
 * Sends right-clicks on Interaction entities that carry the "luckyball" scoreboard tag to
 * Interact.luckyballInteraction; clicks on any other entity are ignored.
 */
package de.pelmeto.luckyballs.interactions.events;

import de.pelmeto.luckyballs.interactions.utils.Interact;

import org.bukkit.entity.Interaction;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerInteractEntityEvent;

public class InteractEntity implements Listener {
    @EventHandler
    public void onPlayerInteract(PlayerInteractEntityEvent e) {
        if (e.getRightClicked() instanceof Interaction interaction) {
            // Interaction hitboxes without the tag are left alone.
            if (!interaction.getScoreboardTags().contains("luckyball")) {
                return;
            }
            Interact.luckyballInteraction(interaction, e.getPlayer());
        }
    }
}
