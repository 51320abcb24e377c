// Stand-in for the Paper API: an RGB colour.
package org.bukkit;

public record Color(int red, int green, int blue) {
    public static final Color PURPLE = fromRGB(128, 0, 128);

    public static Color fromRGB(int red, int green, int blue) {
        return new Color(red, green, blue);
    }
}
