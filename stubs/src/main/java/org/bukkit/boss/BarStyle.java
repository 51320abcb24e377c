// Stand-in for the Paper API: the boss bar styles that the plugin sets.
package org.bukkit.boss;

public enum BarStyle {
    SEGMENTED_6, SOLID
}
