// Stand-in for the Paper API: a Blaze; no AI.
package org.bukkit.entity;

public class Blaze extends Mob {
}
