// Stand-in for the Paper API: a thrown bottle o' enchanting.
package org.bukkit.entity;

public class ThrownExpBottle extends Projectile {
}
