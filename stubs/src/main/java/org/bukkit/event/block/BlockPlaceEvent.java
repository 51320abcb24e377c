// Stand-in for the Paper API: a block was placed; the block already holds its type.
package org.bukkit.event.block;

import org.bukkit.block.Block;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;
import org.bukkit.inventory.ItemStack;

public class BlockPlaceEvent extends Event implements Cancellable {
    private final Block block;
    private final ItemStack itemInHand;

    public BlockPlaceEvent(Block block, ItemStack itemInHand) {
        this.block = block;
        this.itemInHand = itemInHand;
    }

    public Block getBlock() {
        return block;
    }

    public ItemStack getItemInHand() {
        return itemInHand;
    }
}
