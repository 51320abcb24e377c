/*
 * Turns a lucky drop into a rideable glider. execute drops a chest item. openGlider spawns an
 * invisible armor stand wearing a model helmet, adds an Interaction hitbox and seats the player on
 * it. One shared repeating task then moves every glider each tick. The task and dropAllGliders
 * share two static maps, speeds keyed by armor stand id and hitboxes mapping hitbox id to armor
 * stand id, plus a tick counter that paces acceleration. The task stops itself once no tracked
 * armor stand still exists, and the next openGlider starts it again.
 */
package de.pelmeto.luckyballs.interactions.drops.tierTwo;

import de.pelmeto.luckyballs.Luckyballs;
import de.pelmeto.luckyballs.interactions.drops.LuckyDrop;
import de.pelmeto.luckyballs.recipes.utils.Recipe;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.UUID;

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
import org.bukkit.inventory.ItemStack;
import org.bukkit.scheduler.BukkitRunnable;
import org.bukkit.util.Vector;

public class Glider implements LuckyDrop {
    /**
     * The one running steering timer, or null when none runs; inputSteering checks it so that only
     * one timer moves all gliders.
     */
    public static BukkitRunnable task;
    /**
     * Current horizontal speed in blocks per tick for each glider armor stand, starting at 0.2;
     * the steering task iterates over this map to find gliders.
     */
    private static final Map<UUID, Double> speeds = new HashMap<>();
    /**
     * Maps each Interaction hitbox id to the id of the armor stand it rides, so a hitbox can be
     * traced back to its glider, as dropAllGliders does.
     */
    public static final Map<UUID, UUID> hitboxes = new HashMap<>();
    /**
     * Tick counter shared by all gliders; every glider speeds up on the tick where it passes 10,
     * and it is then reset to 0.
     */
    private static Integer nextSpeedStage = 0;

    @Override
    public void execute(Player clicker, Location location) {
        clicker.playSound(clicker, Sound.ITEM_ARMOR_EQUIP_LEATHER, 1.0f, 1.1f);

        // The dropped chest is only a token whose lore asks the player to right-click it in the
        // air; no glider entity exists yet.
        location.getWorld().dropItemNaturally(
                location,
                Recipe.createUiItemStack(
                        Material.CHEST,
                        "§eGlider",
                        false,
                        " ",
                        "§7Jump into the air and §fright-click",
                        "§7to open your glider"
                )
        );
    }

    public static void openGlider(Player gliderOwner) {
        Location location = gliderOwner.getLocation();

        // Spawned one block above the player so the rider sits at about their current height.
        ArmorStand glider = (ArmorStand) location.getWorld().spawnEntity(location.clone().add(0, 1, 0), EntityType.ARMOR_STAND);
        glider.setSmall(true);
        glider.setInvulnerable(true);
        glider.setInvisible(true);
        glider.setBasePlate(false);
        glider.setGravity(false);
        // A marker armor stand has no usable hitbox of its own, so the separate Interaction entity
        // below receives clicks.
        glider.setMarker(true);
        ItemStack helmet = Recipe.createUiItemStackCustomModel(
                Material.PAPER,
                "luckyballs:glider",
                "glider",
                false
        );
        glider.getEquipment().setHelmet(helmet);
        glider.addScoreboardTag("glider");

        // A 1-wide, 2-tall clickable box that rides the armor stand and so follows it when it
        // moves.
        Interaction gliderHitbox = (Interaction) location.getWorld().spawnEntity(location.clone().add(0, 1, 0), EntityType.INTERACTION);
        gliderHitbox.setResponsive(true);
        gliderHitbox.setGravity(false);
        gliderHitbox.setInteractionHeight(2f);
        gliderHitbox.setInteractionWidth(1f);
        gliderHitbox.addScoreboardTag("glider");

        // Every new glider starts at the base speed of 0.2 blocks per tick.
        speeds.put(glider.getUniqueId(), 0.2);

        glider.addPassenger(gliderHitbox);
        glider.addPassenger(gliderOwner);
        gliderOwner.playSound(gliderOwner, Sound.ITEM_ARMOR_EQUIP_LEATHER, 1.0f, 1.1f);

        // Registered last, after both entities exist and are linked.
        hitboxes.put(gliderHitbox.getUniqueId(), glider.getUniqueId());

        // Starts the shared timer if it is not running; otherwise the new glider is picked up by
        // the existing timer on its next tick.
        inputSteering();
    }

