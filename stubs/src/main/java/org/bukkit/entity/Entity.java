// Stand-in for the Paper API: an entity in memory; position, tags, riders, name, flags and velocity.
// Riders move with their vehicle; no physics moves anything by itself.
package org.bukkit.entity;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.serializer.plain.PlainTextComponentSerializer;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.util.Vector;

public class Entity {
    private final UUID uuid = UUID.randomUUID();
    private final Set<String> scoreboardTags = new HashSet<>();
    private final List<Entity> passengers = new ArrayList<>();
    private Entity vehicle;
    private Location location;
    private Vector velocity = new Vector(0, 0, 0);
    private Component customName;
    private boolean customNameVisible;
    private boolean glowing;
    private boolean gravity = true;
    private boolean invulnerable;
    private boolean silent;
    private boolean valid = true;
    private int ticksLived;
    private Pose pose = Pose.STANDING;

    public UUID getUniqueId() {
        return uuid;
    }

    public World getWorld() {
        return location == null ? null : location.getWorld();
    }

    public Location getLocation() {
        return location.clone();
    }

    public float getYaw() {
        return location.getYaw();
    }

    public void setRotation(float yaw, float pitch) {
        // Stored as given; Paper normalizes yaw and clamps pitch.
        location.setYaw(yaw);
        location.setPitch(pitch);
    }

    /**
     * Moves the entity, into another world too, and its riders with it.
     */
    public boolean teleport(Location destination) {
        location = destination.clone();
        location.getWorld().addEntity(this);
        for (Entity passenger : passengers) {
            passenger.teleport(destination);
        }
        // Always true here; Paper refuses to move an entity carrying riders, returning false,
        // unless asked to keep them.
        return true;
    }

    public List<Entity> getNearbyEntities(double x, double y, double z) {
        return getWorld().getNearbyEntities(location, x, y, z).stream().filter(entity -> entity != this).toList();
    }

    public Set<String> getScoreboardTags() {
        return scoreboardTags;
    }

    public boolean addScoreboardTag(String tag) {
        // Unlimited here; a server refuses tags past 1024, returning false.
        return scoreboardTags.add(tag);
    }

    public List<Entity> getPassengers() {
        return new ArrayList<>(passengers);
    }

    public boolean addPassenger(Entity passenger) {
        passenger.vehicle = this;
        passengers.add(passenger);
        passenger.teleport(location);
        return true;
    }

    public Entity getVehicle() {
        return vehicle;
    }

    /**
     * Leaves the world; riders get off and the entity leaves its vehicle.
     */
    public void remove() {
        valid = false;
        if (vehicle != null) {
            vehicle.passengers.remove(this);
            vehicle = null;
        }
        for (Entity passenger : passengers) {
            passenger.vehicle = null;
        }
        passengers.clear();
    }

    public boolean isValid() {
        return valid;
    }

    public Component customName() {
        return customName;
    }

    public void customName(Component customName) {
        this.customName = customName;
    }

    /**
     * The custom name as plain text, or the type's name.
     */
    public String getName() {
        // Without a custom name, the class name is given, like IronGolem; Paper gives the type's
        // name, Iron Golem.
        return customName == null ? getClass().getSimpleName() : PlainTextComponentSerializer.plainText().serialize(customName);
    }

    public boolean isCustomNameVisible() {
        return customNameVisible;
    }

    public void setCustomNameVisible(boolean customNameVisible) {
        this.customNameVisible = customNameVisible;
    }

    public boolean isGlowing() {
        return glowing;
    }

    public void setGlowing(boolean glowing) {
        this.glowing = glowing;
    }

    public boolean hasGravity() {
        return gravity;
    }

    public void setGravity(boolean gravity) {
        this.gravity = gravity;
    }

    public boolean isInvulnerable() {
        return invulnerable;
    }

    public void setInvulnerable(boolean invulnerable) {
        this.invulnerable = invulnerable;
    }

    public boolean isSilent() {
        return silent;
    }

    public void setSilent(boolean silent) {
        this.silent = silent;
    }

    public Vector getVelocity() {
        return velocity.clone();
    }

    public void setVelocity(Vector velocity) {
        // Paper rejects non-finite velocities; this accepts any.
        this.velocity = velocity.clone();
    }

    public int getTicksLived() {
        return ticksLived;
    }

    public void setTicksLived(int ticksLived) {
        // Any value is stored; Paper rejects values below 1.
        this.ticksLived = ticksLived;
    }

    public Pose getPose() {
        return pose;
    }

    public void setPose(Pose pose) {
        this.pose = pose;
    }
}
