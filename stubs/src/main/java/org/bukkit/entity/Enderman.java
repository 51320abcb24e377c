// Stand-in for the Paper API: a Enderman; no AI.
package org.bukkit.entity;

public class Enderman extends Mob {
}
