// Stand-in for the Paper API: a recipe whose ingredients may lie anywhere in the grid.
package org.bukkit.inventory;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Material;
import org.bukkit.NamespacedKey;

public class ShapelessRecipe extends Recipe {
    private final List<RecipeChoice> choices = new ArrayList<>();

    public ShapelessRecipe(NamespacedKey key, ItemStack result) {
        super(key, result);
    }

    public ShapelessRecipe addIngredient(Material ingredient) {
        choices.add(new RecipeChoice.MaterialChoice(ingredient));
        return this;
    }

    /**
     * The ingredient must be similar to this stack.
     */
    public ShapelessRecipe addIngredient(ItemStack ingredient) {
        choices.add(new RecipeChoice.ExactChoice(ingredient));
        return this;
    }

    public List<RecipeChoice> getChoiceList() {
        return new ArrayList<>(choices);
    }
}
