// Stand-in for the Paper API: the dye colours that the plugin names.
package org.bukkit;

public enum DyeColor {
    BLUE
}
