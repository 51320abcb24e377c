// Stand-in for the Paper API: a thrown egg.
package org.bukkit.entity;

public class Egg extends Projectile {
}
