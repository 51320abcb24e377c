/*
 * Rideable bike drop. execute only drops a chest item. placeBike builds the bike: an invisible
 * marker armor stand carrying an interaction hitbox and the rider. It records the bike in the
 * shared static maps and starts the steering loop. That loop runs every tick over every armor
 * stand in speeds. It turns, accelerates and brakes from the rider's input, climbs one-block
 * steps, follows the ground, falls when unsupported, and destroys the bike over lava or water.
 * dropInventory and dropAllBikes tear bikes down, spill their storage and drop the bike item
 * again.
 */
package de.pelmeto.luckyballs.interactions.drops.tierThree;

import de.pelmeto.luckyballs.Luckyballs;
import de.pelmeto.luckyballs.interactions.drops.LuckyDrop;
import de.pelmeto.luckyballs.interactions.drops.holder.BikeStorageHolder;
import de.pelmeto.luckyballs.recipes.utils.Recipe;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.UUID;

import net.kyori.adventure.text.Component;

import org.bukkit.Bukkit;
import org.bukkit.Input;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Particle;
import org.bukkit.Sound;
import org.bukkit.entity.ArmorStand;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Interaction;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.scheduler.BukkitRunnable;
import org.bukkit.util.Vector;

public class Bike implements LuckyDrop {
    /**
     * Non-null while the steering loop is scheduled. The loop sets it back to null when it cancels
     * itself, so inputSteering can be called on every placement and still only one loop runs.
     */
    public static BukkitRunnable task;
    // Map of UUIDs of the armor stands and their speeds
    private static final Map<UUID, Double> speeds = new HashMap<>();
    /**
     * Key is the interaction UUID and value is the UUID of the armor stand it rides. storages uses
     * the same interaction UUID as its key.
     */
    public static final Map<UUID, UUID> hitboxes = new HashMap<>();
    public static final Map<UUID, Inventory> storages = new HashMap<>();
    /**
     * Shared by all bikes and advanced once per run, then reset after it passes 10. Acceleration
     * and coasting loss for ridden bikes therefore apply on every 11th tick, for example on ticks
     * 11, 22 and 33.
     */
    private static Integer nextSpeedStage = 0;


    @Override
    public void execute(Player player, Location luckyBallLocation) {
        player.playSound(player, Sound.ITEM_ARMOR_EQUIP_LEATHER, 1.0f, 1.1f);
        luckyBallLocation.getWorld().dropItemNaturally(luckyBallLocation, Recipe.createUiItemStack(Material.CHEST, "§eBike", false, " ", "§fRight-click §7to ride your bike"));
    }

    /**
     * The speed entry must exist before inputSteering, since a loop run that finds no live armor
     * stand in speeds cancels the task.
     */
    public static void placeBike(Player player) {

        final Location playerLocation = player.getLocation();

        // Spawn armor stand
        final ArmorStand armorStand = (ArmorStand) playerLocation.getWorld().spawnEntity(playerLocation.clone().add(0, 1.8, 0), EntityType.ARMOR_STAND);
        armorStand.setSmall(true);
        armorStand.setInvulnerable(true);
        armorStand.setInvisible(true);
        armorStand.setBasePlate(false);
        armorStand.setGravity(false);
        armorStand.setMarker(true);
        // The stand is invisible, so this helmet model is the only visible part of the bike. The
        // "bike" tags mark both entities.
        armorStand.getEquipment().setHelmet(Recipe.createUiItemStackCustomModel(Material.PAPER, "luckyballs:bike", "bike", false));
        armorStand.addScoreboardTag("bike");


        // Spawn interaction
        final Interaction interaction = (Interaction) playerLocation.getWorld().spawnEntity(playerLocation.clone().add(0, 1.5, 0), EntityType.INTERACTION);
        interaction.setResponsive(true);
        interaction.setGravity(false);
        interaction.setInteractionHeight(2.0f);
        interaction.setInteractionWidth(1.0f);
        interaction.addScoreboardTag("bike");

        speeds.put(armorStand.getUniqueId(), 0.0);
        armorStand.addPassenger(interaction);
        // Both entities become passengers of the stand. The loop later finds the rider by scanning
        // these passengers for the first Player, so the interaction passenger is ignored.
        armorStand.addPassenger(player);
        player.playSound(player, Sound.ITEM_ARMOR_EQUIP_LEATHER, 1.0f, 1.1f);
        hitboxes.put(interaction.getUniqueId(), armorStand.getUniqueId());

        // Create new storage inventory
        final BikeStorageHolder storageHolder = new BikeStorageHolder(interaction.getUniqueId());
        // The holder and the map both use the interaction UUID, which is the same key
        // dropInventory later removes.
        storages.put(interaction.getUniqueId(), Bukkit.createInventory(storageHolder, 9, Component.text("§9§lStorage")));


        inputSteering();
    }

