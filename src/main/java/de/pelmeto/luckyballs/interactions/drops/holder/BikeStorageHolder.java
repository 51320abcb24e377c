package de.pelmeto.luckyballs.interactions.drops.holder;

import de.pelmeto.luckyballs.interactions.drops.tierThree.Bike;

import java.util.UUID;

import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.jetbrains.annotations.NotNull;

/**
 * Marks an inventory as a bike's storage and records the UUID of the bike's hitbox, the key of
 * Bike.storages.
 */
public class BikeStorageHolder implements InventoryHolder {
    private final UUID uuid;

    public BikeStorageHolder(UUID uuid) {
        this.uuid = uuid;
    }

    @Override
    public @NotNull Inventory getInventory() {
        return Bike.storages.get(uuid);
    }

    public UUID getUuid() {
        return uuid;
    }
}
