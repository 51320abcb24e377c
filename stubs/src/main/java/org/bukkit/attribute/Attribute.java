// Stand-in for the Paper API: the attributes that the plugin reads, with their default values.
package org.bukkit.attribute;

public enum Attribute {
    ATTACK_SPEED(4), JUMP_STRENGTH(0.42), MAX_HEALTH(20), MOVEMENT_SPEED(0.1), SCALE(1);

    private final double defaultValue;

    Attribute(double defaultValue) {
        this.defaultValue = defaultValue;
    }

    public double getDefaultValue() {
        return defaultValue;
    }
}
