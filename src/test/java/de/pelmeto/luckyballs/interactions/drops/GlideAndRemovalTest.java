/*
 * Tests of tier one and two drops whose effect ends some time after they run: an elytra launch
 * that gives the chestplate back when gliding stops, a food chicken that is forgotten once it
 * leaves the world, and a glider that comes down on water. Drops are the registered instances,
 * looked up by type.
 */
package de.pelmeto.luckyballs.interactions.drops;

import static de.pelmeto.luckyballs.TestServer.SERVER;
import static de.pelmeto.luckyballs.TestServer.call;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.destroystokyo.paper.event.entity.EntityRemoveFromWorldEvent;

import de.pelmeto.luckyballs.TestServer;
import de.pelmeto.luckyballs.interactions.drops.tierOne.ElytraLaunch;
import de.pelmeto.luckyballs.interactions.drops.tierTwo.FoodChicken;
import de.pelmeto.luckyballs.interactions.drops.tierTwo.Glider;
import de.pelmeto.luckyballs.recipes.utils.Recipe;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.entity.ArmorStand;
import org.bukkit.entity.Chicken;
import org.bukkit.entity.Item;
import org.bukkit.entity.Player;
import org.bukkit.event.block.Action;
import org.bukkit.event.entity.EntityToggleGlideEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.EquipmentSlot;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.Test;

class GlideAndRemovalTest {

    /**
     * Searches tier one before tier two and throws NoSuchElementException when neither list holds
     * an instance of the type.
     */
    private static LuckyDrop drop(Class<? extends LuckyDrop> type) {
        return DropManager.tierOneDrops.stream().filter(type::isInstance).findFirst()
                .or(() -> DropManager.tierTwoDrops.stream().filter(type::isInstance).findFirst()).orElseThrow();
    }

    @Test
    void theEndOfAOneWayElytraGlidePutsTheChestplateSavedBeforeTheFirstDropBack() {
        Player player = TestServer.join("Glider6000");
        ItemStack chestplate = new ItemStack(Material.IRON_CHESTPLATE);
        player.getInventory().setChestplate(chestplate);

        // Running the drop twice checks that the second run doesn't save the elytra put on by the
        // first, so the iron chestplate is what comes back.
        drop(ElytraLaunch.class).execute(player, player.getLocation());
        drop(ElytraLaunch.class).execute(player, player.getLocation());
        assertEquals(Material.ELYTRA, player.getInventory().getChestplate().getType());
        call(new EntityToggleGlideEvent(player, false));

        assertEquals(chestplate, player.getInventory().getChestplate());
        assertFalse(ElytraLaunch.savedChestplate.containsKey(player.getUniqueId()));
        // A second glide stop, with nothing saved and an empty chest slot, has to pass without an
        // exception.
        player.getInventory().setChestplate(null);
        call(new EntityToggleGlideEvent(player, false));
    }

    @Test
    void aFoodChickenThatLeavesTheWorldIsRemovedAndForgotten() {
        Player player = TestServer.join("Farmer6000");
        Location location = new Location(TestServer.world(), 6010.5, 64, 0.5);

        drop(FoodChicken.class).execute(player, location);
        Chicken chicken = TestServer.entities(TestServer.world(), Chicken.class).stream()
                .filter(entity -> FoodChicken.foodChicken.contains(entity.getUniqueId())).findFirst().orElseThrow();
        // Firing the remove event alone is enough for the chicken to be removed and its id dropped
        // from the static set.
        call(new EntityRemoveFromWorldEvent(chicken));

        assertFalse(FoodChicken.foodChicken.contains(chicken.getUniqueId()));
        assertFalse(chicken.isValid());
        // The test only passes if the 21 ticks after removal raise no exception.
        SERVER.tick(21);
    }

    @Test
    void aGliderComingDownOnWaterEndsAsADroppedGlider() {
        Player player = TestServer.join("Pilot6000");
        player.teleport(new Location(TestServer.world(), 6020.5, 100, 0.5));
        // A row of water at y 99, from z 1 to 10, just below the player's height.
        for (int z = 1; z <= 10; z++) {
            TestServer.world().getBlockAt(6020, 99, z).setType(Material.WATER);
        }
        // Built with the plugin's item helper, so the isSimilar check below compares against the
        // same kind of stack.
        ItemStack glider = Recipe.createUiItemStack(Material.CHEST, "§eGlider", false, " ", "§7Jump into the air and §fright-click", "§7to open your glider");
        player.getInventory().setItemInMainHand(glider);

        // Right-clicking air with the glider seats the player on an armor stand tagged "glider".
        call(new PlayerInteractEvent(player, Action.RIGHT_CLICK_AIR, glider, null, EquipmentSlot.HAND));
        ArmorStand stand = (ArmorStand) player.getVehicle();
        assertTrue(stand.getScoreboardTags().contains("glider"));
        SERVER.tick(20);

        // After 20 ticks the stand is gone, the hitbox map no longer refers to it, and a glider
        // item lies at x 6020 over the water row (z 1 or more).
        assertFalse(stand.isValid());
        assertFalse(Glider.hitboxes.containsValue(stand.getUniqueId()));
        assertTrue(TestServer.entities(TestServer.world(), Item.class).stream().anyMatch(item -> item.getItemStack().isSimilar(glider)
                && item.getLocation().getBlockX() == 6020 && item.getLocation().getBlockZ() >= 1));
    }
}
