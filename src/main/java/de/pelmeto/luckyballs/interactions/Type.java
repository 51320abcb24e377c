/*
 * Lists the three lucky ball tiers, from lowest to highest.
 */
package de.pelmeto.luckyballs.interactions;

public enum Type {
    TIER_ONE,
    TIER_TWO,
    TIER_THREE
}
