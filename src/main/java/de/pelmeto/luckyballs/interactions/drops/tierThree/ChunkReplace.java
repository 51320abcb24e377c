/*
 * Marks the lucky ball spot with two entities that carry the same "ChunkReplace" tag: a glowing,
 * gravity-free block display of bottom-state scaffolding and a "Place a block" text label. The tag
 * is the only link between the two entities that this code sets.
 */
package de.pelmeto.luckyballs.interactions.drops.tierThree;

import de.pelmeto.luckyballs.interactions.drops.LuckyDrop;

import net.kyori.adventure.text.Component;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.data.BlockData;
import org.bukkit.block.data.type.Scaffolding;
import org.bukkit.entity.BlockDisplay;
import org.bukkit.entity.Display;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.entity.TextDisplay;

public class ChunkReplace implements LuckyDrop {
    @Override
    public void execute(Player player, Location location) {
        // A block display renders its block from its origin corner, so moving the origin back 0.5
        // on each axis centres the one-block model on the location.
        BlockDisplay blockDisplay = (BlockDisplay) location.getWorld().spawnEntity(location.clone().subtract(0.5, 0.5, 0.5), EntityType.BLOCK_DISPLAY);
        BlockData data = Bukkit.createBlockData(Material.SCAFFOLDING);
        Scaffolding scaffolding = (Scaffolding) data;
        scaffolding.setBottom(true);
        blockDisplay.setBlock(data);
        blockDisplay.setGlowing(true);
        blockDisplay.setGravity(false);
        blockDisplay.addScoreboardTag("ChunkReplace");

        TextDisplay textDisplay = (TextDisplay) location.getWorld().spawnEntity(location.clone().add(0, 0.75, 0), EntityType.TEXT_DISPLAY);
        textDisplay.text(Component.text("§aPlace a block"));
        // Billboard CENTER turns the label to face each viewer. It floats 0.75 above the location,
        // over the scaffolding.
        textDisplay.setBillboard(Display.Billboard.CENTER);
        textDisplay.addScoreboardTag("ChunkReplace");
    }
}
