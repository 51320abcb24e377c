// Stand-in for the Paper API: the enchantments that the plugin adds.
package org.bukkit.enchantments;

public enum Enchantment {
    BINDING_CURSE, FLAME, KNOCKBACK, MENDING, POWER
}
