// Stand-in for the Paper API: a named set of materials.
package org.bukkit;

import java.util.Arrays;
import java.util.Set;
import java.util.stream.Collectors;

public class Tag<T> {
    public static final Tag<Material> PLANKS = new Tag<>(Arrays.stream(Material.values()).filter(material -> material.name().endsWith("_PLANKS")).collect(Collectors.toSet()));

    private final Set<T> values;

    private Tag(Set<T> values) {
        this.values = values;
    }

    public Set<T> getValues() {
        return values;
    }
}
