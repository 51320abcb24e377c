/*
 * Trades maximum health against movement speed through a dropped golden hoe tagged under the
 * plugin's speed_item key. addSpeed takes one heart (2 health) for +0.01 base speed, and
 * removeSpeed does the reverse; each returns false when the step would push a value to zero or an
 * attribute is missing. Both finish with alignDefault, which snaps speed back to 0.1 whenever max
 * health is exactly 20. resetHealthAttribute restores every online player to that default.
 */
package de.pelmeto.luckyballs.interactions.drops.tierTwo;

import de.pelmeto.luckyballs.Luckyballs;
import de.pelmeto.luckyballs.interactions.drops.LuckyDrop;
import de.pelmeto.luckyballs.recipes.utils.Recipe;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.NamespacedKey;
import org.bukkit.attribute.Attribute;
import org.bukkit.attribute.AttributeInstance;
import org.bukkit.entity.Item;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.persistence.PersistentDataType;

public class SpeedItem implements LuckyDrop {

    @Override
    public void execute(Player player, Location location) {
        Item speedItem = location.getWorld().dropItemNaturally(location, Recipe.createUiItemStack(Material.GOLDEN_HOE, "§bSpeed Item", false, " ", "§7Click          = +1 Speed | -1 HP", "§7Sneak-click = -1 Speed | +1 HP"));

        ItemStack itemStack = speedItem.getItemStack();
        ItemMeta itemMeta = itemStack.getItemMeta();

        NamespacedKey namespacedKey = new NamespacedKey(Luckyballs.getInstance(), "speed_item");
        // A byte of 1 in the persistent data marks this stack independently of its display name.
        itemMeta.getPersistentDataContainer().set(namespacedKey, PersistentDataType.BYTE, (byte) 1);

        itemStack.setItemMeta(itemMeta);

        speedItem.setItemStack(itemStack);

    }

    public static Boolean addSpeed(Player player) {
        AttributeInstance healthAttr = player.getAttribute(Attribute.MAX_HEALTH);
        if (healthAttr != null) {
            double baseHealth = healthAttr.getBaseValue();
            // Refuses at 2 health or below, so the lowest reachable base max health is 2; starting
            // from 20 this allows nine steps.
            if(baseHealth - 2 <= 0) {
                return false;
            }
            healthAttr.setBaseValue(healthAttr.getBaseValue() - 2);

            AttributeInstance speedAttr = player.getAttribute(Attribute.MOVEMENT_SPEED);
            if (speedAttr != null) {
                speedAttr.setBaseValue(speedAttr.getBaseValue() + 0.01);
            } else {
                return false;
            }

            alignDefault(player);

            return true;
        }
        return false;
    }

    public static Boolean removeSpeed(Player player) {
        AttributeInstance speedAttr = player.getAttribute(Attribute.MOVEMENT_SPEED);
        if (speedAttr != null) {
            double baseSpeed = speedAttr.getBaseValue();
            // Speed must stay above zero, so the step is refused at a base of 0.01 or less.
            if(baseSpeed -0.01 <= 0) {
                return false;
            }
            speedAttr.setBaseValue(speedAttr.getBaseValue() - 0.01);

            AttributeInstance healthAttr = player.getAttribute(Attribute.MAX_HEALTH);
            if (healthAttr != null) {
                healthAttr.setBaseValue(healthAttr.getBaseValue() + 2);
            } else {
                return false;
            }

            alignDefault(player);

            return true;
        }
        return false;
    }

    /**
     * Pairs health 20 with the default speed 0.1, so that after equal numbers of add and remove
     * steps any floating-point drift in the running sum is discarded. For example, 20 goes to 18
     * with speed 0.11, and going back to 20 sets speed to 0.1.
     */
    private static void alignDefault(Player player) {
        AttributeInstance healthAttr = player.getAttribute(Attribute.MAX_HEALTH);
        if (healthAttr != null) {
            if(healthAttr.getBaseValue() == 20) {
                AttributeInstance speedAttr = player.getAttribute(Attribute.MOVEMENT_SPEED);
                if (speedAttr != null) {
                    speedAttr.setBaseValue(0.1f);
                }
            }
        }
    }

    /**
     * Sets each online player's base max health to 20, after which alignDefault also resets their
     * speed.
     */
    public static void resetHealthAttribute() {
        for (Player player : Bukkit.getOnlinePlayers()) {
            AttributeInstance healthAttr = player.getAttribute(Attribute.MAX_HEALTH);
            if (healthAttr != null) {
                healthAttr.setBaseValue(20);
            }
            alignDefault(player);
        }
    }

}
