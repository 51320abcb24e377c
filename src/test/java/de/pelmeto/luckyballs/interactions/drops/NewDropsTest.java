/*
 * Runs single lucky drops from all three tiers and checks what they leave behind: blocks,
 * entities, potion effects, dropped items, world time and weather, and the shopkeeper's shop with
 * its purchases. Each drop is found by its exact class in a tier list and run for a player at a
 * location. Each test works at its own x coordinate, from 1000 upward, and several helpers accept
 * only entities standing exactly at the given location (distance 0), so results from different
 * tests don't mix.
 */
package de.pelmeto.luckyballs.interactions.drops;

import static de.pelmeto.luckyballs.TestServer.SERVER;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import de.pelmeto.luckyballs.TestServer;
import de.pelmeto.luckyballs.interactions.drops.holder.ShopkeeperHolder;
import de.pelmeto.luckyballs.interactions.drops.tierOne.Bedbug;
import de.pelmeto.luckyballs.interactions.drops.tierOne.BedrockWall;
import de.pelmeto.luckyballs.interactions.drops.tierOne.TamedWolfs;
import de.pelmeto.luckyballs.interactions.drops.tierThree.NoJump;
import de.pelmeto.luckyballs.interactions.drops.tierThree.PortalCharmT3;
import de.pelmeto.luckyballs.interactions.drops.tierThree.RegenerationCampfire;
import de.pelmeto.luckyballs.interactions.drops.tierThree.Shopkeeper;
import de.pelmeto.luckyballs.interactions.drops.tierThree.Speed;
import de.pelmeto.luckyballs.interactions.drops.tierThree.Spring;
import de.pelmeto.luckyballs.interactions.drops.tierThree.Summer;
import de.pelmeto.luckyballs.interactions.drops.tierTwo.InstantTNT;
import de.pelmeto.luckyballs.interactions.drops.tierTwo.WaterCage;

import java.util.Arrays;
import java.util.List;
import java.util.Objects;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.NamespacedKey;
import org.bukkit.Sound;
import org.bukkit.World;
import org.bukkit.attribute.Attribute;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Item;
import org.bukkit.entity.Player;
import org.bukkit.entity.Silverfish;
import org.bukkit.entity.Snowball;
import org.bukkit.entity.WanderingTrader;
import org.bukkit.entity.Wolf;
import org.bukkit.event.entity.ProjectileHitEvent;
import org.bukkit.event.entity.ProjectileLaunchEvent;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.PlayerInteractEntityEvent;
import org.bukkit.inventory.EquipmentSlot;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.PotionMeta;
import org.bukkit.persistence.PersistentDataType;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;
import org.junit.jupiter.api.Test;

class NewDropsTest {
    /**
     * Read once when the class loads, so every test uses the same world object.
     */
    private static final World WORLD = TestServer.world();

    private static Player join(String name, double x) {
        Player player = TestServer.join(name);
        player.teleport(new Location(WORLD, x, 64, 0.5));
        return player;
    }

    /**
     * Compares classes with ==, so a subclass of type is never picked; throws if the list has no
     * drop of that exact class.
     */
    private static void drop(List<LuckyDrop> drops, Class<?> type, Player player, Location loc) {
        drops.stream().filter(drop -> drop.getClass() == type).findFirst().orElseThrow().execute(player, loc);
    }

    /**
     * Throws if no item lies exactly at loc.
     */
    private static Item droppedAt(Location loc) {
        return TestServer.entities(WORLD, Item.class).stream().filter(item -> item.getLocation().distance(loc) == 0).findFirst().orElseThrow();
    }

    /**
     * Acts out a throw: the snowball is spawned at the shooter and given its shooter, the launch
     * event fires, then it is moved to the landing point before the hit event. The result is the
     * number of silverfish exactly at the landing point; the shop test shows this depends on the
     * item the shooter holds when throwing.
     */
    private static long landedSilverfish(Player shooter, Location landing) {
        Snowball snowball = WORLD.spawn(shooter.getLocation(), Snowball.class);
        snowball.setShooter(shooter);
        TestServer.call(new ProjectileLaunchEvent(snowball));
        snowball.teleport(landing);
        TestServer.call(new ProjectileHitEvent(snowball));
        return TestServer.entities(WORLD, Silverfish.class).stream().filter(s -> s.getLocation().distance(landing) == 0).count();
    }

