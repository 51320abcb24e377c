package de.pelmeto.luckyballs.interactions.drops.tierOne;

import de.pelmeto.luckyballs.interactions.drops.LuckyDrop;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.entity.Player;

public class BedrockWall implements LuckyDrop {
    @Override
    public void execute(Player player, Location location) {
        player.playSound(player, Sound.BLOCK_STONE_PLACE, 1, 0.5f);

        // i runs from -2 to 2 along x and j from 0 to 2 upwards, a wall of 15 bedrock blocks.
        for (int i = -2; i < 3; i++) {
            for (int j = 0; j < 3; j++) {
                location.clone().add(i, j, 0).getBlock().setType(Material.BEDROCK);
            }
        }
    }
}
