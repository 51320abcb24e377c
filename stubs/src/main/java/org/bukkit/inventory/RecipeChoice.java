// Stand-in for the Paper API: what an ingredient slot accepts, by material or by exact item.
package org.bukkit.inventory;

import java.util.List;

import org.bukkit.Material;
import org.bukkit.Tag;

public abstract class RecipeChoice {

    public abstract boolean test(ItemStack stack);

    public static class MaterialChoice extends RecipeChoice {
        private final List<Material> materials;

        /**
         * An empty choice is accepted here, unlike Paper, which throws IllegalArgumentException.
         */
        public MaterialChoice(Material... materials) {
            this.materials = List.of(materials);
        }

        public MaterialChoice(Tag<Material> tag) {
            this.materials = List.copyOf(tag.getValues());
        }

        @Override
        public boolean test(ItemStack stack) {
            return materials.contains(stack.getType());
        }
    }

    public static class ExactChoice extends RecipeChoice {
        private final ItemStack stack;

        public ExactChoice(ItemStack stack) {
            this.stack = stack.clone();
        }

        @Override
        public boolean test(ItemStack stack) {
            return this.stack.isSimilar(stack);
        }
    }
}
