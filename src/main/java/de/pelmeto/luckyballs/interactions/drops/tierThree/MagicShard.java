/*
 * Releases ten glowing shards in three waves at the drop location, each shard riding an invisible
 * cat. The waves of three, three and four are chained with nested delayed tasks. The second wave
 * follows the first by 60 ticks, and the third follows the second by another 60.
 */
package de.pelmeto.luckyballs.interactions.drops.tierThree;

import de.pelmeto.luckyballs.Luckyballs;
import de.pelmeto.luckyballs.interactions.drops.LuckyDrop;
import de.pelmeto.luckyballs.recipes.utils.Recipe;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.entity.Cat;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Item;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.scheduler.BukkitRunnable;

public class MagicShard implements LuckyDrop {

    @Override
    public void execute(Player player, Location loc) {
        player.playSound(player, Sound.ENTITY_ALLAY_AMBIENT_WITHOUT_ITEM, 1f, 1f);
        for(int i = 0; i < 3; i++) {
            spawnShard(loc);
        }
        loc.getWorld().playSound(loc, Sound.ENTITY_ALLAY_AMBIENT_WITH_ITEM, 1f, 1f);
        Bukkit.getScheduler().runTaskLater(Luckyballs.getInstance(), () -> {
            for(int i = 0; i < 3; i++) {
                spawnShard(loc);
            }
            loc.getWorld().playSound(loc, Sound.ENTITY_ALLAY_AMBIENT_WITH_ITEM, 1f, 1f);
            // This is scheduled from inside the first delayed task, so the last wave starts 120
            // ticks after execute.
            Bukkit.getScheduler().runTaskLater(Luckyballs.getInstance(), () -> {
                for(int i = 0; i < 4; i++) {
                    spawnShard(loc);
                }
                loc.getWorld().playSound(loc, Sound.ENTITY_ALLAY_AMBIENT_WITH_ITEM, 1f, 1f);
            }, 60);
        }, 60);
    }

    /**
     * Drops a single shard riding on an invisible, invulnerable cat
     * @param loc the location to drop the shard at
     */
    private static void spawnShard(Location loc) {
        Cat cat = (Cat) loc.getWorld().spawnEntity(loc, EntityType.CAT);
        cat.setInvisible(true);
        // Because the carrier cat is invulnerable and silent, it cannot be killed and is not heard
        // while it is unseen.
        cat.setInvulnerable(true);
        cat.setSilent(true);
        Item item = loc.getWorld().dropItemNaturally(loc, Recipe.createUiItemStackCustomModel(Material.CLOCK, "luckyballs:magic_shard", "§dMagical Shard", false, " ", "§7This shard contains magical powers"));
        item.setGlowing(true);
        // No one can pick the shard up for 40 ticks.
        item.setPickupDelay(40);
        ItemStack itemStack = item.getItemStack();
        ItemMeta itemMeta = itemStack.getItemMeta();
        if(itemMeta != null) {
            // A stack limit of 1 keeps each shard in its own stack; the meta is null-checked
            // before it is used.
            itemMeta.setMaxStackSize(1);
            itemStack.setItemMeta(itemMeta);
        }
        item.setItemStack(itemStack);
        // The item rides the cat as a passenger, so it moves with the cat instead of resting where
        // it was dropped.
        cat.addPassenger(item);
        // Once the shard is picked up or gone, its cat goes too.
        new BukkitRunnable() {
            @Override
            public void run() {
                // The check first runs after 20 ticks and then repeats every 20 ticks.
                if (!item.isValid()) {
                    cat.remove();
                    cancel();
                }
            }
        }.runTaskTimer(Luckyballs.getInstance(), 20, 20);
    }
}
