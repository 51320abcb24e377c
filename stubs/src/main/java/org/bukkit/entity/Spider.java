// Stand-in for the Paper API: a Spider; no AI.
package org.bukkit.entity;

public class Spider extends Mob {
}
