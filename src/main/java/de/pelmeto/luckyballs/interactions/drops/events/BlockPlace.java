/*
 * Two placements are handled, and the Instant TNT check runs first. The item in hand is compared
 * with a freshly built Instant TNT; on a match the block is swapped for live TNT and nothing else
 * runs. Otherwise every entity in the world is scanned for the ChunkReplace tag in the placed
 * block's column. If a block display is there, every solid block of the chunk becomes the placed
 * material and the marker entities are removed.
 */
package de.pelmeto.luckyballs.interactions.drops.events;

import de.pelmeto.luckyballs.interactions.drops.tierTwo.InstantTNT;

import java.util.List;

import org.bukkit.Chunk;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.entity.BlockDisplay;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.TextDisplay;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockPlaceEvent;

/**
 * A placed Instant TNT primes at once, and a block placed into a ChunkReplace scaffolding turns
 * every block of its chunk into that block.
 */
public class BlockPlace implements Listener {
    @EventHandler
    public void onBlockPlace(BlockPlaceEvent event) {
        Block block = event.getBlock();
        // isSimilar ignores the stack size, so a stack of any size matches. The TNT spawns at the
        // block centre, each coordinate plus 0.5.
        if (event.getItemInHand().isSimilar(InstantTNT.createInstantTNT())) {
            block.setType(Material.AIR);
            block.getWorld().spawnEntity(block.getLocation().add(0.5, 0.5, 0.5), EntityType.TNT);
            return;
        }

        // The scaffolding stands at the corner of the block it fills, and its prompt in the block
        // above.
        List<Entity> displays = block.getWorld().getEntities().stream()
                .filter(entity -> entity.getScoreboardTags().contains("ChunkReplace"))
                .filter(entity -> entity.getLocation().getBlockX() == block.getX() && entity.getLocation().getBlockZ() == block.getZ()
                        && entity.getLocation().getBlockY() == block.getY() + (entity instanceof TextDisplay ? 1 : 0))
                .toList();
        // Only a block display triggers the fill; a text display prompt with no block display
        // beside it does nothing.
        if (displays.stream().noneMatch(BlockDisplay.class::isInstance)) return;

        // The chunk takes the type of whatever was placed, including the placed block itself.
        Material material = block.getType();
        Chunk chunk = block.getLocation().getChunk();
        World world = chunk.getWorld();
        for (int x = 0; x < 16; x++) {
            for (int z = 0; z < 16; z++) {
                for (int y = world.getMinHeight(); y < world.getMaxHeight(); y++) {
                    Block target = chunk.getBlock(x, y, z);
                    // Air, water and lava are skipped, so caves and oceans stay open. In a world
                    // running from -64 up to 320, the fill checks 16 x 16 x 384 = 98,304 blocks in
                    // one tick.
                    if (target.getType() != Material.AIR && target.getType() != Material.WATER && target.getType() != Material.LAVA) {
                        target.setType(material);
                    }
                }
            }
        }
        // The markers are removed only after the fill, so a later placement in the same spot is an
        // ordinary placement.
        displays.forEach(Entity::remove);
    }
}
