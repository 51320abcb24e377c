// Stand-in for the Paper API: an entity's attribute; its value is its base plus its modifiers.
package org.bukkit.attribute;

import java.util.ArrayList;
import java.util.List;

public class AttributeInstance {
    private final Attribute attribute;
    private final List<AttributeModifier> modifiers = new ArrayList<>();
    private double baseValue;

    public AttributeInstance(Attribute attribute) {
        this.attribute = attribute;
        this.baseValue = attribute.getDefaultValue();
    }

    public Attribute getAttribute() {
        return attribute;
    }

    public double getBaseValue() {
        return baseValue;
    }

    public void setBaseValue(double baseValue) {
        this.baseValue = baseValue;
    }

    public void addModifier(AttributeModifier modifier) {
        modifiers.add(modifier);
    }

    public double getValue() {
        // The sum is not clamped to the attribute's range, unlike on a server.
        return baseValue + modifiers.stream().mapToDouble(AttributeModifier::getAmount).sum();
    }
}
