// Stand-in for the Paper API: the game server in memory, with the host's own members (enablePlugin,
// disablePlugins, addPlayer, tick) that a real server does by itself.
package org.bukkit;

import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.inventory.Recipe;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.yaml.snakeyaml.Yaml;

public class Server {
    private final List<World> worlds = new ArrayList<>();
    private final List<Player> players = new ArrayList<>();
    private final List<JavaPlugin> plugins = new ArrayList<>();
    private final Map<NamespacedKey, Recipe> recipes = new HashMap<>();
    private final PluginManager pluginManager = new PluginManager();
    private final BukkitScheduler scheduler = new BukkitScheduler();
    private final ConsoleCommandSender consoleSender = new ConsoleCommandSender();

    public Server() {
        worlds.add(new World("world", World.Environment.NORMAL));
        worlds.add(new World("world_nether", World.Environment.NETHER));
    }

    /**
     * Loads plugin.yml from the class path, creates its main class and enables it.
     */
    @SuppressWarnings("unchecked")
    public JavaPlugin enablePlugin(File dataFolder) {
        try (InputStream in = Server.class.getClassLoader().getResourceAsStream("plugin.yml")) {
            Map<String, Object> description = new Yaml().load(in);
            JavaPlugin plugin = (JavaPlugin) Class.forName((String) description.get("main")).getDeclaredConstructor().newInstance();
            Map<String, Object> commands = (Map<String, Object>) description.getOrDefault("commands", Map.of());
            plugin.init(this, (String) description.get("name"), dataFolder, commands.keySet());
            plugins.add(plugin);
            plugin.onEnable();
            return plugin;
        } catch (Exception e) {
            throw new IllegalStateException("Could not enable the plugin", e);
        }
    }

    /**
     * Disables every plugin and unregisters its listeners, so a later enable starts afresh.
     */
    public void disablePlugins() {
        for (JavaPlugin plugin : plugins) {
            plugin.onDisable();
            pluginManager.unregisterAll(plugin);
        }
        plugins.clear();
    }

    public Player addPlayer(String name) {
        Player player = new Player(name);
        // Each player joins at 0.5 64 0.5 in the first world, and PlayerJoinEvent is fired before
        // this returns.
        player.teleport(new Location(worlds.get(0), 0.5, 64, 0.5));
        players.add(player);
        pluginManager.callEvent(new PlayerJoinEvent(player));
        return player;
    }

    public void tick(int ticks) {
        // Runs the scheduler's ticks back to back with no wait between them.
        for (int i = 0; i < ticks; i++) {
            scheduler.tick();
        }
    }

    public boolean dispatchCommand(CommandSender sender, String commandLine) {
        // Splits on single spaces and matches the first word exactly, unlike Bukkit, which matches
        // command names regardless of case.
        String[] parts = commandLine.split(" ");
        for (JavaPlugin plugin : plugins) {
            PluginCommand command = plugin.getCommand(parts[0]);
            if (command != null) {
                return command.execute(sender, parts[0], Arrays.copyOfRange(parts, 1, parts.length));
            }
        }
        return false;
    }

    public ConsoleCommandSender getConsoleSender() {
        return consoleSender;
    }

    public PluginManager getPluginManager() {
        return pluginManager;
    }

    public BukkitScheduler getScheduler() {
        return scheduler;
    }

    public List<World> getWorlds() {
        return new ArrayList<>(worlds);
    }

    public World getWorld(String name) {
        return worlds.stream().filter(world -> world.getName().equals(name)).findFirst().orElse(null);
    }

    public List<Player> getOnlinePlayers() {
        return players.stream().filter(Player::isOnline).toList();
    }

    public Player getPlayer(UUID uuid) {
        return getOnlinePlayers().stream().filter(player -> player.getUniqueId().equals(uuid)).findFirst().orElse(null);
    }

    /**
     * A null UUID is rejected, as on a server.
     */
    public Entity getEntity(UUID uuid) {
        if (uuid == null) {
            throw new IllegalArgumentException("The UUID must not be null");
        }
        for (World world : worlds) {
            for (Entity entity : world.getEntities()) {
                if (entity.getUniqueId().equals(uuid)) {
                    return entity;
                }
            }
        }
        return null;
    }

    public boolean addRecipe(Recipe recipe) {
        return recipes.putIfAbsent(recipe.getKey(), recipe) == null;
    }

    public boolean removeRecipe(NamespacedKey key) {
        return recipes.remove(key) != null;
    }

    public Recipe getRecipe(NamespacedKey key) {
        return recipes.get(key);
    }
}
