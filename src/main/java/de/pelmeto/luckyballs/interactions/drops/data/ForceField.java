/*
 * Holds a mutable pair of a boxed cooldown and a boss bar. The constructor and setters store the
 * given references as they are, and either may be null.
 */
package de.pelmeto.luckyballs.interactions.drops.data;

import org.bukkit.boss.BossBar;

public class ForceField {
    private Integer cooldown;
    private BossBar bossBar;


    public ForceField(Integer cooldown, BossBar bossBar) {
        this.cooldown = cooldown;
        this.bossBar = bossBar;
    }

    public Integer getCooldown() {
        return this.cooldown;
    }

    public BossBar getBossBar() {
        return this.bossBar;
    }

    public void setCooldown(Integer cooldown) {
        this.cooldown = cooldown;
    }

    public void setBossBar(BossBar bossBar) {
        this.bossBar = bossBar;
    }
}