    public static void inputSteering() {
        // Guard against a second timer, which would move each glider twice per tick.
        if (task != null) return;

        task = new BukkitRunnable() {
            @Override
            public void run() {
                boolean activeGlider = false;
                // Counts ticks for the whole map, not per glider, so all gliders accelerate on the
                // same tick.
                nextSpeedStage++;

                for (Map.Entry<UUID, Double> entry : speeds.entrySet()) {
                    ArmorStand glider = (ArmorStand) Bukkit.getEntity(entry.getKey());
                    // Entries whose armor stand is gone are skipped and do not count as active.
                    if (glider == null) continue;

                    // The first Player among the passengers steers; without one the glider still
                    // moves and falls, just straight ahead.
                    Player driver = null;
                    for (Entity passenger : glider.getPassengers()) {
                        if (passenger instanceof Player p) {
                            driver = p;
                            break;
                        }
                    }

                    // Set for any existing glider, even one that lands or splashes below, so the
                    // timer keeps running this tick.
                    activeGlider = true;

                    // Handle ground collision
                    Location checkedFloorLocation = glider.getLocation().clone();
                    // Checks the block about half a block under the armor stand, roughly where the
                    // rider's feet hang.
                    checkedFloorLocation.subtract(0.0, 0.55, 0.0);

                    // Only solid blocks or liquids count as ground; air and non-solid blocks such
                    // as grass let the glider keep gliding.
                    if (checkedFloorLocation.getBlock().getType() != Material.AIR && (checkedFloorLocation.getBlock().getType().isSolid() || checkedFloorLocation.getBlock().isLiquid())) {
                        // Solid ground (not water or lava) only parks the glider: its speed drops
                        // back to 0.2 and it is not moved this tick.
                        if (checkedFloorLocation.getBlock().getType() != Material.LAVA && checkedFloorLocation.getBlock().getType() != Material.WATER) {

                            // Reset speed if not in lava/water
                            speeds.put(glider.getUniqueId(), 0.2);
                            continue;
                        }

                        // Handle liquid splash
                        glider.remove();

                        // Every hitbox mapped to this glider is removed, but only the last one
                        // looked up is then removed from the map, by its own id.
                        Interaction entityToRemove = null;
                        for (Map.Entry<UUID, UUID> hitboxEntry : hitboxes.entrySet()) {
                            if (hitboxEntry.getValue().equals(glider.getUniqueId())) {
                                entityToRemove = (Interaction) Bukkit.getEntity(hitboxEntry.getKey());
                                if (entityToRemove != null) {
                                    entityToRemove.remove();
                                }
                            }
                        }

                        if (entityToRemove != null) hitboxes.remove(entityToRemove.getUniqueId());

                        checkedFloorLocation.getWorld().dropItemNaturally(
                                checkedFloorLocation,
                                Recipe.createUiItemStack(
                                        Material.CHEST,
                                        "§eGlider",
                                        false,
                                        " ",
                                        "§7Jump into the air and §fright-click",
                                        "§7to open your glider"
                                )
                        );

                        // Water or lava ends the ride: both entities are removed and the chest
                        // token is dropped back where the glider hit.
                        checkedFloorLocation.getWorld().spawnParticle(Particle.CRIT, checkedFloorLocation, 30,0.75,0.75,0.75, 0.009);
                        continue;
                    }

                    // CONTROL
                    // Handle control
                    if (driver != null) {
                        Input playerControl = driver.getCurrentInput();
                        // Holding left or right turns the glider 5 degrees per tick; pitch is
                        // forced to 0 so the facing direction stays horizontal.
                        if (playerControl.isLeft()) glider.setRotation(glider.getYaw() - 5, 0f);
                        else if (playerControl.isRight()) glider.setRotation(glider.getYaw() + 5, 0f);
                    }

                    // SPEED
                    double speed = speeds.get(glider.getUniqueId());

                    // Speed up mechanic
                    if (nextSpeedStage > 10 && speed < 2.0) {
                        // Worked example: 0.2 becomes 0.3 on the first tick that passes 10, then
                        // grows by 0.1 every 11 ticks until it reaches 2.0 or more.
                        speed += 0.1;
                        speeds.put(glider.getUniqueId(), speed);
                    }


                    // POSITION
                    Location location = glider.getLocation();

                    // Horizontal movement
                    Vector direction = location.getDirection().normalize();
                    // With pitch 0 the direction already lies flat, so zeroing Y keeps it unit
                    // length and speed maps directly to blocks per tick.
                    direction.setY(0); // Ignore vertical component for horizontal movement

                    // At a speed of 0.3 the glider moves 0.3 blocks along its facing each tick.
                    location.add(direction.multiply(speed));

                    // Vertical movement
                    location.subtract(0.0, 0.075, 0.0);

                    // Each tick also sinks 0.075 blocks, so the glider loses 1.5 blocks of height
                    // per second at 20 ticks per second.
                    glider.teleport(location);
                }

                // Reset happens after the loop so every glider sees the same counter value on the
                // acceleration tick.
                if (nextSpeedStage > 10) nextSpeedStage = 0;

                // When no tracked armor stand exists, the timer cancels and clears task so
                // openGlider can start a fresh one.
                if (!activeGlider) {
                    cancel();
                    task = null;
                }
            }
        };

        // No delay and a period of one tick, so movement begins on the next server tick.
        task.runTaskTimer(Luckyballs.getInstance(), 0L, 1L);
    }

    /**
     * Removes every glider that still has a hitbox entity, dropping its chest token and a small
     * crit burst where the hitbox was.
     */
    public static void dropAllGliders() {
        Iterator<Map.Entry<UUID, UUID>> iterator = hitboxes.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<UUID, UUID> entry = iterator.next();

            Interaction gliderHitbox = (Interaction) Bukkit.getEntity(entry.getKey());
            // A hitbox that cannot be found is skipped, and its map entry is left in place.
            if (gliderHitbox == null) continue;

            Location location = gliderHitbox.getLocation();

            // Looks up the armor stand through the map value for this hitbox; once it is gone, the
            // steering task skips it and stops when none are left.
            ArmorStand armorStand = (ArmorStand) Bukkit.getEntity(hitboxes.get(gliderHitbox.getUniqueId()));
            if (armorStand != null) armorStand.remove();

            gliderHitbox.remove();

            // Removing through the iterator avoids a ConcurrentModificationException while walking
            // the map.
            iterator.remove();

            location.getWorld().dropItemNaturally(
                    location,
                    Recipe.createUiItemStack(
                            Material.CHEST,
                            "§eGlider",
                            false,
                            " ",
                            "§7Jump into the air and §fright-click",
                            "§7to open your glider"
                    )
            );

            location.getWorld().spawnParticle(Particle.CRIT, location, 10,0.2,0.2,0.2, 0.009);
        }
    }
}
