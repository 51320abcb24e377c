// Stand-in for the Paper API: an attribute modifier, as gear or an effect adds; only flat additions
// are modelled.
package org.bukkit.attribute;

import org.bukkit.NamespacedKey;

public class AttributeModifier {
    private final double amount;

    public AttributeModifier(NamespacedKey key, double amount, Operation operation) {
        this.amount = amount;
    }

    public double getAmount() {
        return amount;
    }

    public enum Operation {
        ADD_NUMBER
    }
}
