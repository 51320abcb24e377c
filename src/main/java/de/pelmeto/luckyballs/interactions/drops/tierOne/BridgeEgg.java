/*
 * Drops a marked egg item and runs a shared per-tick watcher that lays white wool behind every
 * entity tagged "bridge_egg". The watcher is one static task: bridgeEggBlocks starts it only when
 * none is running, and it cancels itself and clears its state on the first tick that finds no
 * tagged entity, so it has to be started again for later eggs.
 */
package de.pelmeto.luckyballs.interactions.drops.tierOne;

import de.pelmeto.luckyballs.Luckyballs;
import de.pelmeto.luckyballs.interactions.drops.LuckyDrop;

import java.util.HashMap;

import net.kyori.adventure.text.Component;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.NamespacedKey;
import org.bukkit.Sound;
import org.bukkit.World;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.persistence.PersistentDataType;
import org.bukkit.scheduler.BukkitRunnable;

public class BridgeEgg implements LuckyDrop {
    public static BukkitRunnable task;
    /**
     * Last seen position of each tagged entity, compared with its position on the next tick;
     * entries for entities that are no longer valid are pruned every tick.
     */
    private static final HashMap<Entity, Location> lastLocations = new HashMap<>();

    @Override
    public void execute(Player player, Location location) {
        player.playSound(location, Sound.ENTITY_CHICKEN_EGG, 1, 1);

        location.getWorld().dropItemNaturally(location, createBridgeEgg());
    }

    /**
     * Also what the Shopkeeper sells, so a bought egg builds bridges too.
     */
    public static ItemStack createBridgeEgg() {
        ItemStack stack = new ItemStack(Material.EGG);
        ItemMeta meta = stack.getItemMeta();
        if (meta != null) {
            meta.displayName(Component.text("§cBridge Egg"));

            // Marks the stack with byte 1 under the plugin-namespaced key "bridge_egg" in its
            // persistent data, in addition to the display name.
            NamespacedKey key = new NamespacedKey(Luckyballs.getInstance(), "bridge_egg");

            meta.getPersistentDataContainer().set(key, PersistentDataType.BYTE, (byte) 1);

            stack.setItemMeta(meta);
        }

        return stack;
    }

    public static void bridgeEggBlocks() {
        if (task != null) {
            return;
        }

        task = new BukkitRunnable() {
            @Override
            public void run() {
                boolean exist = false;

                for (World world : Bukkit.getWorlds()) {
                    for (Entity entity : world.getEntities()) {
                        if (entity.getScoreboardTags().contains("bridge_egg")) {
                            exist = true;

                            Location eggLocation = entity.getLocation();
                            // On an entity's first tick this is null, so nothing is placed and its
                            // position is only recorded.
                            Location lastLocation = lastLocations.get(entity);

                            // Only a change of block coordinates counts: moving from block (10,
                            // 64, 5) to (11, 64, 5) puts wool at (10, 64, 5) if it is still air,
                            // while movement inside one block places nothing.
                            if (lastLocation != null && (eggLocation.getBlockX() != lastLocation.getBlockX() || eggLocation.getBlockY() != lastLocation.getBlockY() || eggLocation.getBlockZ() != lastLocation.getBlockZ())) {
                                if (lastLocation.getBlock().getType() == Material.AIR) {
                                    lastLocation.getBlock().setType(Material.WHITE_WOOL);
                                    lastLocation.getWorld().playSound(lastLocation, Sound.ENTITY_CHICKEN_EGG, 1, 1);
                                }
                            }

                            lastLocations.put(entity, eggLocation);
                        }
                    }
                }

                lastLocations.keySet().removeIf(entity -> !entity.isValid());

                if (!exist) {
                    cancel();
                    task = null;
                    lastLocations.clear();
                }
            }
        };

        task.runTaskTimer(Luckyballs.getInstance(), 0, 1);
    }
}
