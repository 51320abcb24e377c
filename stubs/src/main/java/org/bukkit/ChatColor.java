// Stand-in for the Paper API: legacy colour codes; each prints as its section-sign code.
package org.bukkit;

public enum ChatColor {
    AQUA('b'), BOLD('l'), GRAY('7'), GREEN('a'), LIGHT_PURPLE('d'), WHITE('f');

    private final char code;

    ChatColor(char code) {
        this.code = code;
    }

    @Override
    public String toString() {
        return "§" + code;
    }
}
