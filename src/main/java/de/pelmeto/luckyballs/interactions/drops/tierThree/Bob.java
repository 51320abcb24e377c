/*
 * Plays a guardian flop sound to the player, then spawns a glowing elder guardian at the given
 * location.
 */
package de.pelmeto.luckyballs.interactions.drops.tierThree;

import de.pelmeto.luckyballs.interactions.drops.LuckyDrop;

import org.bukkit.Location;
import org.bukkit.Sound;
import org.bukkit.entity.ElderGuardian;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;

public class Bob implements LuckyDrop {
    @Override
    public void execute(Player player, Location spawnLocation) {
        player.playSound(player, Sound.ENTITY_GUARDIAN_FLOP, 1, 1);
        final ElderGuardian entity = (ElderGuardian) spawnLocation.getWorld().spawnEntity(spawnLocation, EntityType.ELDER_GUARDIAN);
        entity.setGlowing(true);
    }
}
