/*
 * Spawns two tiny, tagged slimes with 100 health and endless fast regeneration. Each carries an
 * item display of a mushroom, red on the first and brown on the second. Both pairs are built the
 * same way and differ only in the mushroom item.
 */
package de.pelmeto.luckyballs.interactions.drops.tierTwo;

import de.pelmeto.luckyballs.interactions.drops.LuckyDrop;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.attribute.Attribute;
import org.bukkit.attribute.AttributeInstance;
import org.bukkit.entity.Display;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.ItemDisplay;
import org.bukkit.entity.Player;
import org.bukkit.entity.Slime;
import org.bukkit.inventory.ItemStack;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;
import org.bukkit.util.Transformation;

public class PoisonousSlimes implements LuckyDrop {
    @Override
    public void execute(Player clicker, Location location) {
        Slime slime = (Slime) location.getWorld().spawnEntity(location, EntityType.SLIME);
        // Size 0 is the smallest slime.
        slime.setSize(0);

        AttributeInstance healthAttribute = slime.getAttribute(Attribute.MAX_HEALTH);
        // The max health is raised before setHealth because Bukkit rejects a health value above
        // the current maximum.
        if (healthAttribute != null) healthAttribute.setBaseValue(100);
        slime.setHealth(100);

        // An infinite, hidden regeneration effect at amplifier 255, so the slime heals very fast.
        slime.addPotionEffect(new PotionEffect(PotionEffectType.REGENERATION, -1, 255, false, false, false));

        // The PoisonousSlime tag is what lets other code recognise these slimes.
        slime.addScoreboardTag("PoisonousSlime");

        ItemDisplay itemDisplay = (ItemDisplay) location.getWorld().spawnEntity(location, EntityType.ITEM_DISPLAY);
        Transformation transformation = itemDisplay.getTransformation();
        // Lifts the mushroom 0.4 blocks above the display's origin so it sits on top of the tiny
        // slime.
        transformation.getTranslation().set(0, 0.4f, 0);
        itemDisplay.setTransformation(transformation);
        // VERTICAL billboarding turns the item around the vertical axis to face the viewer.
        itemDisplay.setBillboard(Display.Billboard.VERTICAL);
        itemDisplay.setItemStack(new ItemStack(Material.RED_MUSHROOM));

        // As a passenger, the display follows the slime as it hops around.
        slime.addPassenger(itemDisplay);


        // BROWN MUSHROOM SLIME
        Slime slime2 = (Slime) location.getWorld().spawnEntity(location, EntityType.SLIME);
        // Same setup as the first slime; the tag is added before health here, which has no effect
        // on the result.
        slime2.setSize(0);
        slime2.addScoreboardTag("PoisonousSlime");

        AttributeInstance healthAttribute2 = slime2.getAttribute(Attribute.MAX_HEALTH);
        if (healthAttribute2 != null) healthAttribute2.setBaseValue(100);
        // As above, the max health must be set first or the 100 health would exceed the default
        // maximum.
        slime2.setHealth(100);

        slime2.addPotionEffect(new PotionEffect(PotionEffectType.REGENERATION, -1, 255, false, false, false));

        ItemDisplay itemDisplay2 = (ItemDisplay) location.getWorld().spawnEntity(location, EntityType.ITEM_DISPLAY);
        Transformation transformation2 = itemDisplay2.getTransformation();
        transformation2.getTranslation().set(0, 0.4f, 0);
        itemDisplay2.setTransformation(transformation2);
        itemDisplay2.setBillboard(Display.Billboard.VERTICAL);
        itemDisplay2.setItemStack(new ItemStack(Material.BROWN_MUSHROOM));

        slime2.addPassenger(itemDisplay2);
    }
}
