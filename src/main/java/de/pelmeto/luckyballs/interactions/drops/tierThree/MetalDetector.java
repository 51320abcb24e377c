/*
 * Hands out a metal detector shovel and runs downward ore searches, one search per player.
 * startSearch stores a search state under the player's UUID and makes sure the single per-tick
 * task is running. That task lowers each search's position, tests blocks against the chosen ore
 * and its deepslate form, and reports success or failure on that search's boss bar. After its
 * result, each search stays in the shared map for a display window and is then removed. The task
 * cancels itself once the map is empty.
 */
package de.pelmeto.luckyballs.interactions.drops.tierThree;

import de.pelmeto.luckyballs.Luckyballs;
import de.pelmeto.luckyballs.interactions.drops.LuckyDrop;
import de.pelmeto.luckyballs.recipes.utils.Recipe;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.NamespacedKey;
import org.bukkit.Particle;
import org.bukkit.Sound;
import org.bukkit.boss.BarColor;
import org.bukkit.boss.BarStyle;
import org.bukkit.boss.BossBar;
import org.bukkit.entity.BlockDisplay;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Item;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.persistence.PersistentDataType;
import org.bukkit.scheduler.BukkitRunnable;

public class MetalDetector implements LuckyDrop {

    public static BukkitRunnable task;
    /**
     * Maps the player's UUID to that player's current search; the put in startSearch replaces any
     * earlier search by the same player.
     */
    public static final HashMap<UUID, de.pelmeto.luckyballs.interactions.drops.data.MetalDetector> detectors = new HashMap<>();

    @Override
    public void execute(Player player, Location loc) {
        Item item = loc.getWorld().dropItemNaturally(loc, Recipe.createUiItemStackCustomModel(Material.GOLDEN_SHOVEL, "luckyballs:metal_detector", "§eMetal Detector §f(Iron)", false, " ", "§7Click on a block to search within it", "§7Sneak-click to switch modes"));
        ItemStack itemStack = item.getItemStack();
        ItemMeta itemMeta = itemStack.getItemMeta();
        // Tags the stack with byte 1 under metal_detector_iron. The meta, and then the stack, are
        // written back so the dropped item carries the tag.
        NamespacedKey key = new NamespacedKey(Luckyballs.getInstance(), "metal_detector_iron");
        itemMeta.getPersistentDataContainer().set(key, PersistentDataType.BYTE, (byte) 1);
        itemStack.setItemMeta(itemMeta);
        item.setItemStack(itemStack);
        item.setGlowing(true);
    }

    public static void startSearch(Player player, Location sourceLocation, Material material) {
        BossBar bossBar = Bukkit.createBossBar("§eOres are located...", BarColor.YELLOW, BarStyle.SOLID);
        bossBar.setProgress(1.0);
        bossBar.setVisible(true);
        bossBar.addPlayer(player);

        // There are two separate clones. The first is the scan position, which moves down; the
        // second stays at the clicked location for the particles, so moving one leaves the other
        // untouched. 100 is the tick budget, of which 99 ticks scan.
        detectors.put(player.getUniqueId(), new de.pelmeto.luckyballs.interactions.drops.data.MetalDetector(100,
                sourceLocation.clone(),
                bossBar,
                material,
                sourceLocation.clone()));
        searchCooldown();
    }

    private static void showSuccess(Player player, de.pelmeto.luckyballs.interactions.drops.data.MetalDetector metalDetector) {
        player.playSound(player, Sound.BLOCK_NOTE_BLOCK_PLING, 1f, 1f);
        BossBar bossBar = metalDetector.getBossBar();
        bossBar.setColor(BarColor.GREEN);
        // Shows the Y of the matched block, truncated to an int.
        bossBar.setTitle("§aFound Ore on §l" + ((int) metalDetector.getLocation().getY()));
        bossBar.setProgress(1);
        // Uses the same 0.5, 1.2, 0.5 offset from the starter location as the smoke shown during
        // the scan.
        metalDetector.getStarterLocation().getWorld().spawnParticle(Particle.HAPPY_VILLAGER,
                metalDetector.getStarterLocation().clone().add(0.5, 1.2, 0.5),
                10,
                0.2,
                0.2,
                0.2,
                0.009);
        // A glowing, gravity-free display copy of the found block marks it for 40 ticks, after
        // which the scheduled remove deletes it.
        BlockDisplay entity = (BlockDisplay) metalDetector.getLocation().getWorld().spawnEntity(metalDetector.getLocation(), EntityType.BLOCK_DISPLAY);
        entity.setBlock(Bukkit.createBlockData(metalDetector.getLocation().getBlock().getType()));
        entity.setGlowing(true);
        entity.setGravity(false);
        Bukkit.getScheduler().runTaskLater(Luckyballs.getInstance(), entity::remove, 40);
    }

    private static void showFail(Player player, de.pelmeto.luckyballs.interactions.drops.data.MetalDetector metalDetector) {
        player.playSound(player, Sound.BLOCK_NOTE_BLOCK_BASS, 1f, 1f);
        BossBar bossBar = metalDetector.getBossBar();
        bossBar.setColor(BarColor.RED);
        bossBar.setTitle("§cFound no Ores");
        bossBar.setProgress(1);
        metalDetector.getStarterLocation().getWorld().spawnParticle(Particle.ANGRY_VILLAGER,
                metalDetector.getStarterLocation().clone().add(0.5, 1.2, 0.5),
                5,
                0.2,
                0.2,
                0.2,
                0.009);
    }

