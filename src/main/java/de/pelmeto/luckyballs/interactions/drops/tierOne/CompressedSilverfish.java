/*
 * Plays a witch-celebrate sound to the player and spawns one silverfish with an always-visible
 * custom name at the location.
 */
package de.pelmeto.luckyballs.interactions.drops.tierOne;

import de.pelmeto.luckyballs.interactions.drops.LuckyDrop;

import net.kyori.adventure.text.Component;

import org.bukkit.Location;
import org.bukkit.Sound;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.entity.Silverfish;

public class CompressedSilverfish implements LuckyDrop {
    @Override
    public void execute(Player player, Location location) {
        player.playSound(player, Sound.ENTITY_WITCH_CELEBRATE, 1, 1);

        Silverfish silverfish = (Silverfish) location.getWorld().spawnEntity(location, EntityType.SILVERFISH);
        silverfish.customName(Component.text("§6§lCompressed Silverfish"));
        silverfish.setCustomNameVisible(true);

        // The scoreboard tag is what sets this silverfish apart from ordinary ones in tag checks.
        silverfish.addScoreboardTag("CompressedSilverfish");
    }
}
