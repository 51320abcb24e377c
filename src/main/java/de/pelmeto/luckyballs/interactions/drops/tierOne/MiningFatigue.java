/*
 * Plays a drinking sound and gives the player Mining Fatigue II (amplifier 1) for 600 ticks, with
 * its particles and icon shown.
 */
package de.pelmeto.luckyballs.interactions.drops.tierOne;

import de.pelmeto.luckyballs.interactions.drops.LuckyDrop;

import org.bukkit.Location;
import org.bukkit.Sound;
import org.bukkit.entity.Player;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

public class MiningFatigue implements LuckyDrop {
    @Override
    public void execute(Player player, Location location) {
        player.playSound(player, Sound.ENTITY_GENERIC_DRINK, 1f, 1.5f);
        player.addPotionEffect(new PotionEffect(PotionEffectType.MINING_FATIGUE, 600, 1, false, true, true));
    }
}
