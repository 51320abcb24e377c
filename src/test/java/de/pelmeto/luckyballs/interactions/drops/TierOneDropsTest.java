/*
 * Checks the tier-one lucky drops. Each test finds one drop in DropManager.tierOneDrops by its
 * class and executes it, mostly for the shared PLAYER at its own x coordinate. It then asserts on
 * the entities, blocks, potion effects or items the drop produced. The drop helper snapshots the
 * world's entities before the drop runs and returns only those that appear afterwards, and only
 * narrows that list to one type. Timed effects are driven with SERVER.tick, and several tests then
 * check that the drop's static task field is null again once the effect has ended.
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
import de.pelmeto.luckyballs.interactions.drops.tierOne.AggressiveBees;
import de.pelmeto.luckyballs.interactions.drops.tierOne.AnvilRain;
import de.pelmeto.luckyballs.interactions.drops.tierOne.BottleOEnchanting;
import de.pelmeto.luckyballs.interactions.drops.tierOne.Break;
import de.pelmeto.luckyballs.interactions.drops.tierOne.BridgeEgg;
import de.pelmeto.luckyballs.interactions.drops.tierOne.ChickenDrop;
import de.pelmeto.luckyballs.interactions.drops.tierOne.CompressedSilverfish;
import de.pelmeto.luckyballs.interactions.drops.tierOne.DirtFace;
import de.pelmeto.luckyballs.interactions.drops.tierOne.ElytraLaunch;
import de.pelmeto.luckyballs.interactions.drops.tierOne.FlyingFlowers;
import de.pelmeto.luckyballs.interactions.drops.tierOne.HugeBee;
import de.pelmeto.luckyballs.interactions.drops.tierOne.HugeCreeper;
import de.pelmeto.luckyballs.interactions.drops.tierOne.KnockbackZombie;
import de.pelmeto.luckyballs.interactions.drops.tierOne.MeteorRain;
import de.pelmeto.luckyballs.interactions.drops.tierOne.MiningFatigue;
import de.pelmeto.luckyballs.interactions.drops.tierOne.NeverExplodingTnt;
import de.pelmeto.luckyballs.interactions.drops.tierOne.PoweredFurnace;
import de.pelmeto.luckyballs.interactions.drops.tierOne.StuckWalk;
import de.pelmeto.luckyballs.interactions.drops.tierOne.TierTwo;
import de.pelmeto.luckyballs.interactions.drops.tierOne.Tnt;
import de.pelmeto.luckyballs.interactions.drops.tierOne.TntFollow;
import de.pelmeto.luckyballs.interactions.drops.tierOne.Turner;

import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.NamespacedKey;
import org.bukkit.Sound;
import org.bukkit.World;
import org.bukkit.attribute.Attribute;
import org.bukkit.block.Furnace;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Bat;
import org.bukkit.entity.Bee;
import org.bukkit.entity.Chicken;
import org.bukkit.entity.Creeper;
import org.bukkit.entity.Egg;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Fireball;
import org.bukkit.entity.IronGolem;
import org.bukkit.entity.Item;
import org.bukkit.entity.ItemDisplay;
import org.bukkit.entity.Player;
import org.bukkit.entity.Rabbit;
import org.bukkit.entity.Silverfish;
import org.bukkit.entity.TNTPrimed;
import org.bukkit.entity.ThrownExpBottle;
import org.bukkit.entity.Zombie;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.ProjectileLaunchEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.Damageable;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;
import org.bukkit.util.Vector;
import org.junit.jupiter.api.Test;

class TierOneDropsTest {
    /**
     * Shared by every test that does not join its own player, so helmets, potion effects and
     * sounds left by one test stay on it for the next; tests that swap armour or move the player
     * join a separate one.
     */
    private static final Player PLAYER = TestServer.join("TierOne");
    private static final World WORLD = TestServer.world();

    /**
     * z is fixed at 0.5, the centre of block z 0, so at(3020.5, 100) stands in block (3020, 100,
     * 0), which is what the block assertions read.
     */
    private static Location at(double x, double y) {
        return new Location(WORLD, x, y, 0.5);
    }

    /**
     * Runs DropManager's tier-one drop of that class and returns the entities it spawned.
     */
    private static List<Entity> drop(Class<? extends LuckyDrop> type, Player player, Location location) {
        // Copying into a HashSet freezes the list before the drop runs, so the difference
        // afterwards is exactly what appeared during execute, wherever in the world it spawned.
        Set<Entity> before = new HashSet<>(location.getWorld().getEntities());
        // Takes the first registered drop that is an instance of the class; orElseThrow fails the
        // test if no such drop is registered.
        DropManager.tierOneDrops.stream().filter(type::isInstance).findFirst().orElseThrow().execute(player, location);
        return location.getWorld().getEntities().stream().filter(entity -> !before.contains(entity)).toList();
    }

    private static List<Entity> drop(Class<? extends LuckyDrop> type, Location location) {
        return drop(type, PLAYER, location);
    }

    /**
     * Keeps the input order, so getFirst() returns the first spawned entity of that type.
     */
    private static <T> List<T> only(List<Entity> entities, Class<T> type) {
        return entities.stream().filter(type::isInstance).map(type::cast).toList();
    }

    /**
     * The eight velocities of a ring: x and z each -step, 0 or step, not both 0, rising at up.
     */
    private static Set<Vector> ring(double step, double up) {
        // ring(0.15, 0.8) yields (-0.15, 0.8, -0.15) through (0.15, 0.8, 0.15) without (0, 0.8,
        // 0); as a set it checks which directions occur but not how often, hence the separate size
        // checks.
        Set<Vector> ring = new HashSet<>();
        for (int x = -1; x <= 1; x++) {
            for (int z = -1; z <= 1; z++) {
                if (x != 0 || z != 0) {
                    ring.add(new Vector(x * step, up, z * step));
                }
            }
        }
        return ring;
    }

    private static PotionEffect hidden(PotionEffectType type, int duration, int amplifier) {
        // Ambient, particles and icon are all false; PotionEffect equality compares these flags
        // too, so an assertion with this value also requires the drop to hide the effect.
        return new PotionEffect(type, duration, amplifier, false, false, false);
    }

    @Test
    void aggressiveBeesAreSevenGlowingBeesAfterThePlayer() {
        List<Bee> bees = only(drop(AggressiveBees.class, at(3010.5, 100)), Bee.class);

        assertEquals(7, bees.size());
        for (Bee bee : bees) {
            assertTrue(bee.isGlowing() && bee.isAggressive());
            assertSame(PLAYER, bee.getTarget());
        }
    }

    @Test
    void anvilRainHangsAFiveByFiveGridOfAnvilsTwentyBlocksUpAndShieldsThePlayer() {
        drop(AnvilRain.class, at(3020.5, 100));

        // Scans a 7 by 7 square at y 120, twenty above the drop, so the ring of blocks around the
        // 5 by 5 grid (x 3018 to 3022, z -2 to 2) must stay air.
        for (int x = 3017; x <= 3023; x++) {
            for (int z = -3; z <= 3; z++) {
                boolean inGrid = Math.abs(x - 3020) <= 2 && Math.abs(z) <= 2;
                assertEquals(inGrid ? Material.DAMAGED_ANVIL : Material.AIR, WORLD.getBlockAt(x, 120, z).getType());
            }
        }
        // Resistance for 40 ticks at amplifier 255, with every display flag off.
        assertEquals(hidden(PotionEffectType.RESISTANCE, 40, 255), PLAYER.getPotionEffect(PotionEffectType.RESISTANCE));
    }

    @Test
    void bottleOEnchantingThrowsEightBottlesUpInARing() {
        List<ThrownExpBottle> bottles = only(drop(BottleOEnchanting.class, at(3030.5, 100)), ThrownExpBottle.class);

        assertEquals(8, bottles.size());
        assertEquals(ring(0.15, 0.8), bottles.stream().map(Entity::getVelocity).collect(Collectors.toSet()));
    }

    @Test
    void breakDropsPlanksCobblestoneAndAnIngotWithABreakingSound() {
        List<Item> items = only(drop(Break.class, at(3040.5, 100)), Item.class);

        // Collectors.counting() yields Long values, so the expected counts are written as 4L and
        // 1L.
        assertEquals(Map.of(Material.OAK_PLANKS, 4L, Material.COBBLESTONE, 4L, Material.IRON_INGOT, 1L),
                items.stream().collect(Collectors.groupingBy(item -> item.getItemStack().getType(), Collectors.counting())));
        // Only the last sound sent to PLAYER is checked.
        assertEquals(Sound.ENTITY_ITEM_BREAK, PLAYER.getSounds().getLast());
    }

    @Test
    void aBridgeEggThrownFromTheHandLaysWoolInTheAirBlocksItLeavesUntilItIsGone() {
        ItemStack bridgeEgg = only(drop(BridgeEgg.class, at(3050.5, 100)), Item.class).getFirst().getItemStack();
        assertEquals("§cBridge Egg", TestServer.plain(bridgeEgg.getItemMeta().displayName()));
        // Two eggs share one spot; the plain one is launched while only a normal egg is held, the
        // other after the bridge egg is put into the off hand.
        Egg plain = WORLD.spawn(at(3060.5, 100), Egg.class);
        Egg egg = WORLD.spawn(at(3060.5, 100), Egg.class);
        plain.setShooter(PLAYER);
        egg.setShooter(PLAYER);

        PLAYER.getInventory().setItemInMainHand(new ItemStack(Material.EGG));
        TestServer.call(new ProjectileLaunchEvent(plain));
        // The main hand still holds the normal egg here, so the wool checks below rely on the
        // bridge egg being found in the off hand.
        PLAYER.getInventory().setItemInOffHand(bridgeEgg);
        TestServer.call(new ProjectileLaunchEvent(egg));
        // Clears the off hand so the bridge egg does not stay on the shared PLAYER.
        PLAYER.getInventory().setItemInOffHand(null);
        assertFalse(plain.getScoreboardTags().contains("bridge_egg"));
        // The egg is moved one block at a time: block 3060 it has left turns to wool, pre-placed
        // stone at 3061 is kept, and 3062, where the egg still is, stays air.
        SERVER.tick(4);
        egg.teleport(at(3061.5, 100));
        WORLD.getBlockAt(3061, 100, 0).setType(Material.STONE);
        SERVER.tick(1);
        egg.teleport(at(3062.5, 100));
        SERVER.tick(1);

        assertEquals(Material.WHITE_WOOL, WORLD.getBlockAt(3060, 100, 0).getType());
        assertEquals(Material.STONE, WORLD.getBlockAt(3061, 100, 0).getType());
        assertEquals(Material.AIR, WORLD.getBlockAt(3062, 100, 0).getType());
        egg.remove();
        // One tick after the egg is removed the repeating task must have stopped and cleared its
        // field.
        SERVER.tick(1);
        assertNull(BridgeEgg.task);
    }

    @Test
    void chickenDropDropsTwentyCookedChickenAndSpawnsTwentyChickensTwentyBlocksUp() {
        List<Entity> spawned = drop(ChickenDrop.class, at(3070.5, 100));

        assertEquals(20, only(spawned, Item.class).stream().filter(item -> item.getItemStack().getType() == Material.COOKED_CHICKEN).count());
        // Exact comparison with 120, the drop height 100 plus twenty.
        assertEquals(20, only(spawned, Chicken.class).stream().filter(chicken -> chicken.getLocation().getY() == 120).count());
    }

    @Test
    void aCompressedSilverfishSplitsInNineOnlyOnALethalHit() {
        Location location = at(3080.5, 100);
        Silverfish compressed = only(drop(CompressedSilverfish.class, location), Silverfish.class).getFirst();
        assertEquals("§6§lCompressed Silverfish", compressed.getName());
        assertTrue(compressed.isCustomNameVisible());

        // 19.5 damage leaves one silverfish at the spot; 20 splits it. The zero-radius search
        // counts only entities on that exact location.
        TestServer.call(new EntityDamageEvent(compressed, 19.5));
        assertEquals(1, only(WORLD.getNearbyEntities(location, 0, 0, 0), Silverfish.class).size());
        TestServer.call(new EntityDamageEvent(compressed, 20));
        List<Silverfish> silverfish = only(WORLD.getNearbyEntities(location, 0, 0, 0), Silverfish.class);
        // Ten is the original plus nine new ones, and only the original keeps the
        // CompressedSilverfish tag.
        assertEquals(10, silverfish.size());
        assertEquals(1, silverfish.stream().filter(entity -> entity.getScoreboardTags().contains("CompressedSilverfish")).count());
    }

    @Test
    void dirtFaceSetsAStackOfDirtAsTheHelmet() {
        drop(DirtFace.class, at(3090.5, 100));

        // ItemStack equality includes the amount, so the helmet must be a full stack of 64.
        assertEquals(new ItemStack(Material.DIRT, 64), PLAYER.getInventory().getHelmet());
    }

    @Test
    void elytraLaunchLiftsThePlayerInABoundOneWayElytraAndTheChestplateComesBackOnQuit() {
        // A separate player, so the chestplate swap and the quit event leave the shared PLAYER
        // untouched.
        Player player = TestServer.join("TierOneLauncher");
        ItemStack chestplate = new ItemStack(Material.IRON_CHESTPLATE);
        player.getInventory().setChestplate(chestplate);

        drop(ElytraLaunch.class, player, at(3100.5, 100));
        ItemStack elytra = player.getInventory().getChestplate();
        Damageable meta = (Damageable) elytra.getItemMeta();
        assertEquals(Material.ELYTRA, elytra.getType());
        assertEquals("§e1 Way Elytra", TestServer.plain(meta.displayName()));
        assertEquals(Map.of(Enchantment.BINDING_CURSE, 1), meta.getEnchants());
        assertEquals(400, meta.getDamage());
        // Levitation for 15 ticks at amplifier 60, hidden.
        assertEquals(hidden(PotionEffectType.LEVITATION, 15, 60), player.getPotionEffect(PotionEffectType.LEVITATION));

        // Quitting puts the saved chestplate back and drops the player's entry from
        // savedChestplate.
        TestServer.call(new PlayerQuitEvent(player));
        assertEquals(chestplate, player.getInventory().getChestplate());
        assertFalse(ElytraLaunch.savedChestplate.containsKey(player.getUniqueId()));
    }

    @Test
    void flyingFlowersAreThreeHiddenBatsEachCarryingATulip() {
        List<Bat> bats = only(drop(FlyingFlowers.class, at(3110.5, 100)), Bat.class);

        assertEquals(3, bats.size());
        for (Bat bat : bats) {
            assertTrue(bat.isSilent() && bat.isInvisible());
            assertEquals(Material.RED_TULIP, assertInstanceOf(ItemDisplay.class, bat.getPassengers().getFirst()).getItemStack().getType());
        }
    }

    @Test
    void hugeBeeIsAFourTimesBeeCarryingThePlayer() {
        Bee bee = only(drop(HugeBee.class, at(3120.5, 100)), Bee.class).getFirst();

        assertEquals(4, bee.getAttribute(Attribute.SCALE).getValue());
        assertEquals(List.of(PLAYER), bee.getPassengers());
    }

    @Test
    void hugeCreeperIsAFourTimesCreeperWithABlastRadiusOfTwenty() {
        Creeper creeper = only(drop(HugeCreeper.class, at(3130.5, 100)), Creeper.class).getFirst();

        assertEquals(4, creeper.getAttribute(Attribute.SCALE).getValue());
        assertEquals(20, creeper.getExplosionRadius());
    }

    @Test
    void ironGolemRidesAHiddenInvulnerableRabbitWithoutGravity() {
        // Fully qualified because the imported IronGolem is the Bukkit entity type, used for the
        // passenger below.
        Rabbit rabbit = only(drop(de.pelmeto.luckyballs.interactions.drops.tierOne.IronGolem.class, at(3140.5, 100)), Rabbit.class).getFirst();

        assertTrue(rabbit.isSilent() && rabbit.isInvisible() && rabbit.isInvulnerable());
        assertFalse(assertInstanceOf(IronGolem.class, rabbit.getPassengers().getFirst()).hasGravity());
    }

    @Test
    void knockbackZombieIsABabyWithAKnockbackNineStickAndAHelmet() {
        Zombie zombie = only(drop(KnockbackZombie.class, at(3150.5, 100)), Zombie.class).getFirst();

        assertFalse(zombie.isAdult());
        ItemStack stick = zombie.getEquipment().getItemInMainHand();
        assertEquals(Material.STICK, stick.getType());
        assertEquals(Map.of(Enchantment.KNOCKBACK, 9), stick.getItemMeta().getEnchants());
        assertEquals(Material.LEATHER_HELMET, zombie.getEquipment().getHelmet().getType());
    }

    private static List<Fireball> fireballs(World world) {
        // Keeps only fireballs with x from 3000 up to but not including 4000, so fireballs
        // elsewhere in the world are not counted.
        return TestServer.entities(world, Fireball.class).stream().filter(fireball -> fireball.getLocation().getX() >= 3000 && fireball.getLocation().getX() < 4000).toList();
    }

    private static void fill(Material material) {
        // Lays a stone slab ten blocks thick, y 190 to 199, over 80 by 80 blocks around the
        // overworld player at x 3500; the overworld fireballs must then lie in y 200 to 209, just
        // above it.
        for (int x = 3460; x < 3540; x++) {
            for (int y = 190; y < 200; y++) {
                for (int z = -40; z < 40; z++) {
                    WORLD.getBlockAt(x, y, z).setType(material);
                }
            }
        }
    }

    @Test
    void meteorRainSendsTwentyNineWavesOfFireballsIntoTheAirAboveEachPlayer() {
        World nether = Bukkit.getWorld("world_nether");
        Player overworld = TestServer.join("TierOneMeteors");
        Player low = TestServer.join("TierOneNetherLow");
        Player high = TestServer.join("TierOneNetherHigh");
        overworld.teleport(at(3500.5, 64));
        // Two nether players at different heights: the low one's fireballs are expected in y 95 to
        // 114, the high one's in y 190 to 209.
        low.teleport(new Location(nether, 3100.5, 64, 0.5));
        high.teleport(new Location(nether, 3300.5, 130, 0.5));
        fill(Material.STONE);

        for (Player player : List.of(overworld, low, high)) {
            drop(MeteorRain.class, player, player.getLocation());
        }
        // 1160 ticks of rain; each player ends with 435 fireballs, which is 29 waves of 15.
        SERVER.tick(1160);

        List<Fireball> above = fireballs(WORLD);
        List<Fireball> below = fireballs(nether);
        assertFalse(above.isEmpty());
        assertTrue(above.stream().allMatch(fireball -> fireball.getLocation().getY() >= 200 && fireball.getLocation().getY() < 210));
        assertEquals(435, below.stream().filter(fireball -> fireball.getLocation().getX() < 3200 && fireball.getLocation().getY() >= 95 && fireball.getLocation().getY() < 115).count());
        assertEquals(435, below.stream().filter(fireball -> fireball.getLocation().getX() > 3200 && fireball.getLocation().getY() >= 190 && fireball.getLocation().getY() < 210).count());
        // 870 is the two nether players' 435 each, so no stray fireballs lie outside either band.
        assertEquals(870, below.size());
        for (Fireball fireball : Stream.concat(above.stream(), below.stream()).toList()) {
            // Every fireball points down at -0.5, has yield 2 and sets no fire.
            assertTrue(fireball.getDirection().getY() == -0.5 && fireball.getYield() == 2 && !fireball.isIncendiary());
        }
        // Forty more ticks add no fireballs and leave the task cleared, so the rain has ended.
        SERVER.tick(40);
        assertEquals(above.size(), fireballs(WORLD).size());
        assertEquals(870, fireballs(nether).size());
        assertNull(MeteorRain.task);
        // Removes the fireballs and the slab so later tests in this area start from air.
        above.forEach(Entity::remove);
        below.forEach(Entity::remove);
        fill(Material.AIR);
    }

    @Test
    void miningFatigueGivesMiningFatigueTwoForThirtySeconds() {
        drop(MiningFatigue.class, at(3160.5, 100));

        // 600 ticks is thirty seconds at twenty ticks per second; amplifier 1 is level two.
        // Particles and icon stay on, so hidden() does not apply here.
        assertEquals(new PotionEffect(PotionEffectType.MINING_FATIGUE, 600, 1, false, true, true), PLAYER.getPotionEffect(PotionEffectType.MINING_FATIGUE));
    }

    @Test
    void neverExplodingTntIsGlowingTntWithAFuseOfOverAnHour() {
        TNTPrimed tnt = only(drop(NeverExplodingTnt.class, at(3170.5, 100)), TNTPrimed.class).getFirst();

        // 99999 ticks is about 83 minutes at twenty ticks per second.
        assertEquals(99999, tnt.getFuseTicks());
        assertTrue(tnt.isGlowing());
    }

    @Test
    void poweredFurnacePlacesAFurnaceBurningForFourThousandTicks() {
        drop(PoweredFurnace.class, at(3180.5, 100));

        assertEquals(Material.FURNACE, WORLD.getBlockAt(3180, 100, 0).getType());
        assertEquals(4000, ((Furnace) WORLD.getBlockAt(3180, 100, 0).getState()).getBurnTime());
    }

    @Test
    void stuckWalkPushesThePlayerTheWayTheyLookUntilItEnds() {
        Player walker = TestServer.join("TierOneWalker");
        // Yaw 90 faces negative x; the pitch of 40 adds nothing downward to the push.
        walker.teleport(new Location(WORLD, 3190.5, 100, 0.5, 90, 40));
        walker.setVelocity(new Vector(0, -0.2, 0));

        drop(StuckWalk.class, walker, walker.getLocation());
        SERVER.tick(1);
        // After one tick the horizontal velocity is 0.3 toward negative x, while the existing y of
        // -0.2 is kept.
        assertEquals(new Vector(-0.3, -0.2, 0), walker.getVelocity());
        // 1198 more ticks make 1199 since the drop, after which the walker is no longer in
        // stuckWalkers.
        SERVER.tick(1198);
        assertFalse(StuckWalk.stuckWalkers.containsKey(walker.getUniqueId()));
        walker.setVelocity(new Vector(0, 0, 0));
        // A reset velocity stays zero for a tick, so the push has stopped, and the shared task
        // field is cleared.
        SERVER.tick(1);
        assertEquals(new Vector(0, 0, 0), walker.getVelocity());
        assertNull(StuckWalk.task);
    }

    @Test
    void tierTwoDropsAGlowingCraftableTierTwoBall() {
        Item ball = only(drop(TierTwo.class, at(3200.5, 100)), Item.class).getFirst();

        assertTrue(ball.isGlowing());
        // The ball must match the result of the luckyballs:tier_two recipe, item meta included.
        assertTrue(ball.getItemStack().isSimilar(SERVER.getRecipe(new NamespacedKey("luckyballs", "tier_two")).getResult()));
    }

    @Test
    void tntRisesAndAfterThirtyTicksBurstsIntoEightMoreWhereItIs() {
        TNTPrimed tnt = only(drop(Tnt.class, at(3210.5, 100)), TNTPrimed.class).getFirst();
        assertEquals(100, tnt.getFuseTicks());
        assertEquals(new Vector(0, 0.7, 0), tnt.getVelocity());
        Location up = at(3210.5, 108);
        // The TNT is moved to y 108 so the burst can be searched for on that exact spot.
        tnt.teleport(up);

        // After 29 ticks only the original TNT is there; the 30th tick adds eight more with the
        // ring velocities 0.3 out and 0.3 up.
        SERVER.tick(29);
        assertEquals(1, only(WORLD.getNearbyEntities(up, 0, 0, 0), TNTPrimed.class).size());
        SERVER.tick(1);
        List<TNTPrimed> burst = only(WORLD.getNearbyEntities(up, 0, 0, 0), TNTPrimed.class).stream().filter(entity -> entity != tnt).toList();
        assertEquals(8, burst.size());
        assertEquals(ring(0.3, 0.3), burst.stream().map(Entity::getVelocity).collect(Collectors.toSet()));
    }

    @Test
    void tntFollowIsTntRidingAHiddenFastSilverfishAfterThePlayer() {
        Silverfish carrier = only(drop(TntFollow.class, at(3220.5, 100)), Silverfish.class).getFirst();

        assertTrue(carrier.isInvisible() && carrier.isSilent() && carrier.isAggressive());
        assertSame(PLAYER, carrier.getTarget());
        // Speed with duration -1, which is infinite, at amplifier 1, hidden.
        assertEquals(hidden(PotionEffectType.SPEED, -1, 1), carrier.getPotionEffect(PotionEffectType.SPEED));
        assertEquals(160, assertInstanceOf(TNTPrimed.class, carrier.getPassengers().getFirst()).getFuseTicks());
    }

    @Test
    void turnerMakesItMidnightAndSwapsPlacesWithThePlayerItHits() {
        // The current time is saved so it can be restored after the drop sets it to 18000.
        long time = WORLD.getTime();
        Player player = TestServer.join("TierOneTurned");
        player.teleport(at(3235.5, 100));
        Zombie turner = only(drop(Turner.class, player, at(3240.5, 100)), Zombie.class).getFirst();
        assertEquals(18000, WORLD.getTime());
        assertEquals("§a§lTurner", turner.getName());
        assertEquals(hidden(PotionEffectType.SPEED, -1, 2), turner.getPotionEffect(PotionEffectType.SPEED));

        // A hit from an ordinary zombie leaves the player at 3235.5; only the turner's hit swaps
        // the two positions.
        TestServer.call(new EntityDamageByEntityEvent(WORLD.spawn(at(3245.5, 100), Zombie.class), player, 2));
        assertEquals(3235.5, player.getLocation().getX());
        TestServer.call(new EntityDamageByEntityEvent(turner, player, 2));
        assertEquals(3240.5, player.getLocation().getX());
        assertEquals(3235.5, turner.getLocation().getX());
        WORLD.setTime(time);
    }
}
