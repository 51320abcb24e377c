// Stand-in for the Paper API: an item's name, lore, looks, enchantments, stack size and data.
package org.bukkit.inventory.meta;

import java.util.List;
import java.util.Map;

import net.kyori.adventure.text.Component;

import org.bukkit.NamespacedKey;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.persistence.PersistentDataContainer;

/**
 * Unset glint override and stack size read as null here, while Paper's getters return primitives
 * behind has-checks.
 */
public interface ItemMeta {
    Component displayName();

    void displayName(Component displayName);

    List<Component> lore();

    void lore(List<? extends Component> lore);

    Boolean getEnchantmentGlintOverride();

    void setEnchantmentGlintOverride(Boolean override);

    NamespacedKey getItemModel();

    void setItemModel(NamespacedKey itemModel);

    boolean addEnchant(Enchantment enchantment, int level, boolean ignoreLevelRestriction);

    Map<Enchantment, Integer> getEnchants();

    Integer getMaxStackSize();

    void setMaxStackSize(Integer maxStackSize);

    PersistentDataContainer getPersistentDataContainer();
}
