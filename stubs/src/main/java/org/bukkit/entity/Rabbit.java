// Stand-in for the Paper API: a Rabbit; no AI.
package org.bukkit.entity;

public class Rabbit extends Mob {
}