    public static void searchCooldown() {
        if(task != null) {
            return;
        }
        task = new BukkitRunnable() {
            @Override
            public void run() {
                if(detectors.isEmpty()) {
                    cancel();
                    task = null;
                } else {
                    Iterator<Map.Entry<UUID, de.pelmeto.luckyballs.interactions.drops.data.MetalDetector>> iterator = detectors.entrySet().iterator();
                    while (iterator.hasNext()) {
                        Map.Entry<UUID, de.pelmeto.luckyballs.interactions.drops.data.MetalDetector> entry = iterator.next();
                        de.pelmeto.luckyballs.interactions.drops.data.MetalDetector metalDetector = entry.getValue();
                        Material material = metalDetector.getMaterial();
                        // Only iron and diamond get a deepslate counterpart. For any other
                        // material this stays null, so only an exact match succeeds.
                        Material deepSlateVariant = null;
                        if(material == Material.IRON_ORE) {
                            deepSlateVariant = Material.DEEPSLATE_IRON_ORE;
                        } else if (material == Material.DIAMOND_ORE) {
                            deepSlateVariant = Material.DEEPSLATE_DIAMOND_ORE;
                        }
                        BossBar bossBar = metalDetector.getBossBar();
                        int cooldown = metalDetector.getCooldown();
                        cooldown--;
                        metalDetector.setCooldown(cooldown);
                        // Progress follows the scan budget, e.g. 50 ticks left gives 0.5. Once a
                        // result sets the cooldown to 0 this update is skipped, so the full bar
                        // set by showSuccess or showFail stays.
                        if(cooldown >= 1) {
                            bossBar.setProgress(Math.max(0, (cooldown / 100.0)));
                        }
                        // After the countdown reaches 0, the entry is kept for 60 more runs so the
                        // result stays on screen. It is removed on the run that takes the cooldown
                        // to -61.
                        if(cooldown >= -60) {
                            // Each scanning run lowers the position by up to two blocks, so 99
                            // runs cover at most 198 blocks. A search starting above y 134 can run
                            // out without a match and without reaching y -64; it then ends without
                            // calling showSuccess or showFail.
                            if(cooldown >= 1) {
                                Location starter = metalDetector.getStarterLocation();
                                starter.getWorld().spawnParticle(Particle.SMOKE,
                                        starter.clone().add(0.5, 1.2, 0.5),
                                        1,
                                        0.05,
                                        0,
                                        0.05,
                                        0.009);
                                // Scans up to two blocks downward per tick
                                Location location = metalDetector.getLocation();
                                location.subtract(0, 1, 0);
                                metalDetector.setLocation(location);
                                location.getWorld().playSound(location, Sound.BLOCK_STONE_PLACE, 1f, 1f);
                                // y -64 is treated as the floor: reaching it ends the search as a
                                // fail, and the block at that height is not tested.
                                if(location.getY() <= -64) {
                                    // Setting the cooldown to 0 ends scanning from the next tick
                                    // and starts the 61-run display window.
                                    metalDetector.setCooldown(0);
                                    Player player = Bukkit.getPlayer(entry.getKey());
                                    if(player != null) {
                                        showFail(player, metalDetector);
                                    }
                                } else {
                                    if(location.getBlock().getType() == material || location.getBlock().getType() == deepSlateVariant) {
                                        metalDetector.setCooldown(0);
                                        Player player = Bukkit.getPlayer(entry.getKey());
                                        if(player != null) {
                                            showSuccess(player, metalDetector);
                                        }
                                        // Skips the second step, which would lower the position
                                        // past the found block and test again.
                                        continue;
                                    }
                                    location = metalDetector.getLocation();
                                    location.subtract(0, 1, 0);
                                    metalDetector.setLocation(location);
                                    if(location.getY() <= -64) {
                                        metalDetector.setCooldown(0);
                                        Player player = Bukkit.getPlayer(entry.getKey());
                                        if(player != null) {
                                            showFail(player, metalDetector);
                                        }
                                    } else {
                                        if(location.getBlock().getType() == material || location.getBlock().getType() == deepSlateVariant) {
                                            metalDetector.setCooldown(0);
                                            Player player = Bukkit.getPlayer(entry.getKey());
                                            if(player != null) {
                                                showSuccess(player, metalDetector);
                                            }
                                        }
                                    }
                                }
                            }
                        } else {
                            // Runs once the countdown passes -60. The bar's players are cleared
                            // here because the entry that held the bar leaves the map.
                            bossBar.removeAll();
                            iterator.remove();
                        }
                    }
                }
            }
        };
        // With a delay of 0 and a period of 1, each search takes one scanning step per tick.
        task.runTaskTimer(Luckyballs.getInstance(), 0, 1);
    }

    public static void removeAllBossbars() {
        // Detaches every player from every bar without removing entries or stopping the task.
        for (Map.Entry<UUID, de.pelmeto.luckyballs.interactions.drops.data.MetalDetector> entry : detectors.entrySet()) {
            de.pelmeto.luckyballs.interactions.drops.data.MetalDetector value = entry.getValue();
                if(value != null) {
                BossBar bossBar = value.getBossBar();
                bossBar.removeAll();
            }
        }
    }
}
