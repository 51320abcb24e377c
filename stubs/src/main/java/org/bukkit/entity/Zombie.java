// Stand-in for the Paper API: a Zombie; no AI.
package org.bukkit.entity;

public class Zombie extends Mob {
}
