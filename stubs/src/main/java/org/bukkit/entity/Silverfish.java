// Stand-in for the Paper API: a Silverfish; no AI.
package org.bukkit.entity;

public class Silverfish extends Mob {
}
