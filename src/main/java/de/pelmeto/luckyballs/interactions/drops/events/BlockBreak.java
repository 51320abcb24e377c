/*
 * Cancels every block break by a player whose UUID is a key in NoBlockBreak's noBlockBreak map.
 * Only the key's presence matters, not the value it maps to.
 */
package de.pelmeto.luckyballs.interactions.drops.events;

import de.pelmeto.luckyballs.interactions.drops.tierThree.NoBlockBreak;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockBreakEvent;

public class BlockBreak implements Listener {
    @EventHandler
    public void onBlockBreak(BlockBreakEvent event) {
        if (NoBlockBreak.noBlockBreak.containsKey(event.getPlayer().getUniqueId())) {
            event.setCancelled(true);
        }
    }
}
