/*
 * Builds a short powered rail track around the clicker's location, seats the clicker in a glowing
 * minecart on it, and places a command block that copies the track further along negative z.
 */
package de.pelmeto.luckyballs.interactions.drops.tierTwo;

import de.pelmeto.luckyballs.interactions.drops.LuckyDrop;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.CommandBlock;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Minecart;
import org.bukkit.entity.Player;

public class InfiniteMinecart implements LuckyDrop {
    @Override
    public void execute(Player clicker, Location location) {
        // Builds a self-extending rail track with the player seated in a minecart

        location.add(0,0,1).getBlock().setType(Material.BEDROCK);
        // Each add changes the passed Location itself, so every placement is relative to the
        // previous one, and the caller's Location ends up four blocks toward negative z.
        location.add(0,0,-1).getBlock().setType(Material.POWERED_RAIL);
        Minecart playerMinecartBase = (Minecart) location.getWorld().spawnEntity(location, EntityType.MINECART);
        playerMinecartBase.setGlowing(true);
        playerMinecartBase.addPassenger(clicker);
        location.add(0,0,-1).getBlock().setType(Material.POWERED_RAIL);
        // Redstone blocks under the powered rails keep them powered.
        location.add(0,-1,0).getBlock().setType(Material.REDSTONE_BLOCK);
        location.add(0,0,-1).getBlock().setType(Material.REDSTONE_BLOCK);
        // The detector rail sits next to the command block, so a passing cart powers the block and
        // runs the clone.
        location.add(0,1,0).getBlock().setType(Material.DETECTOR_RAIL);
        location.add(1,0,0).getBlock().setType(Material.COMMAND_BLOCK);
        CommandBlock cloner = (CommandBlock) location.getBlock().getState();
        // The box spans the track and the command block column, and the copy lands seven blocks
        // further along negative z, extending the rails ahead of the cart.
        cloner.setCommand("clone ~-2 ~-1 ~1 ~ ~1 ~-2 ~-2 ~-1 ~-6"); // Command that clones the rail
        // Without update the command would not be written to the placed block.
        cloner.update();
        location.add(-1,0,-1).getBlock().setType(Material.POWERED_RAIL);
        location.add(0,-1,0).getBlock().setType(Material.REDSTONE_BLOCK);
        location.add(0,0,-1).getBlock().setType(Material.REDSTONE_BLOCK);
        location.add(0,1,0).getBlock().setType(Material.POWERED_RAIL);
    }
}
