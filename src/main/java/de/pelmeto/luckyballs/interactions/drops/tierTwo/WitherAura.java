/*
 * Gives the holder of a named wither rose a damaging aura. execute only drops the rose. witherAura
 * starts one shared task that checks each online player's main hand every 5 ticks against a
 * freshly built copy of that rose, then slows the holder and withers every non-player living
 * entity close by.
 */
package de.pelmeto.luckyballs.interactions.drops.tierTwo;

import de.pelmeto.luckyballs.Luckyballs;
import de.pelmeto.luckyballs.interactions.drops.LuckyDrop;
import de.pelmeto.luckyballs.recipes.utils.Recipe;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Item;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;
import org.bukkit.scheduler.BukkitRunnable;

public class WitherAura implements LuckyDrop {

    public static BukkitRunnable task;

    @Override
    public void execute(Player player, Location location) {
        player.playSound(player, Sound.ENTITY_WITHER_AMBIENT, 1f, 1f);
        Item witherRose = location.getWorld().dropItemNaturally(location, Recipe.createUiItemStack(Material.WITHER_ROSE, "§eWither Aura", true, " ", "§7Hold this rose to deal", "§7damage to all nearby mobs"));
        witherRose.setGlowing(true);
    }

    public static void witherAura() {
        // Only one timer is scheduled while this field is set.
        if (task != null) {
            return;
        }
        task = new BukkitRunnable() {
            @Override
            public void run() {
                for (Player player : Bukkit.getOnlinePlayers()) {
                    // This rose must be built with exactly the same name, flag and lore as the
                    // dropped one, because isSimilar compares everything except the amount.
                    ItemStack witherRose = Recipe.createUiItemStack(Material.WITHER_ROSE, "§eWither Aura", true , " ", "§7Hold this rose to deal", "§7damage to all nearby mobs");
                    if (player.getInventory().getItemInMainHand().isSimilar(witherRose)){
                        // Effects last 10 ticks and are renewed every 5, so they hold while the
                        // rose is held and fade within half a second after it is put away.
                        player.addPotionEffect(new PotionEffect(PotionEffectType.SLOWNESS, 10, 5, true,false, false));

                        // getNearbyEntities takes half-extents, so this searches a box reaching 8
                        // blocks each way rather than a sphere.
                        double radius = 8.0;

                        for (Entity entity : player.getNearbyEntities(radius, radius, radius)) {
                            if (entity instanceof LivingEntity living) {
                                if (entity instanceof Player) {
                                    continue;
                                }
                                living.addPotionEffect(new PotionEffect(PotionEffectType.WITHER,10, 2, true, true, false));
                            }
                        }

                    }
                }
            }
        };
        task.runTaskTimer(Luckyballs.getInstance(), 0L, 5L);
    }

}
