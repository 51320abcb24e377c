// Stand-in for the Paper API: an inventory a player has open.
package org.bukkit.inventory;

import org.bukkit.entity.Player;

public record InventoryView(Player getPlayer, Inventory getTopInventory) {
}
