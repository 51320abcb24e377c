// Stand-in for the Paper API: a Chicken; no AI.
package org.bukkit.entity;

public class Chicken extends Mob {
}
