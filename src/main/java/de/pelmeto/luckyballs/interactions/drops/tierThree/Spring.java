/*
 * Gives the opener Jump Boost II for five minutes, with particles and an icon shown, and plays a
 * drinking sound at a raised pitch.
 */
package de.pelmeto.luckyballs.interactions.drops.tierThree;

import de.pelmeto.luckyballs.interactions.drops.LuckyDrop;

import org.bukkit.Location;
import org.bukkit.Sound;
import org.bukkit.entity.Player;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

public class Spring implements LuckyDrop {
    @Override
    public void execute(Player player, Location loc) {
        player.playSound(player, Sound.ENTITY_GENERIC_DRINK, 1f, 1.5f);
        // 6000 ticks are 5 minutes. Amplifier 1 is level II.
        player.addPotionEffect(new PotionEffect(PotionEffectType.JUMP_BOOST, 20 * 60 * 5, 1, false, true, true));
    }
}
