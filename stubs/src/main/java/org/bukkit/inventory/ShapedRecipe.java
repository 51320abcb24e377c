// Stand-in for the Paper API: a recipe with rows of ingredient keys; a space is an empty slot.
package org.bukkit.inventory;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.NamespacedKey;

public class ShapedRecipe extends Recipe {
    private final Map<Character, RecipeChoice> choices = new HashMap<>();
    private String[] shape;

    public ShapedRecipe(NamespacedKey key, ItemStack result) {
        super(key, result);
    }

    public ShapedRecipe shape(String... shape) {
        this.shape = shape.clone();
        return this;
    }

    public String[] getShape() {
        return shape.clone();
    }

    public ShapedRecipe setIngredient(char key, RecipeChoice choice) {
        choices.put(key, choice);
        return this;
    }

    public Map<Character, RecipeChoice> getChoiceMap() {
        return new HashMap<>(choices);
    }
}
