// Stand-in for the Paper API: a ElderGuardian; no AI.
package org.bukkit.entity;

public class ElderGuardian extends Mob {
}