    private static String name(ItemStack stack) {
        return TestServer.plain(stack.getItemMeta().displayName());
    }

    @Test
    void bedbugDropsItsTaggedSnowball() {
        Location loc = new Location(WORLD, 1000, 64, 0);
        drop(DropManager.tierOneDrops, Bedbug.class, join("BedbugFinder", 1000), loc);

        ItemStack bedbug = droppedAt(loc).getItemStack();
        assertEquals(Material.SNOWBALL, bedbug.getType());
        assertEquals("§cBedbug", name(bedbug));
        // The marker is a BYTE entry under the plugin's "bedbug" key.
        assertTrue(bedbug.getItemMeta().getPersistentDataContainer().has(new NamespacedKey(TestServer.plugin(), "bedbug"), PersistentDataType.BYTE));
    }

    @Test
    void bedrockWallIsFiveWideAndThreeHigh() {
        drop(DropManager.tierOneDrops, BedrockWall.class, join("WallFinder", 1050), new Location(WORLD, 1050, 64, 0));

        // Scans x 1047 to 1053 and y 63 to 67 at z 0. Only x 1048 to 1052 (within two of 1050) at
        // y 64 to 66 is bedrock, so, for example, x 1047 or y 67 must be air.
        for (int x = 1047; x <= 1053; x++) {
            for (int y = 63; y <= 67; y++) {
                boolean inWall = Math.abs(x - 1050) <= 2 && y >= 64 && y <= 66;
                assertEquals(inWall ? Material.BEDROCK : Material.AIR, WORLD.getBlockAt(x, y, 0).getType(), x + " " + y);
            }
        }
    }

    @Test
    void tamedWolfsAreThreeOwnedByThePlayer() {
        Player player = join("WolfFinder", 1100);
        Location loc = new Location(WORLD, 1100, 64, 0);
        drop(DropManager.tierOneDrops, TamedWolfs.class, player, loc);

        List<Wolf> wolves = TestServer.entities(WORLD, Wolf.class).stream().filter(wolf -> wolf.getLocation().distance(loc) == 0).toList();
        assertEquals(3, wolves.size());
        // Ownership is checked with ==, so the owner has to be this very player object.
        assertTrue(wolves.stream().allMatch(wolf -> wolf.isTamed() && wolf.getOwner() == player));
    }

    @Test
    void waterCageShutsThePlayerInGlassWithWater() {
        Player player = join("CageFinder", 1150.5);
        // The cage forms around the player's block (1150.5 rounds down to 1150), not around the
        // location passed at 1160. In the 3×4×3 box everything is glass except the two water
        // blocks at x 1150, z 0, y 64 and 65.
        drop(DropManager.tierTwoDrops, WaterCage.class, player, new Location(WORLD, 1160, 64, 0));

        for (int x = 1149; x <= 1151; x++) {
            for (int y = 63; y <= 66; y++) {
                for (int z = -1; z <= 1; z++) {
                    boolean inside = x == 1150 && z == 0 && (y == 64 || y == 65);
                    assertEquals(inside ? Material.WATER : Material.GLASS, WORLD.getBlockAt(x, y, z).getType(), x + " " + y + " " + z);
                }
            }
        }
    }

    @Test
    void noJumpTakesTheJumpForFiveMinutes() {
        Player player = join("NoJumper", 1200);
        drop(DropManager.tierThreeDrops, NoJump.class, player, player.getLocation());

        assertTrue(TestServer.messages(player).contains("The No-Jump Challenge has begun good luck! (5 Minutes)"));
        assertEquals(0, player.getAttribute(Attribute.JUMP_STRENGTH).getBaseValue());
        // 6000 ticks is five minutes at 20 ticks a second. The attribute is still 0 one tick early
        // and back to 0.42 at exactly 6000.
        SERVER.tick(5999);
        assertEquals(0, player.getAttribute(Attribute.JUMP_STRENGTH).getBaseValue());
        SERVER.tick(1);
        assertEquals(0.42, player.getAttribute(Attribute.JUMP_STRENGTH).getBaseValue());
    }

