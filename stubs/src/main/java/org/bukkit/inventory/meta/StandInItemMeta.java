// Stand-in for the Paper API: the one class behind every item meta type; equal when every field is.
package org.bukkit.inventory.meta;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import net.kyori.adventure.text.Component;

import org.bukkit.Color;
import org.bukkit.NamespacedKey;
import org.bukkit.block.BlockState;
import org.bukkit.block.Chest;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.ItemStack;
import org.bukkit.persistence.PersistentDataContainer;
import org.bukkit.potion.PotionEffect;

/**
 * One class stands behind every meta interface, so any item's meta can be cast to any meta type,
 * unlike Paper, where a mismatched material makes the cast fail.
 */
public class StandInItemMeta implements Damageable, PotionMeta, CrossbowMeta, BlockStateMeta, Cloneable {
    private Component displayName;
    private List<Component> lore;
    private Boolean enchantmentGlintOverride;
    private NamespacedKey itemModel;
    private Map<Enchantment, Integer> enchants = new LinkedHashMap<>();
    private Integer maxStackSize;
    private int damage;
    private List<PotionEffect> customEffects = new ArrayList<>();
    private Color color;
    private List<ItemStack> chargedProjectiles = new ArrayList<>();
    private BlockState blockState;
    private PersistentDataContainer persistentDataContainer = new PersistentDataContainer();

    @Override
    public Component displayName() {
        return displayName;
    }

    @Override
    public void displayName(Component displayName) {
        this.displayName = displayName;
    }

    @Override
    public List<Component> lore() {
        return lore == null ? null : new ArrayList<>(lore);
    }

    @Override
    public void lore(List<? extends Component> lore) {
        this.lore = lore == null || lore.isEmpty() ? null : new ArrayList<>(lore);
    }

    @Override
    public Boolean getEnchantmentGlintOverride() {
        return enchantmentGlintOverride;
    }

    @Override
    public void setEnchantmentGlintOverride(Boolean override) {
        this.enchantmentGlintOverride = override;
    }

    @Override
    public NamespacedKey getItemModel() {
        return itemModel;
    }

    @Override
    public void setItemModel(NamespacedKey itemModel) {
        this.itemModel = itemModel;
    }

    @Override
    public boolean addEnchant(Enchantment enchantment, int level, boolean ignoreLevelRestriction) {
        // Unlike Paper, the level restriction flag is ignored and any level is stored; the result
        // is true unless the same level was already set.
        return !Objects.equals(enchants.put(enchantment, level), level);
    }

    @Override
    public Map<Enchantment, Integer> getEnchants() {
        return new LinkedHashMap<>(enchants);
    }

    @Override
    public Integer getMaxStackSize() {
        return maxStackSize;
    }

    @Override
    public void setMaxStackSize(Integer maxStackSize) {
        this.maxStackSize = maxStackSize;
    }

    @Override
    public PersistentDataContainer getPersistentDataContainer() {
        return persistentDataContainer;
    }

    @Override
    public int getDamage() {
        return damage;
    }

    @Override
    public void setDamage(int damage) {
        this.damage = damage;
    }

    @Override
    public boolean addCustomEffect(PotionEffect effect, boolean overwrite) {
        boolean present = customEffects.stream().anyMatch(existing -> existing.getType() == effect.getType());
        if (present && !overwrite) {
            return false;
        }
        // An overwritten effect moves to the end of the list, where Paper replaces it at its old
        // position.
        customEffects.removeIf(existing -> existing.getType() == effect.getType());
        customEffects.add(effect);
        return true;
    }

    @Override
    public List<PotionEffect> getCustomEffects() {
        return new ArrayList<>(customEffects);
    }

    @Override
    public Color getColor() {
        return color;
    }

    @Override
    public void setColor(Color color) {
        this.color = color;
    }

    @Override
    public void addChargedProjectile(ItemStack projectile) {
        chargedProjectiles.add(projectile.clone());
    }

    @Override
    public List<ItemStack> getChargedProjectiles() {
        return new ArrayList<>(chargedProjectiles);
    }

    /**
     * Only chests carry a block state here, so a missing one is a new, empty chest.
     */
    @Override
    public BlockState getBlockState() {
        return blockState == null ? new Chest(null) : blockState;
    }

    @Override
    public void setBlockState(BlockState blockState) {
        this.blockState = blockState;
    }

    @Override
    public StandInItemMeta clone() {
        try {
            StandInItemMeta copy = (StandInItemMeta) super.clone();
            copy.enchants = new LinkedHashMap<>(enchants);
            copy.customEffects = new ArrayList<>(customEffects);
            copy.chargedProjectiles = new ArrayList<>(chargedProjectiles);
            copy.persistentDataContainer = persistentDataContainer.copy();
            return copy;
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }

    private List<Object> fields() {
        return Arrays.asList(displayName, lore, enchantmentGlintOverride, itemModel, enchants, maxStackSize, damage, customEffects, color, chargedProjectiles,
                blockState, persistentDataContainer);
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof StandInItemMeta meta && fields().equals(meta.fields());
    }

    @Override
    public int hashCode() {
        return fields().hashCode();
    }

    @Override
    public String toString() {
        return "ItemMeta" + fields();
    }
}
