/*
 * Replaces the block at the drop with a furnace that is already burning for 4000 ticks.
 */
package de.pelmeto.luckyballs.interactions.drops.tierOne;

import de.pelmeto.luckyballs.interactions.drops.LuckyDrop;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Furnace;
import org.bukkit.entity.Player;

public class PoweredFurnace implements LuckyDrop {
    @Override
    public void execute(Player player, Location location) {
        location.getBlock().setType(Material.FURNACE);
        // getState(false) returns the live state rather than a snapshot, and update then applies
        // the burn time to the block.
        Furnace furnace = (Furnace) location.getBlock().getState(false);
        furnace.setBurnTime((short) 4000);
        furnace.update();
    }
}
