package de.pelmeto.luckyballs.interactions.drops.tierOne;

import de.pelmeto.luckyballs.Luckyballs;
import de.pelmeto.luckyballs.interactions.drops.LuckyDrop;

import net.kyori.adventure.text.Component;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.NamespacedKey;
import org.bukkit.Sound;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.persistence.PersistentDataType;

/**
 * Drops a snowball marked with a "bedbug" byte in persistent data. ProjectileLaunch tags it when
 * thrown, and ProjectileHit spawns a silverfish where it lands.
 */
public class Bedbug implements LuckyDrop {
    @Override
    public void execute(Player player, Location location) {
        player.playSound(player, Sound.ENTITY_SILVERFISH_AMBIENT, 1, 1);

        location.getWorld().dropItemNaturally(location, createBedbug());
    }

    /**
     * Also what the Shopkeeper sells, so a bought bedbug works the same.
     */
    public static ItemStack createBedbug() {
        ItemStack stack = new ItemStack(Material.SNOWBALL);
        ItemMeta meta = stack.getItemMeta();
        if (meta != null) {
            meta.displayName(Component.text("§cBedbug"));
            meta.getPersistentDataContainer().set(new NamespacedKey(Luckyballs.getInstance(), "bedbug"), PersistentDataType.BYTE, (byte) 1);
            stack.setItemMeta(meta);
        }
        return stack;
    }
}
