/*
 * Drops a glowing tier-three lucky ball, a button item with the luckyballs:ball_tier_three custom
 * model, together with an enchanting sound and a small puff of witch particles.
 */
package de.pelmeto.luckyballs.interactions.drops.tierTwo;

import de.pelmeto.luckyballs.interactions.drops.LuckyDrop;
import de.pelmeto.luckyballs.recipes.utils.Recipe;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Particle;
import org.bukkit.Sound;
import org.bukkit.entity.Item;
import org.bukkit.entity.Player;

public class TierThree implements LuckyDrop {

    @Override
    public void execute(Player player, Location location) {

        player.playSound(player, Sound.BLOCK_ENCHANTMENT_TABLE_USE, 1f, 1.2f);
        Item ball = location.getWorld().dropItemNaturally(location, Recipe.createUiItemStackCustomModel(Material.OAK_BUTTON, "luckyballs:ball_tier_three", "§dLucky Ball §lT3", false, " ", "§f§7Includes: §fEnd access - High Risk - High Reward"));
        // Eight particles spread 0.1 blocks on each axis with near-zero speed, so they stay
        // bunched at the drop point.
        location.getWorld().spawnParticle(Particle.WITCH, location, 8, 0.1, 0.1, 0.1, 0.0009);
        ball.setGlowing(true);

    }

}
