// Stand-in for the Paper API: the potion effects that the plugin gives.
package org.bukkit.potion;

public enum PotionEffectType {
    BLINDNESS, INVISIBILITY, JUMP_BOOST, LEVITATION, MINING_FATIGUE, POISON, REGENERATION, RESISTANCE, SLOWNESS, SPEED, WITHER
}
