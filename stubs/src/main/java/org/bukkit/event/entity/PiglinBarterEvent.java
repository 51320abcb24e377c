// Stand-in for the Paper API: a piglin barters; the outcome may be changed.
package org.bukkit.event.entity;

import java.util.List;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;
import org.bukkit.inventory.ItemStack;

public class PiglinBarterEvent extends Event implements Cancellable {
    private final List<ItemStack> outcome;

    public PiglinBarterEvent(List<ItemStack> outcome) {
        this.outcome = outcome;
    }

    public List<ItemStack> getOutcome() {
        return outcome;
    }
}
