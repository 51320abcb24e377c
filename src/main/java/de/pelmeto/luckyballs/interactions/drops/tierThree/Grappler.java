/*
 * Drops a glowing fishing rod named Grappler at the given location and tags it in its persistent
 * data.
 */
package de.pelmeto.luckyballs.interactions.drops.tierThree;

import de.pelmeto.luckyballs.Luckyballs;
import de.pelmeto.luckyballs.interactions.drops.LuckyDrop;
import de.pelmeto.luckyballs.recipes.utils.Recipe;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.NamespacedKey;
import org.bukkit.entity.Item;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.persistence.PersistentDataType;

public class Grappler implements LuckyDrop {

    @Override
    public void execute(Player player, Location loc) {
        Item item = loc.getWorld().dropItemNaturally(loc, Recipe.createUiItemStack(Material.FISHING_ROD, "§eGrappler", true));
        ItemStack itemStack = item.getItemStack();
        ItemMeta itemMeta = itemStack.getItemMeta();
        NamespacedKey key = new NamespacedKey(Luckyballs.getInstance(), "grappler");
        // Stores byte 1 under the plugin-namespaced key grappler. getItemMeta hands back a copy,
        // so the meta is written to the stack and the stack back onto the entity for the tag to
        // reach the dropped item.
        itemMeta.getPersistentDataContainer().set(key, PersistentDataType.BYTE, (byte) 1);
        itemStack.setItemMeta(itemMeta);
        item.setItemStack(itemStack);
        item.setGlowing(true);
    }
}
