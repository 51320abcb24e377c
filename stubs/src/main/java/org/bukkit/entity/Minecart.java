// Stand-in for the Paper API: a minecart; nothing drives it.
package org.bukkit.entity;

public class Minecart extends Entity {
}
