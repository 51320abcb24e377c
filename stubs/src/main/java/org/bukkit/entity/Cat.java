// Stand-in for the Paper API: a Cat; no AI.
package org.bukkit.entity;

public class Cat extends Mob {
}
