/*
 * Mutable holder for five values: a cooldown, a current location, a boss bar, a material and a
 * separate starting location. The constructor sets all five at once, and each has a plain getter
 * and setter. Nothing here validates or copies them, so a caller that later changes a Location it
 * passed in also changes what this object returns.
 */
package de.pelmeto.luckyballs.interactions.drops.data;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.boss.BossBar;

public class MetalDetector {
    /**
     * Boxed Integer, so it may hold null, and a caller that unboxes it to an int would then throw.
     */
    private Integer cooldown;
    private Location location;
    private BossBar bossBar;
    private Material material;
    /**
     * Kept apart from location, so the two can differ: setLocation leaves this one unchanged.
     */
    private Location starterLocation;


    public MetalDetector(Integer cooldown, Location location, BossBar bossBar, Material material, Location starterLocation) {
        this.cooldown = cooldown;
        this.location = location;
        this.bossBar = bossBar;
        this.material = material;
        this.starterLocation = starterLocation;
    }

    public Integer getCooldown() {
        return this.cooldown;
    }

    public Location getLocation() {
        return this.location;
    }

    public BossBar getBossBar() {
        return this.bossBar;
    }

    public Material getMaterial() {
        return this.material;
    }

    public Location getStarterLocation() {
        return this.starterLocation;
    }

    public void setCooldown(Integer cooldown) {
        this.cooldown = cooldown;
    }

    public void setLocation(Location location) {
        this.location = location;
    }

    public void setBossBar(BossBar bossBar) {
        this.bossBar = bossBar;
    }

    public void setMaterial(Material material) {
        this.material = material;
    }

    public void setStarterLocation(Location starterLocation) {
        this.starterLocation = starterLocation;
    }
}
