/*
 * Spawns a named, glowing chicken that drops a random food item every five seconds. Each chicken's
 * UUID goes into a static set. One second after a spawn, foodChickenDrop starts a single shared
 * repeating task if none is running. That task walks the set, turns each UUID into a live entity
 * and drops food at it. It cancels itself and resets its field once the set is empty.
 */
package de.pelmeto.luckyballs.interactions.drops.tierTwo;

import de.pelmeto.luckyballs.Luckyballs;
import de.pelmeto.luckyballs.interactions.drops.LuckyDrop;

import java.util.HashSet;
import java.util.Random;
import java.util.UUID;

import net.kyori.adventure.text.Component;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.entity.Chicken;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Item;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.scheduler.BukkitRunnable;

public class FoodChicken implements LuckyDrop {

    private static final Random random = new Random();

    public static final HashSet<UUID> foodChicken = new HashSet<>();
    public static BukkitRunnable task = null;

    public void execute(Player player, Location location) {
        player.playSound(player, Sound.ENTITY_CHICKEN_EGG, 1, 1);
        Chicken chicken = (Chicken) location.getWorld().spawnEntity(location, EntityType.CHICKEN);
        chicken.setCustomNameVisible(true);
        chicken.customName(Component.text("§bFood Chicken"));
        chicken.setGlowing(true);
        foodChicken.add(chicken.getUniqueId());
        // The 20-tick delay means the drop timer starts one second after the spawn.
        Bukkit.getScheduler().runTaskLater(Luckyballs.getInstance(), FoodChicken::foodChickenDrop, 20);
    }

    public static void foodChickenDrop() {
        if (task != null) {
            return;
        }
        task = new BukkitRunnable() {
            @Override
            public void run() {
                if (foodChicken.isEmpty()) {
                    cancel();
                    task = null;
                    return;
                }
                for (UUID foodChickenUUID : foodChicken) {
                    // getEntity returns null for a chicken that is dead or not loaded. That
                    // chicken is skipped this round, and its UUID stays in the set.
                    Chicken chicken = (Chicken) Bukkit.getEntity(foodChickenUUID);
                    if (chicken == null) {
                        continue;
                    }
                    int foodId = random.nextInt(8);
                    // The APPLE default is always replaced, because nextInt(8) yields 0 to 7 and
                    // each value has a case; each food has odds of 1 in 8.
                    ItemStack stack = new ItemStack(Material.APPLE);
                    switch (foodId) {
                        case 0 -> stack = new ItemStack(Material.APPLE);
                        case 1 -> stack = new ItemStack(Material.POISONOUS_POTATO);
                        case 2 -> stack = new ItemStack(Material.POTATO);
                        case 3 -> stack = new ItemStack(Material.BEETROOT);
                        case 4 -> stack = new ItemStack(Material.CARROT);
                        case 5 -> stack = new ItemStack(Material.MELON_SLICE);
                        case 6 -> stack = new ItemStack(Material.SWEET_BERRIES);
                        case 7 -> stack = new ItemStack(Material.GLOW_BERRIES);
                    }
                    Location location = chicken.getLocation();
                    Item item = location.getWorld().dropItemNaturally(location, stack);
                    // Marks the item as 3600 ticks (three minutes) old, so it despawns that much
                    // sooner than a fresh drop.
                    item.setTicksLived(20*60*3);
                    location.getWorld().playSound(location, Sound.ENTITY_CHICKEN_EGG, 1, 1);
                }
            }
        };
        // The first run is immediate, and later runs follow every 100 ticks, which is five
        // seconds.
        task.runTaskTimer(Luckyballs.getInstance(), 0, 100);
    }

}
