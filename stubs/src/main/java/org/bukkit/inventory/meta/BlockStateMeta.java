// Stand-in for the Paper API: the block state that an item places, such as a chest's contents.
package org.bukkit.inventory.meta;

import org.bukkit.block.BlockState;

public interface BlockStateMeta extends ItemMeta {
    BlockState getBlockState();

    void setBlockState(BlockState blockState);
}
