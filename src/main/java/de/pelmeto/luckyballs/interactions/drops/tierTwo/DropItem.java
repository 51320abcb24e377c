/*
 * For one minute, makes each affected player drop their main-hand item every tick. A static map
 * keeps each player's remaining ticks. One shared repeating task, which dropItem starts only when
 * none is running, counts the ticks down. The task cancels itself on the first tick that finds the
 * map empty.
 */
package de.pelmeto.luckyballs.interactions.drops.tierTwo;

import de.pelmeto.luckyballs.Luckyballs;
import de.pelmeto.luckyballs.interactions.drops.LuckyDrop;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Sound;
import org.bukkit.entity.Item;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.scheduler.BukkitRunnable;

public class DropItem implements LuckyDrop {

    public static BukkitRunnable task = null;
    private static final HashMap<UUID, Integer> itemDrops = new HashMap<>();

    public void execute(Player player, Location location) {
        player.playSound(player, Sound.ENTITY_CHICKEN_EGG, 1, 1);
        // 1200 ticks is one minute, and triggering the drop again resets the count.
        itemDrops.put(player.getUniqueId(), 20*60);
        dropItem();
    }

    public static void dropItem() {
        if (task != null) {
            return;
        }
        task = new BukkitRunnable() {
            @Override
            public void run() {
                if (itemDrops.isEmpty()) {
                    cancel();
                    task = null;
                    return;
                }
                Iterator<java.util.Map.Entry<UUID, Integer>> iterator = itemDrops.entrySet().iterator();
                while (iterator.hasNext()) {
                    java.util.Map.Entry<UUID, Integer> entry = iterator.next();
                    Player player = Bukkit.getPlayer(entry.getKey());
                    int cooldown = entry.getValue();
                    // The entry leaves the map on the tick its count reaches 1. That tick still
                    // drops an item, because the drop below runs on every pass through the loop.
                    cooldown -= 1;
                    entry.setValue(cooldown);
                    if (cooldown <= 1) {
                        iterator.remove();
                    }
                    if (player != null) {
                        ItemStack stack = player.getInventory().getItemInMainHand();
                        Item item = player.getWorld().dropItemNaturally(player.getLocation(), stack);
                        // The 30-tick delay keeps the dropped item from being picked straight back
                        // up.
                        item.setPickupDelay(30);
                        player.getInventory().setItemInMainHand(null);
                    }
                }
            }
        };
        task.runTaskTimer(Luckyballs.getInstance(), 0, 1);
    }

}
