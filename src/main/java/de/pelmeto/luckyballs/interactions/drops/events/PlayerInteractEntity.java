/*
 * Handles right-clicks on entities: picking up a placed glider or bike through its tagged
 * Interaction hitbox, using the Terminator name tag on a living entity, and opening the shop from
 * a tagged wandering trader. Glider.hitboxes and Bike.hitboxes map a hitbox UUID to its armor
 * stand's UUID, and Bike.storages maps it to the bike's inventory. Pickup removes the stand, the
 * hitbox and the map entry, then drops the item back. Each check is a separate if on the same
 * event, so an entity is tested against every case.
 */
package de.pelmeto.luckyballs.interactions.drops.events;

import de.pelmeto.luckyballs.interactions.drops.tierThree.Bike;
import de.pelmeto.luckyballs.interactions.drops.tierThree.Shopkeeper;
import de.pelmeto.luckyballs.interactions.drops.tierTwo.Glider;
import de.pelmeto.luckyballs.recipes.utils.Recipe;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Particle;
import org.bukkit.entity.ArmorStand;
import org.bukkit.entity.Interaction;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.entity.WanderingTrader;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerInteractEntityEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

public class PlayerInteractEntity implements Listener {

    @EventHandler
    public void onPlayerInteractWithEntity(PlayerInteractEntityEvent event) {
        Player player = event.getPlayer();

        if(event.getRightClicked() instanceof Interaction hitbox && hitbox.getScoreboardTags().contains("glider")) {
            Location loc = hitbox.getLocation();
            // The stand is looked up by the UUID stored for this hitbox; if Bukkit finds no such
            // entity, only the hitbox is removed.
            ArmorStand stand = (ArmorStand) Bukkit.getEntity(Glider.hitboxes.get(hitbox.getUniqueId()));
            if(stand != null) stand.remove();
            hitbox.remove();
            Glider.hitboxes.remove(hitbox.getUniqueId());
            loc.getWorld().dropItemNaturally(loc, Recipe.createUiItemStack(Material.CHEST,"§eGlider", false,
                " ",
                "§7Jump into the air and §fright-click", "§7to open your glider"));
            loc.getWorld().spawnParticle(Particle.CRIT, loc, 10, 0.2, 0.2, 0.2, 0.009);
        }
        // The item checked is in the hand that fired this event, so a Terminator in either hand
        // works.
        if(event.getPlayer().getInventory().getItem(event.getHand()).isSimilar(Recipe.createUiItemStack(Material.NAME_TAG,"§6Terminator", false,
            " ",
            "§7Name a mob with this", "§7item to destroy it forever"))) {
            if(event.getRightClicked() instanceof LivingEntity livingEntity) {
                event.setCancelled(true);
                // The damage is the entity's current health plus 10, e.g. 30 for a mob at 20
                // health, so it is always more than the health it has left.
                livingEntity.damage(livingEntity.getHealth() + 10);
                ItemStack terminator = event.getPlayer().getInventory().getItem(event.getHand());
                terminator.setAmount(terminator.getAmount() - 1);
            }
        }
        if(event.getRightClicked() instanceof WanderingTrader wanderingTrader && wanderingTrader.getScoreboardTags().contains("shopkeeper")) {
            event.setCancelled(true);

            Shopkeeper.openShop(event.getPlayer());
        }
        if(event.getRightClicked() instanceof Interaction hitbox && hitbox.getScoreboardTags().contains("bike")) {
            // Without sneaking, the bike's storage opens; sneaking picks the bike up instead.
            if(!player.isSneaking()) {
                Inventory storage = Bike.storages.get(hitbox.getUniqueId());

                if(storage != null) {
                    player.openInventory(storage);
                }
            } else {
                Location loc = hitbox.getLocation();
                ArmorStand stand = (ArmorStand) Bukkit.getEntity(Bike.hitboxes.get(hitbox.getUniqueId()));
                if(stand != null) stand.remove();
                hitbox.remove();
                Bike.hitboxes.remove(hitbox.getUniqueId());
                // The storage and hitbox UUID go to Bike.dropInventory so the bike's contents come
                // out at the hitbox location before the bike item drops.
                Bike.dropInventory(Bike.storages.get(hitbox.getUniqueId()), loc, hitbox.getUniqueId());
                loc.getWorld().dropItemNaturally(loc, Recipe.createUiItemStack(Material.CHEST,"§eBike", false,
                    " ",
                    "§fRight-click §7to ride your bike"));
                loc.getWorld().spawnParticle(Particle.CRIT, loc, 10, 0.2, 0.2, 0.2, 0.009);
            }
        }
    }
}
