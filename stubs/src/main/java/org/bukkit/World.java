// Stand-in for the Paper API: a world in memory; blocks by position (unset is air), block states,
// entities, time and weather, and the particles spawned in it.
package org.bukkit;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.block.Block;
import org.bukkit.block.BlockState;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Item;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public class World {
    private record Position(int x, int y, int z) {
    }

    public enum Environment {
        NORMAL, NETHER
    }

    private final String name;
    private final Environment environment;
    private final Map<Position, Material> blocks = new HashMap<>();
    private final Map<Position, BlockState> states = new HashMap<>();
    private final List<Entity> entities = new ArrayList<>();
    private final List<Particle> particles = new ArrayList<>();
    private long time;
    private boolean storm;

    public World(String name, Environment environment) {
        this.name = name;
        this.environment = environment;
    }

    public String getName() {
        return name;
    }

    public Environment getEnvironment() {
        return environment;
    }

    /**
     * The height range is fixed for both environments here, while on a server the nether's build
     * height runs from 0 to 256.
     */
    public int getMinHeight() {
        return -64;
    }

    public int getMaxHeight() {
        return 320;
    }

    public Block getBlockAt(int x, int y, int z) {
        return new Block(this, x, y, z);
    }

    /**
     * Used by Block; a type set outside the build height is ignored, as there is no block there.
     */
    public Material getType(int x, int y, int z) {
        return blocks.getOrDefault(new Position(x, y, z), Material.AIR);
    }

    public void setType(int x, int y, int z, Material material) {
        if (y < getMinHeight() || y >= getMaxHeight()) {
            return;
        }
        Position position = new Position(x, y, z);
        states.remove(position);
        if (material == Material.AIR) {
            blocks.remove(position);
        } else {
            blocks.put(position, material);
        }
    }

    /**
     * The live state of the block at a position, made on first use for the block's type.
     */
    public BlockState getState(Block block) {
        return states.computeIfAbsent(new Position(block.getX(), block.getY(), block.getZ()), position -> BlockState.of(block.getType(), block));
    }

    public void setState(Block block, BlockState state) {
        states.put(new Position(block.getX(), block.getY(), block.getZ()), state);
    }

    public <T extends Entity> T addEntity(T entity) {
        if (!entities.contains(entity)) {
            entities.add(entity);
        }
        return entity;
    }

    /**
     * A copy of the entities that are still valid and in this world.
     */
    public List<Entity> getEntities() {
        entities.removeIf(entity -> !entity.isValid() || entity.getWorld() != this);
        return new ArrayList<>(entities);
    }

    public List<Player> getPlayers() {
        return getEntities().stream().filter(Player.class::isInstance).map(Player.class::cast).toList();
    }

    public List<Entity> getNearbyEntities(Location location, double x, double y, double z) {
        return getEntities().stream().filter(entity -> {
            Location at = entity.getLocation();
            return Math.abs(at.getX() - location.getX()) <= x && Math.abs(at.getY() - location.getY()) <= y && Math.abs(at.getZ() - location.getZ()) <= z;
        }).toList();
    }

    public Entity spawnEntity(Location location, EntityType type) {
        return spawn(location, type.getEntityClass());
    }

    public <T extends Entity> T spawn(Location location, Class<T> type) {
        try {
            T entity = type.getDeclaredConstructor().newInstance();
            entity.teleport(location);
            return entity;
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("Cannot spawn " + type, e);
        }
    }

    public Item dropItemNaturally(Location location, ItemStack stack) {
        Item item = spawn(location, Item.class);
        item.setItemStack(stack.clone());
        return item;
    }

    /**
     * Only the particle type is recorded. Location, count and offsets are ignored, and nothing is
     * shown.
     */
    public void spawnParticle(Particle particle, Location location, int count, double offsetX, double offsetY, double offsetZ) {
        particles.add(particle);
    }

    public void spawnParticle(Particle particle, Location location, int count, double offsetX, double offsetY, double offsetZ, double extra) {
        particles.add(particle);
    }

    public <T> void spawnParticle(Particle particle, Location location, int count, double offsetX, double offsetY, double offsetZ, double extra, T data) {
        particles.add(particle);
    }

    public List<Particle> getParticles() {
        return particles;
    }

    /**
     * Every player in this world hears it.
     */
    public void playSound(Location location, Sound sound, float volume, float pitch) {
        // Ignores the location and volume, whereas a server plays the sound only to players in
        // range of it.
        for (Player player : getPlayers()) {
            player.getSounds().add(sound);
        }
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public boolean hasStorm() {
        return storm;
    }

    public void setStorm(boolean storm) {
        this.storm = storm;
    }
}
