package de.pelmeto.luckyballs.interactions.drops.tierTwo;

import de.pelmeto.luckyballs.interactions.drops.LuckyDrop;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.entity.Player;

public class WaterCage implements LuckyDrop {
    @Override
    public void execute(Player player, Location location) {
        player.playSound(player, Sound.BLOCK_GLASS_PLACE, 1, 1);

        Location feet = player.getLocation();
        // A 3 x 4 x 3 box of glass from below the feet to above the head, floor and roof included.
        for (int x = -1; x < 2; x++) {
            for (int y = -1; y < 3; y++) {
                for (int z = -1; z < 2; z++) {
                    feet.clone().add(x, y, z).getBlock().setType(Material.GLASS);
                }
            }
        }
        // The player's own two blocks are filled with water.
        feet.getBlock().setType(Material.WATER);
        feet.clone().add(0, 1, 0).getBlock().setType(Material.WATER);
    }
}
