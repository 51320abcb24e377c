// Stand-in for the Paper API: an effect with its duration in ticks (-1 for ever) and amplifier.
package org.bukkit.potion;

public record PotionEffect(PotionEffectType getType, int getDuration, int getAmplifier, boolean isAmbient, boolean hasParticles, boolean hasIcon) {
}
