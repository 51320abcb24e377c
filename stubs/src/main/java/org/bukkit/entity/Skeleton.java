// Stand-in for the Paper API: a Skeleton; no AI.
package org.bukkit.entity;

public class Skeleton extends Mob {
}
