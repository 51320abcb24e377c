/*
 * Lists the ten recipe kinds that RecipeManager.registerRecipe dispatches on.
 */
package de.pelmeto.luckyballs.recipes;

public enum Recipe {
    T1, T2, T3, ENCHANTED_IRON_INGOT, BLOOD_IRON_INGOT, OP_GOLDEN_APPLE, END_PORTAL_FRAME, ELYTRA, WEAK_EYE_OF_ENDER, EYE_OF_ENDER
}
