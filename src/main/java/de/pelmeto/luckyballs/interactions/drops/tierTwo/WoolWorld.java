/*
 * Turns the terrain around the drop into wool. It visits every block in a 31-block cube centred on
 * the location (offsets -15 to 15 on each axis, 29,791 blocks) and swaps natural materials for
 * coloured wool by matching their enum names. The first matching branch wins, so the order of the
 * checks decides the colour for any name that matches more than one rule. Blocks that match no
 * rule, such as air, are left as they are.
 */
package de.pelmeto.luckyballs.interactions.drops.tierTwo;

import de.pelmeto.luckyballs.interactions.drops.LuckyDrop;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.entity.Player;

public class WoolWorld implements LuckyDrop {

    @Override
    public void execute(Player player, Location location) {
        for (int x = -15; x < 16; x++) {
            for (int y = -15; y < 16; y++) {
                for (int z = -15; z < 16; z++) {

                    // Cloning keeps the drop location itself unchanged across iterations.
                    Location loc = location.clone().add(x, y, z);
                    Material blockType = loc.getBlock().getType();

                    // Substring matching also catches names such as blackstone, end stone or
                    // redstone ore, and all of them become light gray here.
                    if (blockType.toString().toLowerCase().contains("stone")) {
                        loc.getBlock().setType(Material.LIGHT_GRAY_WOOL);
                    } else if (blockType.toString().toLowerCase().contains("deepslate")) {
                        // Reached only by names without stone, so deepslate ores such as deepslate
                        // diamond ore become gray here before the ore rule sees them.
                        loc.getBlock().setType(Material.GRAY_WOOL);
                    } else if (blockType.toString().toLowerCase().contains("ore") && blockType != Material.NETHER_GOLD_ORE && blockType != Material.NETHER_QUARTZ_ORE) {
                        // Nether gold and nether quartz ore are excluded here so they fall through
                        // to the later branch that makes them red.
                        loc.getBlock().setType(Material.LIGHT_GRAY_WOOL);
                    } else if (blockType.toString().toLowerCase().contains("grass")) {
                        // The false argument skips physics updates for this one replacement,
                        // unlike the other branches.
                        loc.getBlock().setType(Material.LIME_WOOL, false);
                    } else if (blockType.toString().toLowerCase().contains("dirt")) {
                        loc.getBlock().setType(Material.BROWN_WOOL);
                    } else if (blockType == Material.SAND) {
                        loc.getBlock().setType(Material.YELLOW_WOOL);
                    } else if (blockType == Material.RED_SAND) {
                        loc.getBlock().setType(Material.ORANGE_WOOL);
                    } else if (blockType.toString().toLowerCase().contains("terracotta")) {
                        loc.getBlock().setType(Material.ORANGE_WOOL);
                    } else if (blockType.toString().toLowerCase().contains("log") ||
                            blockType.toString().toLowerCase().contains("wood")
                            || blockType.toString().toLowerCase().contains("planks")) {
                        loc.getBlock().setType(Material.BROWN_WOOL);
                    } else if (blockType.toString().toLowerCase().contains("leaves")) {
                        loc.getBlock().setType(Material.GREEN_WOOL);
                    } else if (blockType == Material.NETHERRACK) {
                        loc.getBlock().setType(Material.RED_WOOL);
                    } else if (blockType.toString().toLowerCase().contains("crimson")) {
                        loc.getBlock().setType(Material.RED_WOOL);
                    } else if (blockType.toString().toLowerCase().contains("warped")) {
                        loc.getBlock().setType(Material.CYAN_WOOL);
                    } else if (blockType == Material.NETHER_WART_BLOCK) {
                        loc.getBlock().setType(Material.RED_WOOL);
                    } else if (blockType.toString().toLowerCase().contains("gravel")) {
                        loc.getBlock().setType(Material.LIGHT_GRAY_WOOL);
                    } else if (blockType == Material.NETHER_GOLD_ORE || blockType == Material.NETHER_QUARTZ_ORE) {
                        loc.getBlock().setType(Material.RED_WOOL);
                    } else if (blockType == Material.WATER) {
                        loc.getBlock().setType(Material.LIGHT_BLUE_WOOL);
                    } else if (blockType == Material.LAVA) {
                        loc.getBlock().setType(Material.ORANGE_WOOL);
                    }

                }
            }
        }
    }

}
