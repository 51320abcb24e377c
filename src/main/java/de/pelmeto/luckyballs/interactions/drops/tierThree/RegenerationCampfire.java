package de.pelmeto.luckyballs.interactions.drops.tierThree;

import de.pelmeto.luckyballs.Luckyballs;
import de.pelmeto.luckyballs.interactions.drops.LuckyDrop;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.entity.Player;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;
import org.bukkit.scheduler.BukkitRunnable;

public class RegenerationCampfire implements LuckyDrop {
    @Override
    public void execute(Player player, Location loc) {
        player.playSound(player, Sound.BLOCK_CAMPFIRE_CRACKLE, 1f, 1f);
        loc.getBlock().setType(Material.CAMPFIRE);

        new BukkitRunnable() {
            // Runs once a second, so 60 runs last one minute.
            private int cooldown = 60;

            @Override
            public void run() {
                if (cooldown <= 0) {
                    cancel();
                    return;
                }
                cooldown--;
                // Regeneration I heals when its remaining ticks are a multiple of 50, so each
                // renewal of 60 ticks passes 50 before the next one, 20 ticks later.
                for (Player nearbyPlayer : loc.getNearbyPlayers(5)) {
                    nearbyPlayer.addPotionEffect(new PotionEffect(PotionEffectType.REGENERATION, 60, 0, false, true, true));
                }
            }
        }.runTaskTimer(Luckyballs.getInstance(), 0, 20);
    }
}
