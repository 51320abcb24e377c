// Stand-in for the Paper API: a fishing hook.
package org.bukkit.entity;

public class FishHook extends Projectile {
}
