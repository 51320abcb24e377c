// Stand-in for the Paper API: the poses that the plugin sets.
package org.bukkit.entity;

public enum Pose {
    STANDING, SNEAKING
}
