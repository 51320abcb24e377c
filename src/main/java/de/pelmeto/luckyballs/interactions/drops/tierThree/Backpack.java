/*
 * Drops a glowing leather item that uses the bundle model and is named Backpack at the lucky ball,
 * after an ender chest sound. It then tags the dropped stack's meta with a random UUID string
 * under the plugin key "backpack" and writes the meta back. The public static backpacks map links
 * UUIDs to inventories and is shared across the plugin.
 */
package de.pelmeto.luckyballs.interactions.drops.tierThree;

import de.pelmeto.luckyballs.Luckyballs;
import de.pelmeto.luckyballs.interactions.drops.LuckyDrop;
import de.pelmeto.luckyballs.recipes.utils.Recipe;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.NamespacedKey;
import org.bukkit.Sound;
import org.bukkit.entity.Item;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.persistence.PersistentDataType;

public class Backpack implements LuckyDrop {
    public static final Map<UUID, Inventory> backpacks = new HashMap<>();

    @Override
    public void execute(Player player, Location luckyBallLocation) {
        player.playSound(player, Sound.BLOCK_ENDER_CHEST_OPEN, 1, 1);
        final Item backpack = luckyBallLocation.getWorld().dropItemNaturally(luckyBallLocation, Recipe.createUiItemStackCustomModel(Material.LEATHER, "minecraft:bundle", "§eBackpack", false));
        backpack.setGlowing(true);

        // Check if the item has the BACKPACK metadata
        final ItemMeta itemMeta = backpack.getItemStack().getItemMeta();
        final NamespacedKey key = new NamespacedKey(Luckyballs.getInstance(), "backpack");
        if (!itemMeta.getPersistentDataContainer().has(key, PersistentDataType.STRING)) {
            // The UUID is generated per drop, so two backpacks dropped one after the other carry
            // different ids, and an id that is already present is kept rather than replaced.
            itemMeta.getPersistentDataContainer().set(key, PersistentDataType.STRING, UUID.randomUUID().toString());
        }
        backpack.getItemStack().setItemMeta(itemMeta);
    }
}