    /**
     * Drops every non-null stack at the location, closes the inventory for its viewers and removes
     * the storage entry. The inventory must not be null.
     */
    public static void dropInventory(Inventory inventory, Location location, UUID identifier) {
        // Drop all items in the inventory
        for (ItemStack item : inventory.getContents()) {
            if (item != null) {
                location.getWorld().dropItemNaturally(location, item);
            }
        }
        inventory.close();

        // Remove the inventory from the storages map
        storages.remove(identifier);
    }


    public static void inputSteering() {
        // The guard stops a second placement from scheduling a parallel loop that would move every
        // bike twice per tick.
        if (task != null) return;
        task = new BukkitRunnable() {
            public void run() {
                // Stays false unless at least one armor stand in speeds resolves. If it stays
                // false the task cancels itself at the end of the run.
                boolean activeBike = false;
                nextSpeedStage++;
                for (Map.Entry<UUID, Double> entry : speeds.entrySet()) {
                    final ArmorStand armorStand = (ArmorStand) Bukkit.getEntity(entry.getKey());
                    // Stands that are unloaded or already removed are skipped, and their speed
                    // entries stay in the map.
                    if (armorStand == null) continue;

                    Player player = null;
                    for (Entity passenger : armorStand.getPassengers()) {
                        if (passenger instanceof Player p) {
                            player = p;
                            break;
                        }
                    }

                    activeBike = true;

                    final Location checkedFloorLocation = armorStand.getLocation().clone().subtract(0, 1.15, 0);
                    final Location eyeLocation = armorStand.getEyeLocation();
                    final Vector direction = eyeLocation.getDirection().normalize();
                    // Probe point one block ahead along the stand's facing, lowered 0.5 from its
                    // eye, which is used to detect a wall in front while moving.
                    final Location targetLocation = eyeLocation.clone().add(direction);
                    targetLocation.subtract(0, 0.5, 0);
                    boolean allowedForward = true;

                    // Walk 1 block up if it is in front of him
                    if (speeds.get(armorStand.getUniqueId()) > 0.0 && !targetLocation.getBlock().getType().isAir() && targetLocation.getBlock().getType().isSolid() && (targetLocation.clone().add(0, 1, 0).getBlock().getType().isAir() || !targetLocation.clone().add(0, 1, 0).getBlock().getType().isSolid())) {
                        armorStand.teleport(armorStand.getLocation().clone().add(0, 1.0, 0));
                    } else if (speeds.get(armorStand.getUniqueId()) > 0.0 && !targetLocation.getBlock().getType().isAir() && targetLocation.getBlock().getType().isSolid() && !targetLocation.clone().add(0, 1, 0).getBlock().getType().isAir()) {
                        speeds.put(armorStand.getUniqueId(), 0.0);
                        allowedForward = false;
                    }

                    // Grounded branch: the block 1.15 below the stand is solid.
                    if (checkedFloorLocation.getBlock().getType() != Material.AIR && checkedFloorLocation.getBlock().getType().isSolid()) {
                        // Follow the ground
                        if (armorStand.getLocation().clone().subtract(0, 1.05, 0).getBlock().getType() != Material.AIR && armorStand.getLocation().clone().subtract(0, 1.05, 0).getBlock().isSolid()) {
                            armorStand.teleport(armorStand.getLocation().clone().add(0, 0.1, 0));
                        }

                        // Calculate vector
                        double speed = speeds.get(armorStand.getUniqueId());
                        if (player != null) {
                            final Input input = player.getCurrentInput();
                            if (input.isLeft()) {
                                // Turning moves the yaw by 7 degrees per tick. Pitch is forced to
                                // 0 so the direction used for movement stays horizontal.
                                armorStand.setRotation(armorStand.getYaw() - 7, 0);
                            } else if (input.isRight()) {
                                armorStand.setRotation(armorStand.getYaw() + 7, 0);
                            }
                            // Braking removes 0.3 per tick from the local speed, clamped at 0. It
                            // is only stored on a stage tick.
                            if (input.isBackward()) {
                                if (speed - 0.3 > 0) {
                                    speed -= 0.3;
                                } else {
                                    speed = 0;
                                }
                            }
                            // Forward adds 0.1 per stage tick. Speed stops rising at about 2.
                            if (nextSpeedStage > 10) {
                                if (input.isForward() && allowedForward) {
                                    if (speed < 2) speed += 0.1;
                                } else if (!input.isBackward()) {
                                    if (speed - 0.05 > 0) {
                                        speed -= 0.05;
                                    } else {
                                        speed = 0;
                                    }
                                }
                                speeds.put(armorStand.getUniqueId(), speed);
                            }
                        } else {
                            // A bike with no rider slows by 0.05 on every tick and stores the
                            // result at once, so a bike at 2.0 stops after 40 ticks.
                            if (speed - 0.05 > 0) {
                                speed -= 0.05;
                            } else {
                                speed = 0;
                            }
                            speeds.put(armorStand.getUniqueId(), speed);
                        }

                        final Vector vector = armorStand.getLocation().getDirection();
                        // Speed is in blocks per tick along the horizontal facing, for example 0.5
                        // at yaw 0. Height is left to the step and ground handling above.
                        final Location nextLocation = armorStand.getLocation().add(vector.getX() * speed, 0, vector.getZ() * speed);
                        armorStand.teleport(nextLocation);
                    } else if (checkedFloorLocation.getBlock().getType() == Material.LAVA || checkedFloorLocation.getBlock().getType() == Material.WATER) {
                        // Lava or water directly under the floor probe destroys the bike. The
                        // hitbox is found by a reverse search of hitboxes, because that map is
                        // keyed by interaction UUID.
                        armorStand.remove();

                        // Drop the bike and its storage
                        Interaction interaction = null;
                        for (Map.Entry<UUID, UUID> hitboxEntry : hitboxes.entrySet()) {
                            if (hitboxEntry.getValue().equals(armorStand.getUniqueId())) {
                                interaction = (Interaction) Bukkit.getEntity(hitboxEntry.getKey());
                                if (interaction != null) {
                                    interaction.remove();
                                }
                            }
                        }
                        if (interaction != null) {
                            hitboxes.remove(interaction.getUniqueId());
                            dropInventory(storages.get(interaction.getUniqueId()), checkedFloorLocation.clone().add(0, 1.15, 0), interaction.getUniqueId());
                        }

                        // Adding back 1.15 undoes the probe offset, so the bike item and any
                        // storage contents land at the stand's own height.
                        checkedFloorLocation.getWorld().dropItemNaturally(checkedFloorLocation.clone().add(0, 1.15, 0), Recipe.createUiItemStack(Material.CHEST, "§eBike", false, " ", "§fRight-click §7to ride your bike"));
                        checkedFloorLocation.getWorld().spawnParticle(Particle.CRIT, checkedFloorLocation, 30, 0.75, 0.75, 0.75, 0.009);

                    } else {
                        // Falling branch: the floor is air or another non-solid block. The stand
                        // sinks 0.5 per tick in open air and 0.2 once the block 2 below is not
                        // air. Rider input is ignored, and the speed decays by only 0.01 per tick,
                        // so the bike drifts forward while it falls.
                        if (armorStand.getLocation().clone().subtract(0, 2, 0).getBlock().getType() != Material.AIR) {
                            armorStand.teleport(armorStand.getLocation().clone().subtract(0, 0.2, 0));
                        } else {
                            armorStand.teleport(armorStand.getLocation().clone().subtract(0, 0.5, 0));
                        }

                        // Calculate vector
                        double speed = speeds.get(armorStand.getUniqueId());
                        final Vector vector = armorStand.getLocation().getDirection();
                        final Location nextLocation = armorStand.getLocation().add(vector.getX() * speed, 0, vector.getZ() * speed);
                        armorStand.teleport(nextLocation);


                        if (speed - 0.01 > 0) {
                            speed -= 0.01;
                        } else {
                            speed = 0;
                        }
                        speeds.put(armorStand.getUniqueId(), speed);
                    }
                }

                // The reset comes after all bikes are processed, so every bike sees the same stage
                // tick in a given run.
                if (nextSpeedStage > 10) nextSpeedStage = 0;

                if (!activeBike) {
                    this.cancel();
                    task = null;
                }
            }
        };
        // The loop starts with no delay and repeats every tick.
        task.runTaskTimer(Luckyballs.getInstance(), 0, 1);
    }

