/*
 * Spawns five endermen at the lucky ball location and chains them as passengers, each riding the
 * one before, so they form a single stack five tall.
 */
package de.pelmeto.luckyballs.interactions.drops.tierThree;

import de.pelmeto.luckyballs.interactions.drops.LuckyDrop;

import org.bukkit.Location;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;

public class Enderman implements LuckyDrop {
    @Override
    public void execute(Player player, Location luckyBallLocation) {
        org.bukkit.entity.Enderman enderman1 = (org.bukkit.entity.Enderman) luckyBallLocation.getWorld().spawnEntity(luckyBallLocation, EntityType.ENDERMAN);
        org.bukkit.entity.Enderman enderman2 = (org.bukkit.entity.Enderman) luckyBallLocation.getWorld().spawnEntity(luckyBallLocation, EntityType.ENDERMAN);
        org.bukkit.entity.Enderman enderman3 = (org.bukkit.entity.Enderman) luckyBallLocation.getWorld().spawnEntity(luckyBallLocation, EntityType.ENDERMAN);
        org.bukkit.entity.Enderman enderman4 = (org.bukkit.entity.Enderman) luckyBallLocation.getWorld().spawnEntity(luckyBallLocation, EntityType.ENDERMAN);
        org.bukkit.entity.Enderman enderman5 = (org.bukkit.entity.Enderman) luckyBallLocation.getWorld().spawnEntity(luckyBallLocation, EntityType.ENDERMAN);
        // Each enderman rides the one spawned before it, so enderman1 is at the bottom of the
        // stack and enderman5 is on top.
        enderman1.addPassenger(enderman2);
        enderman2.addPassenger(enderman3);
        enderman3.addPassenger(enderman4);
        enderman4.addPassenger(enderman5);
    }
}
