// Stand-in for the Paper API: a Bee; no AI.
package org.bukkit.entity;

public class Bee extends Mob {
}
