/*
 * Opens a lucky ball when its hitbox is clicked. The hitbox UUID is looked up in Place.luckyballs
 * to find the paired display, then the mapping and both entities are removed. A random drop from
 * the tier list named by the display's tag runs for the player at the display's position. If the
 * display cannot be resolved, the hitbox is still removed, but no drop runs.
 */
package de.pelmeto.luckyballs.interactions.utils;

import de.pelmeto.luckyballs.interactions.drops.DropManager;
import de.pelmeto.luckyballs.interactions.drops.LuckyDrop;

import java.util.UUID;
import java.util.concurrent.ThreadLocalRandom;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.entity.Interaction;
import org.bukkit.entity.ItemDisplay;
import org.bukkit.entity.Player;

public class Interact {
    public static void luckyballInteraction(Interaction interaction, Player player) {
        UUID interactionUUID = interaction.getUniqueId();
        // Get Display UUID
        UUID displayUUID = Place.luckyballs.get(interactionUUID);
        // Remove Interaction from the map
        Place.luckyballs.remove(interactionUUID);
        // Get Display. A hitbox that outlived the in-memory map has no display UUID.
        ItemDisplay display = displayUUID == null ? null : (ItemDisplay) Bukkit.getEntity(displayUUID);
        Location loc = new Location(Bukkit.getWorld("world"), 0, 0, 0, 0, 0);
        if (display != null) {
            // Get Location
            loc = display.getLocation();
            // Remove Display
            display.remove();
        }
        // Remove Interaction
        interaction.remove();
        // Both entities are gone before the drop runs, so a drop that spawns blocks or entities at
        // loc does not collide with the ball.
        if (display != null) {
            // Get Drop for Tier
            LuckyDrop drop = null;
            // Tier tags are checked in order, and a display with none of them gets no drop. Each
            // tier list must be non-empty, because nextInt(size) rejects a bound of 0. With 5
            // drops, the index is 0 to 4 with equal chance.
            if (display.getScoreboardTags().contains("tier_one")) {
                drop = DropManager.tierOneDrops.get(ThreadLocalRandom.current().nextInt(DropManager.tierOneDrops.size()));
            } else if (display.getScoreboardTags().contains("tier_two")) {
                drop = DropManager.tierTwoDrops.get(ThreadLocalRandom.current().nextInt(DropManager.tierTwoDrops.size()));
            } else if (display.getScoreboardTags().contains("tier_three")) {
                drop = DropManager.tierThreeDrops.get(ThreadLocalRandom.current().nextInt(DropManager.tierThreeDrops.size()));
            }
            // Execute Drop if != null
            if (drop != null) {
                drop.execute(player, loc);
            }
        }
    }
}
