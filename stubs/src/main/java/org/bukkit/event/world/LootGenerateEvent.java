// Stand-in for the Paper API: a container's loot was rolled; the loot may be changed.
package org.bukkit.event.world;

import java.util.List;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;
import org.bukkit.inventory.ItemStack;

public class LootGenerateEvent extends Event implements Cancellable {
    private final List<ItemStack> loot;

    public LootGenerateEvent(List<ItemStack> loot) {
        this.loot = loot;
    }

    public List<ItemStack> getLoot() {
        return loot;
    }
}