    /**
     * Tears down every bike whose hitbox entity can be resolved. Entries whose interaction is not
     * found are skipped and stay in hitboxes.
     */
    public static void dropAllBikes() {
        Iterator<Map.Entry<UUID, UUID>> iterator = hitboxes.entrySet().iterator();
        while (iterator.hasNext()) {
            final Map.Entry<UUID, UUID> entry = iterator.next();
            final Interaction interaction = (Interaction) Bukkit.getEntity(entry.getKey());
            if (interaction == null) continue;
            final Location entityLocation = interaction.getLocation();
            // The stand lookup reads hitboxes before iterator.remove deletes the entry, so this
            // order must be kept. Removing through the iterator avoids modifying the map while it
            // is being iterated.
            final ArmorStand armorStand = (ArmorStand) Bukkit.getEntity(Bike.hitboxes.get(interaction.getUniqueId()));
            if (armorStand != null) {
                armorStand.remove();
            }
            interaction.remove();
            iterator.remove();
            dropInventory(storages.get(interaction.getUniqueId()), entityLocation, interaction.getUniqueId());
            entityLocation.getWorld().dropItemNaturally(entityLocation, Recipe.createUiItemStack(Material.CHEST, "§eBike", false, " ", "§fRight-click §7to ride your bike"));
            entityLocation.getWorld().spawnParticle(Particle.CRIT, entityLocation, 10, 0.2, 0.2, 0.2, 0.009);
        }
    }
}
