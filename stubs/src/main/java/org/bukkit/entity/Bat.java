// Stand-in for the Paper API: a Bat; no AI.
package org.bukkit.entity;

public class Bat extends Mob {
}