    @Test
    void portalCharmT3DropsTheGlowingPortalCharm() {
        Location loc = new Location(WORLD, 1250, 64, 0);
        drop(DropManager.tierThreeDrops, PortalCharmT3.class, join("CharmFinder", 1250), loc);

        Item charm = droppedAt(loc);
        assertEquals(Material.CLOCK, charm.getItemStack().getType());
        assertEquals("§d§lPortal Charm", name(charm.getItemStack()));
        assertTrue(charm.isGlowing());
    }

    @Test
    void regenerationCampfireHealsWithinFiveBlocksForAMinute() {
        Location loc = new Location(WORLD, 1300, 64, 0);
        // Near stands four blocks from the campfire and far stands six, on either side of the
        // five-block radius.
        Player near = join("CampfireNear", 1304);
        Player far = join("CampfireFar", 1306);
        drop(DropManager.tierThreeDrops, RegenerationCampfire.class, near, loc);

        assertEquals(Material.CAMPFIRE, loc.getBlock().getType());
        SERVER.tick(1);
        PotionEffect regeneration = near.getPotionEffect(PotionEffectType.REGENERATION);
        // Regeneration is given for 60 ticks at a time.
        assertEquals(60, regeneration.getDuration());
        assertFalse(far.hasPotionEffect(PotionEffectType.REGENERATION));

        // With 1180 ticks passed, the effect is cleared. At tick 1181 it is there again, so it is
        // still being given. After clearing it once more and waiting 40 ticks (tick 1221, past the
        // minute of 1200), it is no longer given.
        SERVER.tick(1179);
        near.clearActivePotionEffects();
        SERVER.tick(1);
        assertTrue(near.hasPotionEffect(PotionEffectType.REGENERATION));
        near.clearActivePotionEffects();
        SERVER.tick(40);
        assertFalse(near.hasPotionEffect(PotionEffectType.REGENERATION));
    }

    @Test
    void speedAndSpringGiveLevelTwoForFiveMinutes() {
        Player player = join("Sprinter", 1350);
        drop(DropManager.tierThreeDrops, Speed.class, player, player.getLocation());
        drop(DropManager.tierThreeDrops, Spring.class, player, player.getLocation());

        for (PotionEffectType type : new PotionEffectType[]{PotionEffectType.SPEED, PotionEffectType.JUMP_BOOST}) {
            // Amplifier 1 means level two, and 6000 ticks is five minutes; each drop plays the
            // drink sound once.
            assertEquals(1, player.getPotionEffect(type).getAmplifier());
            assertEquals(6000, player.getPotionEffect(type).getDuration());
        }
        assertEquals(List.of(Sound.ENTITY_GENERIC_DRINK, Sound.ENTITY_GENERIC_DRINK), player.getSounds());
    }

    @Test
    void summerSetsNoonAndClearsTheStorm() {
        // The world is shared by all tests, so time and storm are saved here and restored in
        // finally.
        long time = WORLD.getTime();
        boolean storm = WORLD.hasStorm();
        WORLD.setTime(18000);
        WORLD.setStorm(true);
        try {
            drop(DropManager.tierThreeDrops, Summer.class, join("Sunbather", 1400), new Location(WORLD, 1400, 64, 0));

            // From midnight (18000) to noon (6000), with the storm cleared.
            assertEquals(6000, WORLD.getTime());
            assertFalse(WORLD.hasStorm());
        } finally {
            WORLD.setTime(time);
            WORLD.setStorm(storm);
        }
    }

