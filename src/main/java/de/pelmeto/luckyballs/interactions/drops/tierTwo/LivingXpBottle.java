/*
 * Spawns a medium slime named Living XP Bottle that glows, regenerates and has 50 base max health,
 * and tags it LivingXPBottle so other code can find it.
 */
package de.pelmeto.luckyballs.interactions.drops.tierTwo;

import de.pelmeto.luckyballs.interactions.drops.LuckyDrop;

import net.kyori.adventure.text.Component;

import org.bukkit.Location;
import org.bukkit.attribute.Attribute;
import org.bukkit.attribute.AttributeInstance;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.entity.Slime;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

public class LivingXpBottle implements LuckyDrop {
    @Override
    public void execute(Player clicker, Location location) {
        Slime slime = (Slime) location.getWorld().spawnEntity(location, EntityType.SLIME);
        slime.customName(Component.text("§aLiving XP Bottle"));
        slime.setCustomNameVisible(true);
        slime.setGlowing(true);
        // Duration -1 makes the effect infinite, and amplifier 255 heals very fast. The three
        // false flags hide ambient effects, particles and the icon.
        slime.addPotionEffect(new PotionEffect(PotionEffectType.REGENERATION, -1, 255, false, false, false));
        // Size 2 sets the slime's size, which also affects its hitbox.
        slime.setSize(2);

        AttributeInstance attribute = slime.getAttribute(Attribute.MAX_HEALTH);
        // Only the base max health is raised; the current health is not set here.
        if (attribute != null) attribute.setBaseValue(50);

        slime.addScoreboardTag("LivingXPBottle");
    }
}
