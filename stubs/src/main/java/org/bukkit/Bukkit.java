// Stand-in for the Paper API: the static entry point, handing on to the one Server of this run.
package org.bukkit;

import java.util.List;
import java.util.UUID;

import net.kyori.adventure.text.Component;

import org.bukkit.block.data.BlockData;
import org.bukkit.block.data.type.Scaffolding;
import org.bukkit.boss.BarColor;
import org.bukkit.boss.BarStyle;
import org.bukkit.boss.BossBar;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.inventory.CraftingInventory;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.plugin.PluginManager;
import org.bukkit.scheduler.BukkitScheduler;

public final class Bukkit {
    private static Server server;

    private Bukkit() {
    }

    public static void setServer(Server server) {
        // Overwrites any earlier server, unlike Bukkit, which throws once a server is set.
        Bukkit.server = server;
    }

    public static Server getServer() {
        return server;
    }

    public static PluginManager getPluginManager() {
        return server.getPluginManager();
    }

    public static BukkitScheduler getScheduler() {
        return server.getScheduler();
    }

    public static World getWorld(String name) {
        return server.getWorld(name);
    }

    public static List<World> getWorlds() {
        return server.getWorlds();
    }

    public static List<Player> getOnlinePlayers() {
        return server.getOnlinePlayers();
    }

    public static Player getPlayer(UUID uuid) {
        return server.getPlayer(uuid);
    }

    public static Entity getEntity(UUID uuid) {
        return server.getEntity(uuid);
    }

    /**
     * No size check here, whereas Bukkit rejects a chest size that is not a multiple of 9 from 9
     * to 54.
     */
    public static Inventory createInventory(InventoryHolder holder, int size) {
        return new Inventory(holder, InventoryType.CHEST, size, Component.empty());
    }

    public static Inventory createInventory(InventoryHolder holder, int size, Component title) {
        return new Inventory(holder, InventoryType.CHEST, size, title);
    }

    public static Inventory createInventory(InventoryHolder holder, InventoryType type, Component title) {
        if (type == InventoryType.WORKBENCH) {
            return new CraftingInventory(holder, title);
        }
        return new Inventory(holder, type, type.getDefaultSize(), title);
    }

    public static BossBar createBossBar(String title, BarColor color, BarStyle style) {
        return new BossBar(title, color, style);
    }

    public static BlockData createBlockData(Material material) {
        return material == Material.SCAFFOLDING ? new Scaffolding(material) : new BlockData(material);
    }
}
