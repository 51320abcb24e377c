// Stand-in for the Paper API: the boss bar colours that the plugin sets.
package org.bukkit.boss;

public enum BarColor {
    GREEN, RED, YELLOW
}