    @Test
    void rightClickingTheShopkeeperOpensTheShop() {
        Player player = join("ShopVisitor", 1450);
        Location loc = new Location(WORLD, 1450, 64, 2);
        drop(DropManager.tierThreeDrops, Shopkeeper.class, player, loc);
        WanderingTrader trader = TestServer.entities(WORLD, WanderingTrader.class).stream().filter(t -> t.getLocation().distance(loc) == 0).findFirst().orElseThrow();
        assertEquals("§6Shopkeeper", TestServer.plain(trader.customName()));
        assertTrue(trader.getScoreboardTags().contains("shopkeeper"));

        // The right-click is cancelled and opens the shop instead.
        assertTrue(TestServer.call(new PlayerInteractEntityEvent(player, trader, EquipmentSlot.HAND)).isCancelled());

        Inventory shop = player.getOpenInventory().getTopInventory();
        assertInstanceOf(ShopkeeperHolder.class, shop.getHolder());
        // The holder gives back the very inventory it belongs to; 21 of its 27 slots are filled.
        assertSame(shop, shop.getHolder().getInventory());
        assertEquals(27, shop.getSize());
        assertEquals(21, Arrays.stream(shop.getContents()).filter(Objects::nonNull).count());
    }

    @Test
    void buyingWithAndWithoutTheIronThenThrowingTheBoughtBedbug() {
        Player player = join("ShopBuyer", 1500);
        player.getInventory().addItem(new ItemStack(Material.IRON_INGOT, 30));
        Shopkeeper.openShop(player);
        Inventory shop = player.getOpenInventory().getTopInventory();

        // Thirty iron minus 24 for the item in slot 9 leaves 6 in slot 0, and the bedbug lands in
        // slot 1.
        assertTrue(TestServer.call(new InventoryClickEvent(player, shop, shop.getItem(9))).isCancelled());
        assertEquals(6, player.getInventory().getItem(0).getAmount());
        assertTrue(player.getInventory().getItem(1).isSimilar(Bedbug.createBedbug()));

        // Slot 14 costs more than the 6 iron left: the player gets a message, the iron is
        // untouched and slot 2 stays empty.
        TestServer.call(new InventoryClickEvent(player, shop, shop.getItem(14)));
        assertTrue(TestServer.messages(player).contains("You can't afford this!"));
        assertEquals(6, player.getInventory().getItem(0).getAmount());
        assertNull(player.getInventory().getItem(2));

        // Holding the bought bedbug in slot 1, the landing spawns one silverfish. Holding slot 3,
        // which is empty here, the landing spawns none.
        player.getInventory().setHeldItemSlot(1);
        assertEquals(1, landedSilverfish(player, new Location(WORLD, 1510, 64, 0)));
        player.getInventory().setHeldItemSlot(3);
        assertEquals(0, landedSilverfish(player, new Location(WORLD, 1520, 64, 0)));
    }

    @Test
    void theBoughtKnockbackStickPotionsAndInstantTntAreWhatTheirEntriesName() {
        Player player = join("ShopSpender", 1550);
        player.getInventory().addItem(new ItemStack(Material.GOLD_INGOT, 13), new ItemStack(Material.EMERALD, 3));
        Shopkeeper.openShop(player);
        Inventory shop = player.getOpenInventory().getTopInventory();
        for (int slot : new int[]{1, 5, 12, 17}) {
            TestServer.call(new InventoryClickEvent(player, shop, shop.getItem(slot)));
        }

        // Only four stacks remain, so the four purchases used up all 13 gold and all 3 emeralds.
        List<ItemStack> bought = Arrays.stream(player.getInventory().getContents()).filter(Objects::nonNull).toList();
        assertEquals(List.of(Material.TNT, Material.POTION, Material.STICK, Material.POTION), bought.stream().map(ItemStack::getType).toList());
        assertTrue(bought.get(0).isSimilar(InstantTNT.createInstantTNT()));
        assertEquals(1, bought.get(2).getItemMeta().getEnchants().get(Enchantment.KNOCKBACK));
        PotionEffect invisibility = ((PotionMeta) bought.get(3).getItemMeta()).getCustomEffects().get(0);
        PotionEffect speed = ((PotionMeta) bought.get(1).getItemMeta()).getCustomEffects().get(0);
        // Invisibility for 600 ticks at level one, and speed for 900 ticks at amplifier 2, which
        // is level three.
        assertEquals(List.of(PotionEffectType.INVISIBILITY, 600, 0), List.of(invisibility.getType(), invisibility.getDuration(), invisibility.getAmplifier()));
        assertEquals(List.of(PotionEffectType.SPEED, 900, 2), List.of(speed.getType(), speed.getDuration(), speed.getAmplifier()));
    }
}
