/*
 * Cancels every click in an inventory whose holder is a RecipeHolder, so items shown in a recipe
 * preview cannot be taken or moved.
 */
package de.pelmeto.luckyballs.recipes.events;

import de.pelmeto.luckyballs.recipes.holders.RecipeHolder;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;

public class InventoryClick implements Listener {
    @EventHandler
    public void onInventoryClick(InventoryClickEvent event) {
        if (event.getInventory().getHolder() instanceof RecipeHolder) {
            event.setCancelled(true);
        }
    }
}
