/*
 * Plays a beacon sound and makes the opener's world a clear day: the time is set to noon and any
 * storm is stopped.
 */
package de.pelmeto.luckyballs.interactions.drops.tierThree;

import de.pelmeto.luckyballs.interactions.drops.LuckyDrop;

import org.bukkit.Location;
import org.bukkit.Sound;
import org.bukkit.entity.Player;

public class Summer implements LuckyDrop {
    @Override
    public void execute(Player player, Location loc) {
        player.playSound(player, Sound.BLOCK_BEACON_ACTIVATE, 1f, 1.5f);
        // 6000 is noon. Like Turner, this changes the whole world.
        loc.getWorld().setTime(6000);
        loc.getWorld().setStorm(false);
    }
}
