// Stand-in for the Paper API: the particles that the plugin spawns.
package org.bukkit;

public enum Particle {
    ANGRY_VILLAGER, BUBBLE_POP, CRIT, DUST_COLOR_TRANSITION, HAPPY_VILLAGER, SMOKE, WITCH;

    public record DustTransition(Color fromColor, Color toColor, float size) {
    }
}
