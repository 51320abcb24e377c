// Stand-in for the Paper API: a "namespace:key" name; a plugin's keys use its name in lower case.
package org.bukkit;

import java.util.Locale;

import org.bukkit.plugin.java.JavaPlugin;

public record NamespacedKey(String namespace, String key) {

    public NamespacedKey(JavaPlugin plugin, String key) {
        this(plugin.getName().toLowerCase(Locale.ROOT), key);
    }

    public static NamespacedKey fromString(String string) {
        int colon = string.indexOf(':');
        return colon < 0 ? new NamespacedKey("minecraft", string) : new NamespacedKey(string.substring(0, colon), string.substring(colon + 1));
    }

    @Override
    public String toString() {
        return namespace + ":" + key;
    }
}
