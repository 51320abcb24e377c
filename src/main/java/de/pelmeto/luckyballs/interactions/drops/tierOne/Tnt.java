/*
 * Launches a primed TNT straight up. Thirty ticks later, eight more TNT spawn at its current
 * position and scatter in a ring around it, so one drop produces nine explosions.
 */
package de.pelmeto.luckyballs.interactions.drops.tierOne;

import de.pelmeto.luckyballs.Luckyballs;
import de.pelmeto.luckyballs.interactions.drops.LuckyDrop;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.entity.TNTPrimed;
import org.bukkit.util.Vector;

public class Tnt implements LuckyDrop {
    @Override
    public void execute(Player player, Location location) {
        TNTPrimed tntPrimed = (TNTPrimed) location.getWorld().spawnEntity(location, EntityType.TNT);
        // The TNT rises at 0.7 upward. Its 100-tick fuse leaves 70 ticks after the split, so the
        // first TNT still exists when the delayed task reads its location.
        Vector vector = new Vector(0, 0.7, 0);
        tntPrimed.setVelocity(vector);
        tntPrimed.setFuseTicks(100);
        // Each of the eight gets 0.3 upward and moves outward along one of four axis or four
        // diagonal directions. The diagonal ones move about 0.42 horizontally, since both X and Z
        // are 0.3. None has its fuse set, so each keeps the default.
        Bukkit.getScheduler().runTaskLater(Luckyballs.getInstance(), () -> {
            TNTPrimed tntPrimed1 = (TNTPrimed) tntPrimed.getWorld().spawnEntity(tntPrimed.getLocation(), EntityType.TNT);
            Vector vector1 = new Vector(0.3, 0.3, 0.3);
            tntPrimed1.setVelocity(vector1);
            TNTPrimed tntPrimed2 = (TNTPrimed) tntPrimed.getWorld().spawnEntity(tntPrimed.getLocation(), EntityType.TNT);
            Vector vector2 = new Vector(-0.3, 0.3, -0.3);
            tntPrimed2.setVelocity(vector2);
            TNTPrimed tntPrimed3 = (TNTPrimed) tntPrimed.getWorld().spawnEntity(tntPrimed.getLocation(), EntityType.TNT);
            Vector vector3 = new Vector(-0.3, 0.3, 0.3);
            tntPrimed3.setVelocity(vector3);
            TNTPrimed tntPrimed4 = (TNTPrimed) tntPrimed.getWorld().spawnEntity(tntPrimed.getLocation(), EntityType.TNT);
            Vector vector4 = new Vector(0.3, 0.3, -0.3);
            tntPrimed4.setVelocity(vector4);
            TNTPrimed tntPrimed5 = (TNTPrimed) tntPrimed.getWorld().spawnEntity(tntPrimed.getLocation(), EntityType.TNT);
            Vector vector5 = new Vector(0.3, 0.3, 0);
            tntPrimed5.setVelocity(vector5);
            TNTPrimed tntPrimed6 = (TNTPrimed) tntPrimed.getWorld().spawnEntity(tntPrimed.getLocation(), EntityType.TNT);
            Vector vector6 = new Vector(-0.3, 0.3, 0);
            tntPrimed6.setVelocity(vector6);
            TNTPrimed tntPrimed7 = (TNTPrimed) tntPrimed.getWorld().spawnEntity(tntPrimed.getLocation(), EntityType.TNT);
            Vector vector7 = new Vector(0, 0.3, 0.3);
            tntPrimed7.setVelocity(vector7);
            TNTPrimed tntPrimed8 = (TNTPrimed) tntPrimed.getWorld().spawnEntity(tntPrimed.getLocation(), EntityType.TNT);
            Vector vector8 = new Vector(0, 0.3, -0.3);
            tntPrimed8.setVelocity(vector8);
        }, 30L);
    }
}
