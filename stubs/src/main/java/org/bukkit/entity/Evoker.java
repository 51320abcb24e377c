// Stand-in for the Paper API: a Evoker; no AI.
package org.bukkit.entity;

public class Evoker extends Mob {
}
