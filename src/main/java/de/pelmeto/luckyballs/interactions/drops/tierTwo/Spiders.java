/*
 * Spawns a hostile stack at the drop location: an aggressive spider aimed at the player, carrying
 * a chain of three cave spiders in which each rides the one below it.
 */
package de.pelmeto.luckyballs.interactions.drops.tierTwo;

import de.pelmeto.luckyballs.interactions.drops.LuckyDrop;

import org.bukkit.Location;
import org.bukkit.entity.CaveSpider;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.entity.Spider;

public class Spiders implements LuckyDrop {

    @Override
    public void execute(Player player, Location location) {
        Spider spider = (Spider) location.getWorld().spawnEntity(location, EntityType.SPIDER);
        spider.setAggressive(true);
        spider.setTarget(player);
        CaveSpider caveSpider1 = (CaveSpider) location.getWorld().spawnEntity(location, EntityType.CAVE_SPIDER);
        CaveSpider caveSpider2 = (CaveSpider) location.getWorld().spawnEntity(location, EntityType.CAVE_SPIDER);
        CaveSpider caveSpider3 = (CaveSpider) location.getWorld().spawnEntity(location, EntityType.CAVE_SPIDER);
        // Only the bottom spider is given the player as a target; the riders are set up only as
        // passengers.
        spider.addPassenger(caveSpider1);
        caveSpider1.addPassenger(caveSpider2);
        caveSpider2.addPassenger(caveSpider3);
    }

}
