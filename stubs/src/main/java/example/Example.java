// Stand-in host for the Paper server: the README's example. It does the server's part only: one
// player joins, places a crafted T1 ball, opens it, and what follows is printed.
package example;

import java.io.File;

import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.serializer.plain.PlainTextComponentSerializer;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.NamespacedKey;
import org.bukkit.Server;
import org.bukkit.block.Block;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Interaction;
import org.bukkit.entity.Item;
import org.bukkit.entity.Player;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.player.PlayerInteractEntityEvent;
import org.bukkit.inventory.EquipmentSlot;
import org.bukkit.inventory.ItemStack;

public class Example {
    public static void main(String[] args) {
        Server server = new Server();
        Bukkit.setServer(server);
        server.enablePlugin(new File("target/example-data"));
        Player player = server.addPlayer("Steve");

        // The ball as the registered T1 recipe crafts it, placed as a block next to the player.
        ItemStack ball = server.getRecipe(NamespacedKey.fromString("luckyballs:tier_one")).getResult();
        player.getInventory().setItemInMainHand(ball);
        Block block = player.getWorld().getBlockAt(3, 64, 0);
        block.setType(Material.OAK_BUTTON);
        // On a real server, placing the item sets the block and fires this event by itself. Here
        // both steps are done by hand, block first.
        Bukkit.getPluginManager().callEvent(new BlockPlaceEvent(block, ball));
        System.out.println("Placed a T1 ball at 3 64 0; the block is now " + block.getType());

        Interaction hitbox = (Interaction) player.getWorld().getNearbyEntities(block.getLocation(), 1, 1, 1).stream()
                .filter(Interaction.class::isInstance).findFirst().orElseThrow();
        Bukkit.getPluginManager().callEvent(new PlayerInteractEntityEvent(player, hitbox, EquipmentSlot.HAND));
        // Runs 100 scheduler ticks back to back, not over five seconds of real time.
        server.tick(100);

        System.out.println("Steve was sent:");
        for (Component message : player.getMessages()) {
            System.out.println("  " + plain(message));
        }
        System.out.println("Entities within 25 blocks of the ball:");
        for (Entity entity : player.getWorld().getNearbyEntities(block.getLocation(), 25, 25, 25)) {
            if (entity instanceof Item item) {
                ItemStack stack = item.getItemStack();
                Component name = stack.getItemMeta() == null ? null : stack.getItemMeta().displayName();
                System.out.println("  Item " + stack.getAmount() + " x " + stack.getType() + (name == null ? "" : " " + plain(name)));
            } else if (entity != player) {
                System.out.println("  " + entity.getName() + " " + entity.getScoreboardTags());
            }
        }
        server.disablePlugins();
    }

    private static String plain(Component component) {
        return PlainTextComponentSerializer.plainText().serialize(component);
    }
}
