/*
 * Spawns three wolves at the drop location, each tamed and owned by the player who opened the
 * ball.
 */
package de.pelmeto.luckyballs.interactions.drops.tierOne;

import de.pelmeto.luckyballs.interactions.drops.LuckyDrop;

import org.bukkit.Location;
import org.bukkit.Sound;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.entity.Wolf;

public class TamedWolfs implements LuckyDrop {
    @Override
    public void execute(Player player, Location location) {
        player.playSound(player, Sound.ENTITY_WOLF_AMBIENT, 1, 1);

        // Three wolves that already belong to the player.
        for (int i = 0; i < 3; i++) {
            // spawnEntity with EntityType.WOLF returns a Wolf, so the cast holds.
            Wolf wolf = (Wolf) location.getWorld().spawnEntity(location, EntityType.WOLF);
            wolf.setTamed(true);
            wolf.setOwner(player);
        }
    }
}
