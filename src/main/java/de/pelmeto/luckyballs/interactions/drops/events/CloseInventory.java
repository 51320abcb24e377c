/*
 * On inventory close, writes the contents back into the per-UUID stores that Backpack and Bike
 * keep. The holder type of the closed inventory decides which store is used.
 */
package de.pelmeto.luckyballs.interactions.drops.events;

import de.pelmeto.luckyballs.interactions.drops.holder.BackpackHolder;
import de.pelmeto.luckyballs.interactions.drops.holder.BikeStorageHolder;
import de.pelmeto.luckyballs.interactions.drops.tierThree.Backpack;
import de.pelmeto.luckyballs.interactions.drops.tierThree.Bike;

import net.kyori.adventure.text.Component;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.inventory.Inventory;

public class CloseInventory implements Listener {
    @EventHandler
    public void onPlayerCloseInventory(InventoryCloseEvent event) {
        Inventory inventory = event.getInventory();
        Player player = (Player) event.getPlayer();

        if (inventory.getHolder() instanceof BackpackHolder h) {
            // If no backpack inventory exists for this UUID yet, a 9-slot one is created and
            // stored under it. In either case the closed inventory's contents are copied into the
            // stored one, so the stored Inventory object itself is kept.
            Inventory inv = Backpack.backpacks.computeIfAbsent(h.getUuid(), u -> Bukkit.createInventory(h, 9, Component.text("§9§lBackpack")));

            inv.setContents(event.getInventory().getContents());
        }

        if (inventory.getHolder() instanceof BikeStorageHolder h) {
            // Bike storage instead replaces the map entry with the closed inventory object itself.
            Bike.storages.put(h.getUuid(), inventory);
        }
    }
}
