/*
 * When a player stops gliding while wearing an elytra named "§e1 Way Elytra", the chestplate
 * ElytraLaunch saved for them goes back into that slot. Calling remove on the map both returns the
 * saved item and clears it, and if nothing was saved, null leaves the slot empty.
 */
package de.pelmeto.luckyballs.interactions.drops.events;

import de.pelmeto.luckyballs.interactions.drops.tierOne.ElytraLaunch;

import net.kyori.adventure.text.Component;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityToggleGlideEvent;
import org.bukkit.inventory.ItemStack;

public class ToggleGlide implements Listener {

    @EventHandler
    public void onGlide(EntityToggleGlideEvent event) {
        if(event.getEntity() instanceof Player player) {
            ItemStack chestplateSlot = player.getInventory().getChestplate();

            if(!event.isGliding()) {
                if(chestplateSlot != null && chestplateSlot.getType() == Material.ELYTRA) {
                    if(chestplateSlot.hasItemMeta() && chestplateSlot.getItemMeta().displayName() != null) {
                        // The check compares a plain text component holding the legacy § codes
                        // with the item's display name.
                        if(Component.text("§e1 Way Elytra").equals(chestplateSlot.getItemMeta().displayName())) {
                            player.getInventory().setChestplate(ElytraLaunch.savedChestplate.remove(player.getUniqueId()));
                        }
                    }
                }
            }
        }
    }
}
