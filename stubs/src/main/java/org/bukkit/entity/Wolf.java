// Stand-in for the Paper API: a wolf, which can be tamed.
package org.bukkit.entity;

public class Wolf extends Tameable {
}
