/*
 * Plays a fire-charge sound, sets the world's time to night and spawns a fast zombie named Turner
 * at the drop, tagged turner.
 */
package de.pelmeto.luckyballs.interactions.drops.tierOne;

import de.pelmeto.luckyballs.interactions.drops.LuckyDrop;

import net.kyori.adventure.text.Component;

import org.bukkit.Location;
import org.bukkit.Sound;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.entity.Zombie;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

public class Turner implements LuckyDrop {
    @Override
    public void execute(Player player, Location location) {
        player.playSound(player, Sound.ITEM_FIRECHARGE_USE, 1, 1.5f);
        location.getWorld().setTime(18000);
        Zombie turner = (Zombie) location.getWorld().spawnEntity(location, EntityType.ZOMBIE);
        turner.customName(Component.text("§a§lTurner"));
        turner.setCustomNameVisible(true);
        // A duration of -1 gives Speed III (amplifier 2) with no end, no particles and no icon.
        turner.addPotionEffect(new PotionEffect(PotionEffectType.SPEED, -1, 2, false, false, false));
        turner.addScoreboardTag("turner");
    }
}
