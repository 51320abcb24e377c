/*
 * Tags thrown eggs and snowballs as plugin projectiles when the throwing player holds the matching
 * marked item. The launch event carries no item, so the main and off hand are both checked for a
 * BYTE marker under the key; a match in either hand adds a scoreboard tag that later code reads,
 * such as ProjectileHit for "bedbug".
 */
package de.pelmeto.luckyballs.interactions.drops.events;

import de.pelmeto.luckyballs.Luckyballs;
import de.pelmeto.luckyballs.interactions.drops.tierOne.BridgeEgg;

import org.bukkit.Bukkit;
import org.bukkit.NamespacedKey;
import org.bukkit.entity.Egg;
import org.bukkit.entity.Player;
import org.bukkit.entity.Snowball;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.ProjectileLaunchEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.persistence.PersistentDataType;

public class ProjectileLaunch implements Listener {

    @EventHandler
    public void onProjectileLaunch(ProjectileLaunchEvent event) {
        if(event.getEntity() instanceof Egg egg && egg.getShooter() instanceof Player player) {
            NamespacedKey keyPDC = new NamespacedKey(Luckyballs.getInstance(), "bridge_egg");

            ItemStack mainHand = player.getInventory().getItemInMainHand();
            ItemStack offHand = player.getInventory().getItemInOffHand();

            // Either hand matching is enough, so the check does not tell which hand threw the egg.
            if (hasTag(mainHand, keyPDC) || hasTag(offHand, keyPDC)) {
                egg.addScoreboardTag("bridge_egg");
                // bridgeEggBlocks runs 3 ticks after launch, once the egg already carries its tag.
                Bukkit.getScheduler().runTaskLater(Luckyballs.getInstance(), BridgeEgg::bridgeEggBlocks, 3L);
            }
        }
        if(event.getEntity() instanceof Snowball bedbug && bedbug.getShooter() instanceof Player player) {
            NamespacedKey keyPDC = new NamespacedKey(Luckyballs.getInstance(), "bedbug");

            ItemStack mainHand = player.getInventory().getItemInMainHand();
            ItemStack offHand = player.getInventory().getItemInOffHand();

            if (hasTag(mainHand, keyPDC) || hasTag(offHand, keyPDC)) {
                bedbug.addScoreboardTag("bedbug");
            }
        }
    }
    /**
     * A null stack or one without meta returns false, and only a BYTE value under the key counts
     * as a match.
     */
    private boolean hasTag(ItemStack item, NamespacedKey key) {
        if(item == null) return false;
        ItemMeta meta = item.getItemMeta();
        return meta != null && meta.getPersistentDataContainer().has(key, PersistentDataType.BYTE);
    }
}
