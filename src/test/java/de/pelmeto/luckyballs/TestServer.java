package de.pelmeto.luckyballs;

import java.io.File;
import java.util.List;

import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.serializer.plain.PlainTextComponentSerializer;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;

/**
 * The one stand-in server of the test run, with the plugin enabled once, as on a real server.
 */
public final class TestServer {
    public static final Server SERVER = new Server();
    public static final File DATA_FOLDER = new File("target/test-data");

    static {
        Bukkit.setServer(SERVER);
        new File(DATA_FOLDER, "Recipes.yml").delete();
        SERVER.enablePlugin(DATA_FOLDER);
    }

    private TestServer() {
    }

    /**
     * The plugin as last enabled; reading it through here makes sure the server has started.
     */
    public static Luckyballs plugin() {
        return Luckyballs.getInstance();
    }

    public static World world() {
        return Bukkit.getWorld("world");
    }

    public static Player join(String name) {
        return SERVER.addPlayer(name);
    }

    public static <T extends Event> T call(T event) {
        Bukkit.getPluginManager().callEvent(event);
        return event;
    }

    public static String plain(Component component) {
        return PlainTextComponentSerializer.plainText().serialize(component);
    }

    public static List<String> messages(Player player) {
        return player.getMessages().stream().map(TestServer::plain).toList();
    }

    public static <T extends Entity> List<T> entities(World world, Class<T> type) {
        return world.getEntities().stream().filter(type::isInstance).map(type::cast).toList();
    }
}
