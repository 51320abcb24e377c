/*
 * Turns every block in the chunk holding the location into glass, except air, water, lava and
 * ores, so that the ores stand exposed. It walks each column of that one chunk over the world's
 * full build height and rewrites blocks in place. Nothing is scheduled or recorded, so the change
 * stays, and the player argument is unused.
 */
package de.pelmeto.luckyballs.interactions.drops.tierThree;

import de.pelmeto.luckyballs.interactions.drops.LuckyDrop;

import org.bukkit.Chunk;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.entity.Player;

public class XRay implements LuckyDrop {

    @Override
    public void execute(Player player, Location location) {
        Chunk chunk = location.getChunk();
        World world = chunk.getWorld();
        // x and z are chunk-local coordinates from 0 to 15, and chunk.getBlock maps them into this
        // chunk wherever it lies in the world.
        for (int x = 0; x < 16; x++) {
            for (int z = 0; z < 16; z++) {
                // Runs from getMinHeight inclusive to getMaxHeight exclusive, which covers each
                // buildable layer, including negative heights where the world has them.
                for (int y = world.getMinHeight(); y < world.getMaxHeight(); y++) {
                    Block block = chunk.getBlock(x, y, z);
                    if (block.getType() != Material.AIR && block.getType() != Material.WATER && block.getType() != Material.LAVA) {
                        if (block.getType() == Material.COAL_ORE ||
                            block.getType() == Material.DEEPSLATE_COAL_ORE ||
                            block.getType() == Material.IRON_ORE ||
                            block.getType() == Material.DEEPSLATE_IRON_ORE ||
                            block.getType() == Material.COPPER_ORE ||
                            block.getType() == Material.DEEPSLATE_COPPER_ORE ||
                            block.getType() == Material.GOLD_ORE ||
                            block.getType() == Material.DEEPSLATE_GOLD_ORE ||
                            block.getType() == Material.REDSTONE_ORE ||
                            block.getType() == Material.DEEPSLATE_REDSTONE_ORE ||
                            block.getType() == Material.EMERALD_ORE ||
                            block.getType() == Material.DEEPSLATE_EMERALD_ORE ||
                            block.getType() == Material.LAPIS_ORE ||
                            block.getType() == Material.DEEPSLATE_LAPIS_ORE ||
                            block.getType() == Material.DIAMOND_ORE ||
                            block.getType() == Material.DEEPSLATE_DIAMOND_ORE ||
                            block.getType() == Material.NETHER_GOLD_ORE ||
                            block.getType() == Material.NETHER_QUARTZ_ORE ||
                            block.getType() == Material.ANCIENT_DEBRIS
                        ) {
                            // Every listed ore is kept, including the normal, deepslate and nether
                            // variants and ancient debris. For example, a DIAMOND_ORE at y -50
                            // stays while the stone around it becomes GLASS.
                            continue;
                        }
                        block.setType(Material.GLASS);
                    }
                }
            }
        }
    }
}
