// Stand-in for the Paper API: a IronGolem; no AI.
package org.bukkit.entity;

public class IronGolem extends Mob {
}
