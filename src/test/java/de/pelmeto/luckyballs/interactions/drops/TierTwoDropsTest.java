/*
 * Tests tier-two drops by running each one, looked up by class name in DropManager.tierTwoDrops,
 * at a fixed spot where a newly joined player stands, and then checking the blocks, entities,
 * inventory, messages and potion effects that result. Each test instance takes its own spot and
 * player name from a static counter, and entity lookups scan only a small box around that spot.
 * Delayed effects are driven forward with SERVER.tick. Event handlers are reached by building
 * Bukkit events and passing them to TestServer.call, which returns the event so the test can read
 * its cancellation. Some tests also check or clean up shared static state: discovered recipes,
 * glider hitboxes and running quizzes.
 */
package de.pelmeto.luckyballs.interactions.drops;

import static de.pelmeto.luckyballs.TestServer.SERVER;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import de.pelmeto.luckyballs.TestServer;
import de.pelmeto.luckyballs.interactions.drops.tierTwo.Glider;
import de.pelmeto.luckyballs.interactions.drops.tierTwo.QuickMath;
import de.pelmeto.luckyballs.recipes.holders.RecipeHolder;
import de.pelmeto.luckyballs.recipes.utils.Recipe;

import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.stream.IntStream;

import org.bukkit.Bukkit;
import org.bukkit.Color;
import org.bukkit.DyeColor;
import org.bukkit.Input;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.NamespacedKey;
import org.bukkit.Particle;
import org.bukkit.World;
import org.bukkit.attribute.Attribute;
import org.bukkit.attribute.AttributeInstance;
import org.bukkit.attribute.AttributeModifier;
import org.bukkit.block.Block;
import org.bukkit.block.CommandBlock;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.ArmorStand;
import org.bukkit.entity.Bat;
import org.bukkit.entity.Blaze;
import org.bukkit.entity.CaveSpider;
import org.bukkit.entity.Chicken;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.ExperienceOrb;
import org.bukkit.entity.Fireball;
import org.bukkit.entity.Horse;
import org.bukkit.entity.Interaction;
import org.bukkit.entity.Item;
import org.bukkit.entity.ItemDisplay;
import org.bukkit.entity.Minecart;
import org.bukkit.entity.Piglin;
import org.bukkit.entity.Player;
import org.bukkit.entity.TNTPrimed;
import org.bukkit.entity.Sheep;
import org.bukkit.entity.Skeleton;
import org.bukkit.entity.Slime;
import org.bukkit.entity.Snowball;
import org.bukkit.entity.Spider;
import org.bukkit.entity.TNTPrimed;
import org.bukkit.entity.Zombie;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDeathEvent;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.player.PlayerInteractEntityEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.EquipmentSlot;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.CrossbowMeta;
import org.bukkit.inventory.meta.Damageable;
import org.bukkit.inventory.meta.PotionMeta;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;
import org.junit.jupiter.api.Test;

/**
 * Each test method runs on a fresh instance, so every test gets its own location and player, built
 * from the field initialisers and the constructor.
 */
class TierTwoDropsTest {
    /**
     * All instances share one test world, so instances are kept apart by location rather than by
     * world.
     */
    private static final World WORLD = TestServer.world();
    /**
     * JUnit's default per-method lifecycle creates one instance per test, and each instance bumps
     * this static counter once, giving it a number that no other instance uses.
     */
    private static int spot;
    /**
     * Runs before the player field increments spot, so both fields use the same number. The first
     * instance sits at x 4016 with player TierTwo0, the second at x 4048 with TierTwo1. With a
     * 32-block step, the three-block entity search boxes of different instances never overlap.
     */
    private final Location loc = new Location(WORLD, 4016 + 32 * spot, 100, 0);
    private final Player player = TestServer.join("TierTwo" + spot++);

    TierTwoDropsTest() {
        // The player is moved onto loc before any drop runs, so effects aimed at the player or its
        // view land around loc.
        player.teleport(loc);
    }

    private void run(String drop) {
        // Matches on the simple class name, so a misspelt drop name fails with
        // NoSuchElementException from orElseThrow. The drop gets a clone, so anything it does to
        // its location cannot shift loc for later lookups.
        DropManager.tierTwoDrops.stream().filter(d -> d.getClass().getSimpleName().equals(drop)).findFirst().orElseThrow().execute(player, loc.clone());
    }

    private <T extends Entity> List<T> near(Class<T> type) {
        // Scans a box reaching 3 blocks from loc along each axis and keeps only entities of the
        // requested type. Entities placed further out, such as the zombies at (5,0,5) and
        // (0,0,12), are not found here.
        return WORLD.getNearbyEntities(loc, 3, 3, 3).stream().filter(type::isInstance).map(type::cast).toList();
    }

    private Item item(Material type) {
        // Returns the first item entity of the given material within the search box and throws if
        // there is none, so a missing drop fails the test at this point.
        return near(Item.class).stream().filter(item -> item.getItemStack().getType() == type).findFirst().orElseThrow();
    }

    private static String name(ItemStack stack) {
        return TestServer.plain(stack.getItemMeta().displayName());
    }

    private static List<String> last(Player player, int count) {
        List<String> messages = TestServer.messages(player);
        // Takes the newest count messages as a sublist. If fewer than count messages exist, the
        // start index is negative and subList throws.
        return messages.subList(messages.size() - count, messages.size());
    }

    private Block block(int x, int y, int z) {
        // Offsets a clone of loc, so loc itself stays unchanged between calls.
        return loc.clone().add(x, y, z).getBlock();
    }

    private PlayerInteractEvent click(Action action, Block clicked) {
        // The event carries whatever the player currently holds in the main hand, so a test must
        // set that item before clicking. A null clicked block stands for a click in the air.
        return TestServer.call(new PlayerInteractEvent(player, action, player.getInventory().getItemInMainHand(), clicked, EquipmentSlot.HAND));
    }

    private void assertGlowingItem(Material type, String name, String model) {
        Item item = item(type);
        assertTrue(item.isGlowing());
        assertEquals(name, name(item.getItemStack()));
        // A null model means the item must have no custom item model. Any other value is parsed as
        // a namespaced key and compared with the item's model.
        assertEquals(model == null ? null : NamespacedKey.fromString(model), item.getItemStack().getItemMeta().getItemModel());
    }

    @Test
    void advancedSkeletonHasFortyHealthAndAnEnchantedBowItAlwaysDrops() {
        run("AdvancedSkeleton");
        Skeleton skeleton = near(Skeleton.class).get(0);
        assertEquals("§cAdvanced §fSkeleton", skeleton.getName());
        // Both the max-health attribute and the current health must be 40, which shows the health
        // was filled up after the attribute was raised.
        assertEquals(40, skeleton.getAttribute(Attribute.MAX_HEALTH).getValue());
        assertEquals(40, skeleton.getHealth());
        assertEquals(Material.LEATHER_HELMET, skeleton.getEquipment().getHelmet().getType());
        assertEquals(Map.of(Enchantment.POWER, 2, Enchantment.FLAME, 1, Enchantment.MENDING, 1), skeleton.getEquipment().getItemInMainHand().getItemMeta().getEnchants());
        // A main-hand drop chance of 1 means the bow drops every time the skeleton dies.
        assertEquals(1, skeleton.getEquipment().getItemInMainHandDropChance());
        assertTrue(player.hasPotionEffect(PotionEffectType.BLINDNESS));
        assertEquals(List.of("Warning! There is an advanced Mob nearby!"), last(player, 1));
    }

    @Test
    void bedrockSightTurnsTheBlockInViewToBedrockForAMinute() {
        // With yaw 0 the player faces +Z, so this block, three ahead and one up, is taken to be
        // the one in the player's view.
        Block inView = block(0, 1, 3);
        inView.setType(Material.STONE);
        run("BedrockSight");
        // The change shows up only after a tick, so it is applied by scheduled work and not inside
        // execute.
        SERVER.tick(1);
        assertEquals(Material.BEDROCK, inView.getType());
        // After 1200 ticks, one minute at 20 ticks per second, the block is set back to stone. One
        // more tick leaves it as stone, which shows the bedrock is no longer being reapplied.
        SERVER.tick(1200);
        inView.setType(Material.STONE);
        SERVER.tick(1);
        assertEquals(Material.STONE, inView.getType());
    }

    @Test
    void blazesRideTwoInvisibleSilentBats() {
        run("Blazes");
        List<Bat> bats = near(Bat.class);
        assertEquals(2, bats.size());
        for (Bat bat : bats) {
            assertTrue(bat.isSilent() && bat.hasPotionEffect(PotionEffectType.INVISIBILITY));
            assertInstanceOf(Blaze.class, bat.getPassengers().get(0));
        }
    }

    @Test
    void dropInventoryScattersTheWholeInventory() {
        player.getInventory().setItem(5, new ItemStack(Material.BREAD, 3));
        player.getInventory().setChestplate(new ItemStack(Material.ELYTRA));
        run("DropInventory");
        // Armour slots count too: the elytra worn as a chestplate must be gone along with the
        // bread.
        assertTrue(Arrays.stream(player.getInventory().getContents()).allMatch(Objects::isNull));
        assertEquals(3, item(Material.BREAD).getItemStack().getAmount());
        // A scattered item can be picked up again only after a delay of 40 ticks.
        assertEquals(40, item(Material.ELYTRA).getPickupDelay());
    }

    @Test
    void dropItemThrowsOutTheHeldItemEveryTickForAMinute() {
        player.getInventory().setItemInMainHand(new ItemStack(Material.BREAD, 5));
        run("DropItem");
        // Throwing starts on the first tick. The whole five-bread stack leaves as one item entity
        // with a pickup delay of 30.
        SERVER.tick(1);
        assertTrue(player.getInventory().getItemInMainHand().isEmpty());
        assertEquals(5, item(Material.BREAD).getItemStack().getAmount());
        assertEquals(30, item(Material.BREAD).getPickupDelay());
        // A fresh item in hand is thrown on the very next tick, so the effect checks the hand on
        // every tick.
        player.getInventory().setItemInMainHand(new ItemStack(Material.APPLE));
        SERVER.tick(1);
        assertTrue(player.getInventory().getItemInMainHand().isEmpty());
        // After 1200 more ticks the effect has ended, and the apple stays in hand.
        SERVER.tick(1200);
        player.getInventory().setItemInMainHand(new ItemStack(Material.APPLE));
        SERVER.tick(1);
        assertEquals(Material.APPLE, player.getInventory().getItemInMainHand().getType());
        near(Item.class).forEach(Entity::remove);
    }

    /**
     * The recipe parameter uses the full package name because Recipe here refers to the utils
     * class imported above. A second player is joined so the test can check what players other
     * than the runner see.
     */
    private void assertTeachesOnce(String drop, de.pelmeto.luckyballs.recipes.Recipe recipe, String key, Material result, String command) {
        NamespacedKey recipeKey = new NamespacedKey("luckyballs", key);
        Player other = TestServer.join("TierTwoReader" + key);
        try {
            run(drop);
            assertNotNull(SERVER.getRecipe(recipeKey));
            // The learning messages must reach the other player as well, while only the runner
            // gets a recipe view.
            assertEquals(List.of("You've learned a new recipe!", "Display it using " + command), last(other, 2));
            assertNull(other.getOpenInventory());
            // The recipe view opens one tick later, not during execute. Its first slot shows the
            // crafted result.
            SERVER.tick(1);
            Inventory view = player.getOpenInventory().getTopInventory();
            assertInstanceOf(RecipeHolder.class, view.getHolder());
            assertEquals(result, view.getItem(0).getType());

            // Running the same drop a second time only reminds the runner of the command and does
            // not teach the recipe again.
            run(drop);
            assertEquals(List.of("You already know this recipe!", "Display it using " + command), last(player, 2));
        } finally {
            // Removing the recipe from the discovered set and from the server, even when an
            // assertion fails, leaves the recipe unknown for later tests.
            Recipe.discoveredRecipes.remove(recipe);
            SERVER.removeRecipe(recipeKey);
        }
    }

    @Test
    void elytraRecipeTeachesTheRecipeOnceAndOpensItsView() {
        assertTeachesOnce("ElytraRecipe", de.pelmeto.luckyballs.recipes.Recipe.ELYTRA, "elytra", Material.ELYTRA, "/recipe Elytra");
    }

    @Test
    void opGapRecipeTeachesTheRecipeOnceAndOpensItsView() {
        assertTeachesOnce("OpGapRecipe", de.pelmeto.luckyballs.recipes.Recipe.OP_GOLDEN_APPLE, "op_golden_apple", Material.ENCHANTED_GOLDEN_APPLE, "/recipe OpGap");
    }

    @Test
    void evokerComesWithThreeBlueSheep() {
        run("Evoker");
        assertEquals(1, near(org.bukkit.entity.Evoker.class).size());
        // The evoker comes with exactly three sheep within the search box, and all three are blue.
        assertEquals(List.of(DyeColor.BLUE, DyeColor.BLUE, DyeColor.BLUE), near(Sheep.class).stream().map(Sheep::getColor).toList());
    }

    @Test
    void explosionPrimesFifteenTntTwoTicksApartAndShieldsThePlayer() {
        run("Explosion");
        // The fuses must come out as 0, 2, 4 … 28 in entity order, fifteen in all: for example,
        // the last one, i = 14, has a fuse of 28.
        assertEquals(IntStream.range(0, 15).map(i -> i * 2).boxed().toList(), near(TNTPrimed.class).stream().map(TNTPrimed::getFuseTicks).toList());
        // Resistance lasts 60 ticks at amplifier 255, with the ambient, particle and icon flags
        // all false.
        assertEquals(new PotionEffect(PotionEffectType.RESISTANCE, 60, 255, false, false, false), player.getPotionEffect(PotionEffectType.RESISTANCE));
    }

    @Test
    void fakeNetheriteIsAnIronIngotLookingLikeNetherite() {
        run("FakeNetherite");
        assertGlowingItem(Material.IRON_INGOT, "§fNetherite Ingot", "minecraft:netherite_ingot");
    }

    @Test
    void foodChickenDropsFoodEveryHundredTicksUntilItDies() {
        run("FoodChicken");
        Chicken chicken = near(Chicken.class).get(0);
        assertEquals("§bFood Chicken", chicken.getName());
        assertTrue(chicken.isGlowing());
        // After 121 ticks at least one food item has dropped, and the first one found reports 3600
        // ticks lived.
        SERVER.tick(121);
        int dropped = near(Item.class).size();
        assertTrue(dropped > 0);
        assertEquals(3600, near(Item.class).get(0).getTicksLived());
        // Another 100 ticks adds exactly one item, which matches a drop every 100 ticks.
        SERVER.tick(100);
        assertEquals(dropped + 1, near(Item.class).size());

        // The death event reaches the handler directly. Once it has run, 100 more ticks bring no
        // new item, so the drops stop.
        TestServer.call(new EntityDeathEvent(chicken));
        SERVER.tick(100);
        assertEquals(dropped + 1, near(Item.class).size());
    }

    @Test
    void gliderOpensInTheAirFliesTurnsLandsAndIsPickedUp() {
        run("Glider");
        Item dropped = item(Material.CHEST);
        assertEquals("§eGlider", name(dropped.getItemStack()));
        // The stack is kept in a variable so the test can later check that using the glider
        // reduces its amount.
        ItemStack glider = dropped.getItemStack();
        dropped.remove();
        player.getInventory().setItemInMainHand(glider);
        // With stone under the player, the right-click is cancelled but the glider is neither used
        // up nor opened.
        block(0, -1, 0).setType(Material.STONE);
        assertTrue(click(Action.RIGHT_CLICK_AIR, null).isCancelled());
        assertEquals(1, glider.getAmount());
        assertTrue(near(ArmorStand.class).isEmpty());

        block(0, -1, 0).setType(Material.AIR);
        // With air below, the glider opens: the stack drops to 0, and an armour stand appears one
        // block above loc, at y 101.
        click(Action.RIGHT_CLICK_AIR, null);
        assertEquals(0, glider.getAmount());
        ArmorStand stand = near(ArmorStand.class).get(0);
        assertEquals(101, stand.getLocation().getY());
        assertSame(player, stand.getPassengers().get(1));
        // Passenger order is fixed: the interaction hitbox comes first and the player second.
        Interaction hitbox = (Interaction) stand.getPassengers().get(0);

        SERVER.tick(1);
        // Each tick the glider sinks 0.075 blocks and moves at least 0.2 blocks along +Z, the
        // direction of yaw 0.
        assertEquals(101 - 0.075, stand.getLocation().getY(), 1e-9);
        assertTrue(stand.getLocation().getZ() >= 0.2);
        // With the third input flag the yaw turns by 5 degrees to -5, and with the fourth it turns
        // back to 0.
        player.setCurrentInput(new Input(false, false, true, false));
        SERVER.tick(1);
        assertEquals(-5, stand.getYaw());
        player.setCurrentInput(new Input(false, false, false, true));
        SERVER.tick(1);
        assertEquals(0, stand.getYaw());

        Location before = stand.getLocation();
        // Stone is placed 0.55 blocks below the stand. After two ticks the stand has not moved at
        // all, so it has landed.
        before.clone().subtract(0, 0.55, 0).getBlock().setType(Material.STONE);
        SERVER.tick(2);
        assertEquals(0, before.distance(stand.getLocation()));

        // Clicking the hitbox packs the glider up. It removes the stand, the hitbox and the
        // hitbox's entry in Glider.hitboxes, and drops the glider chest again.
        TestServer.call(new PlayerInteractEntityEvent(player, hitbox, EquipmentSlot.HAND));
        assertFalse(stand.isValid() || hitbox.isValid() || Glider.hitboxes.containsKey(hitbox.getUniqueId()));
        assertEquals("§eGlider", name(item(Material.CHEST).getItemStack()));
    }

    @Test
    void hoglinCarriesADancingPiglinWithACrossbowBothImmuneToZombification() {
        run("Hoglin");
        org.bukkit.entity.Hoglin hoglin = near(org.bukkit.entity.Hoglin.class).get(0);
        Piglin piglin = (Piglin) hoglin.getPassengers().get(0);
        // Both mobs must be immune to zombification, and the piglin must be dancing while it rides
        // the hoglin.
        assertTrue(hoglin.isImmuneToZombification() && piglin.isImmuneToZombification() && piglin.isDancing());
        assertEquals(Material.CROSSBOW, piglin.getEquipment().getItemInMainHand().getType());
    }

    @Test
    void infiniteMinecartBuildsTheTrackAndSeatsThePlayer() {
        run("InfiniteMinecart");
        // The track runs towards -Z from loc: bedrock in front at +1, powered rail on loc, a
        // redstone block under -1, a detector rail at -2 and powered rail again at -4.
        assertEquals(Material.BEDROCK, block(0, 0, 1).getType());
        assertEquals(Material.POWERED_RAIL, block(0, 0, 0).getType());
        assertEquals(Material.REDSTONE_BLOCK, block(0, -1, -1).getType());
        assertEquals(Material.DETECTOR_RAIL, block(0, 0, -2).getType());
        assertEquals(Material.POWERED_RAIL, block(0, 0, -4).getType());
        // The command block beside the detector rail holds a clone command with relative
        // coordinates.
        assertEquals("clone ~-2 ~-1 ~1 ~ ~1 ~-2 ~-2 ~-1 ~-6", ((CommandBlock) block(1, 0, -2).getState()).getCommand());
        // The minecart must glow and carry only the player.
        Minecart minecart = near(Minecart.class).get(0);
        assertTrue(minecart.isGlowing());
        assertEquals(List.of(player), minecart.getPassengers());
    }

    @Test
    void instantTntDropsSixteenNamedTntThatPrimesWhenPlacedWhilePlainTntStaysABlock() {
        run("InstantTNT");
        assertGlowingItem(Material.TNT, "§6Instant TNT", null);
        assertEquals(16, item(Material.TNT).getItemStack().getAmount());

        Block instant = block(1, 0, 1);
        Block plain = block(-1, 0, -1);
        instant.setType(Material.TNT);
        // The place events come straight from TestServer.call. The instant stack is told apart
        // from a plain TNT stack only by what the item carries, since both blocks are TNT.
        TestServer.call(new BlockPlaceEvent(instant, item(Material.TNT).getItemStack()));
        plain.setType(Material.TNT);
        TestServer.call(new BlockPlaceEvent(plain, new ItemStack(Material.TNT)));
        assertEquals(Material.AIR, instant.getType());
        assertEquals(Material.TNT, plain.getType());
        // Exactly one primed TNT exists, placed at the centre of the instant block, which is its
        // corner plus 0.5 on each axis.
        assertEquals(List.of(instant.getLocation().add(0.5, 0.5, 0.5).toVector()), near(TNTPrimed.class).stream().map(tnt -> tnt.getLocation().toVector()).toList());
    }

    @Test
    void jollyJumperEggUsedOnABlockGivesATamedSaddledHorseAndAJump() {
        run("JollyJumper");
        assertGlowingItem(Material.HORSE_SPAWN_EGG, "§eJolly Jumper", null);
        ItemStack egg = item(Material.HORSE_SPAWN_EGG).getItemStack();
        player.getInventory().setItemInMainHand(egg);
        Block ground = block(0, -1, 0);
        ground.setType(Material.STONE);
        // Using the egg on the block is cancelled, so vanilla spawning is blocked. The drop uses
        // up the egg itself and spawns the horse at loc, on top of the clicked ground block.
        assertTrue(click(Action.RIGHT_CLICK_BLOCK, ground).isCancelled());
        assertEquals(0, egg.getAmount());
        Horse horse = near(Horse.class).get(0);
        assertEquals(0, loc.distance(horse.getLocation()));
        assertEquals("§eJolly Jumper", horse.getName());
        assertTrue(horse.isTamed() && horse.isAdult());
        assertEquals(Material.SADDLE, horse.getInventory().getSaddle().getType());
        // The horse gets jump boost at amplifier 2, and the player gets levitation at 75 and
        // resistance at 255.
        assertEquals(2, horse.getPotionEffect(PotionEffectType.JUMP_BOOST).getAmplifier());
        assertEquals(75, player.getPotionEffect(PotionEffectType.LEVITATION).getAmplifier());
        assertEquals(255, player.getPotionEffect(PotionEffectType.RESISTANCE).getAmplifier());
    }

    @Test
    void theFireballItemIsThrownWhereThePlayerLooks() {
        // The fireball item is built by hand here instead of through run, so this test covers only
        // the right-click handler.
        ItemStack fireCharge = Recipe.createUiItemStack(Material.FIRE_CHARGE, "§cFireball", null);
        player.getInventory().setItemInMainHand(fireCharge);
        // Yaw 90 faces -X, so the fireball's direction must have an x of -1.
        player.setRotation(90, 0);
        assertTrue(click(Action.RIGHT_CLICK_AIR, null).isCancelled());
        assertEquals(0, fireCharge.getAmount());
        Fireball fireball = near(Fireball.class).get(0);
        // The fireball starts exactly at the player's eyes. It has a yield of 5 and sets no fires.
        assertEquals(0, player.getEyeLocation().distance(fireball.getLocation()));
        assertEquals(-1, fireball.getDirection().getX(), 1e-9);
        assertEquals(5, fireball.getYield());
        assertFalse(fireball.isIncendiary());
    }

    @Test
    void livingXpBottleDropsAnOrbOnEveryHitAndHurtsALivingAttackerBack() {
        run("LivingXpBottle");
        Slime slime = near(Slime.class).get(0);
        assertEquals("§aLiving XP Bottle", slime.getName());
        assertEquals(2, slime.getSize());
        assertEquals(50, slime.getAttribute(Attribute.MAX_HEALTH).getValue());
        // A player hit of 4 drops one orb worth 1 experience and deals 4 damage back, taking the
        // player from 20 to 16 health.
        TestServer.call(new EntityDamageByEntityEvent(player, slime, 4));
        assertEquals(1, near(ExperienceOrb.class).get(0).getExperience());
        assertEquals(16, player.getHealth());
        // A snowball as attacker still yields a second orb. The return damage is meant for living
        // attackers only.
        TestServer.call(new EntityDamageByEntityEvent(WORLD.spawn(loc, Snowball.class), slime, 4));
        assertEquals(2, near(ExperienceOrb.class).size());
    }

    @Test
    void noCooldownResetsHitMobsNoDamageTicksAndRestoresAttackSpeedAfter2400Ticks() {
        run("NoCooldown");
        AttributeInstance attackSpeed = player.getAttribute(Attribute.ATTACK_SPEED);
        // The base attack speed goes up to 99, and a chat message reports that the cooldown is
        // gone.
        assertEquals(99, attackSpeed.getBaseValue());
        assertEquals("Your sword cooldown has been temporarily removed.", last(player, 1).get(0));
        Zombie zombie = (Zombie) WORLD.spawnEntity(loc, EntityType.ZOMBIE);
        zombie.setNoDamageTicks(10);
        // The zombie starts with 10 no-damage ticks. One tick after the player hits it, they are
        // reset to 0.
        TestServer.call(new EntityDamageByEntityEvent(player, zombie, 1));
        SERVER.tick(1);
        assertEquals(0, zombie.getNoDamageTicks());
        // Counted from the run, 1 + 2397 = 2398 ticks leave the speed at 99. Two more ticks, 2400
        // in all, bring the base back to 4.
        SERVER.tick(2397);
        assertEquals(99, attackSpeed.getBaseValue());
        SERVER.tick(2);
        assertEquals(4, attackSpeed.getBaseValue());
    }

    @Test
    void poisonousSlimesWearMushroomsAndPoisonTheirHitter() {
        run("PoisonousSlimes");
        List<Slime> slimes = near(Slime.class);
        // Two slimes are expected, in entity order: the first wears a red mushroom display and the
        // second a brown one.
        assertEquals(List.of(Material.RED_MUSHROOM, Material.BROWN_MUSHROOM), slimes.stream().map(s -> ((ItemDisplay) s.getPassengers().get(0)).getItemStack().getType()).toList());
        for (Slime slime : slimes) {
            assertEquals(0, slime.getSize());
            assertEquals(100, slime.getHealth());
            ItemDisplay mushroom = (ItemDisplay) slime.getPassengers().get(0);
            // Each mushroom display is moved up by 0.4 so it sits on the slime.
            assertEquals(0.4f, mushroom.getTransformation().getTranslation().y);
        }
        TestServer.call(new EntityDamageByEntityEvent(player, slimes.get(1), 1));
        // Hitting one slime poisons the hitter for 70 ticks at amplifier 1, with no ambient,
        // particle or icon flags.
        assertEquals(new PotionEffect(PotionEffectType.POISON, 70, 1, false, false, false), player.getPotionEffect(PotionEffectType.POISON));
    }

    @Test
    void portalCharmT2DropsTheCharm() {
        run("PortalCharmT2");
        assertGlowingItem(Material.CLOCK, "§d§lPortal Charm", "luckyballs:portal_charm");
    }

    @Test
    void quickMathTakesAnswersFromChatUntilRightOrDead() {
        run("QuickMath");
        // The equation is split on spaces: tokens 1, 3 and 5 are the numbers and token 4 is the
        // second operator. The first operator is taken to be addition. For example, "? 2 + 3 * 4"
        // gives 2 + 3 × 4 = 14, following the usual order of operations.
        String[] equation = last(player, 1).get(0).split(" ");
        int a = Integer.parseInt(equation[1]), b = Integer.parseInt(equation[3]), c = Integer.parseInt(equation[5]);
        int answer = equation[4].equals("*") ? a + b * c : a + b + c;
        // The quiz starts with wither at amplifier 0.
        assertEquals(0, player.getPotionEffect(PotionEffectType.WITHER).getAmplifier());

        // Text that is not a number gets a reply, and the chat message is not shown to the player.
        player.chat("abc");
        SERVER.tick(1);
        assertEquals("This is not a number!", last(player, 1).get(0));
        assertFalse(TestServer.messages(player).contains("<" + player.getName() + "> abc"));
        // The leading space checks that whitespace around a wrong answer is handled. A wrong
        // answer raises wither to amplifier 1.
        player.chat(" " + (answer + 1));
        SERVER.tick(1);
        assertEquals(List.of("Wrong answer!", "Think! Faster!"), last(player, 2));
        assertEquals(1, player.getPotionEffect(PotionEffectType.WITHER).getAmplifier());
        // The right answer ends the quiz, removes wither and gives a Math Trophy emerald.
        player.chat(String.valueOf(answer));
        SERVER.tick(1);
        assertEquals(List.of("Right answer!", "Congratulations, Math Pro!"), last(player, 2));
        assertFalse(player.hasPotionEffect(PotionEffectType.WITHER));
        assertTrue(player.getInventory().containsAtLeast(Recipe.createUiItemStack(Material.EMERALD, "§2§lMath Trophy", true), 1));

        // A second quiz is cut short by death. The player's entry in QuickMath.quickMath is
        // removed, and chat works normally again.
        run("QuickMath");
        TestServer.call(new PlayerDeathEvent(player));
        assertFalse(QuickMath.quickMath.containsKey(player.getUniqueId()));
        player.chat("7");
        assertEquals("<" + player.getName() + "> 7", last(player, 1).get(0));
    }

    @Test
    void speedItemTradesHealthForSpeedAndBackWithinItsLimits() {
        run("SpeedItem");
        ItemStack hoe = item(Material.GOLDEN_HOE).getItemStack();
        assertEquals("§bSpeed Item", name(hoe));
        player.getInventory().setItemInMainHand(hoe);
        AttributeInstance health = player.getAttribute(Attribute.MAX_HEALTH);
        AttributeInstance speed = player.getAttribute(Attribute.MOVEMENT_SPEED);

        // A normal right-click swaps 2 max health for 0.01 movement speed, taking health from 20
        // to 18 and speed from 0.1 to 0.11, and uses up one point of hoe durability.
        assertTrue(click(Action.RIGHT_CLICK_AIR, null).isCancelled());
        assertEquals(18, health.getBaseValue());
        assertEquals(0.11, speed.getBaseValue(), 1e-6);
        assertEquals(1, ((Damageable) hoe.getItemMeta()).getDamage());
        // While sneaking the swap goes the other way, back to 20 health and 0.1 speed, and uses
        // another point of durability.
        player.setSneaking(true);
        click(Action.RIGHT_CLICK_AIR, null);
        assertEquals(20, health.getBaseValue());
        assertEquals(0.1, speed.getBaseValue(), 1e-6);
        assertEquals(2, ((Damageable) hoe.getItemMeta()).getDamage());

        // With speed at 0.01 a sneaking click cannot lower it further, and with health at 2 a
        // normal click cannot lower health further. Neither click changes anything, and the hoe
        // damage stays at 2.
        speed.setBaseValue(0.01);
        click(Action.RIGHT_CLICK_AIR, null);
        player.setSneaking(false);
        health.setBaseValue(2);
        click(Action.RIGHT_CLICK_AIR, null);
        assertEquals(0.01, speed.getBaseValue());
        assertEquals(2, health.getBaseValue());
        assertEquals(2, ((Damageable) hoe.getItemMeta()).getDamage());

        health.setBaseValue(20);
        speed.setBaseValue(0.1);
        // Attribute modifiers raise the totals, to 24 health and 0.15 speed, but two normal clicks
        // still move only the base values: 20 to 16 and 0.1 to 0.12.
        health.addModifier(new AttributeModifier(new NamespacedKey("test", "gear"), 4, AttributeModifier.Operation.ADD_NUMBER));
        speed.addModifier(new AttributeModifier(new NamespacedKey("test", "effect"), 0.05, AttributeModifier.Operation.ADD_NUMBER));
        click(Action.RIGHT_CLICK_AIR, null);
        click(Action.RIGHT_CLICK_AIR, null);
        assertEquals(16, health.getBaseValue());
        assertEquals(0.12, speed.getBaseValue(), 1e-6);
        player.setSneaking(true);
        click(Action.RIGHT_CLICK_AIR, null);
        assertEquals(18, health.getBaseValue());
        assertEquals(0.11, speed.getBaseValue(), 1e-6);
    }

    @Test
    void spidersStackThreeCaveSpidersOnASpiderHuntingThePlayer() {
        run("Spiders");
        // CaveSpider is a subtype of Spider, so cave spiders are filtered out to find the bottom
        // spider.
        Spider spider = near(Spider.class).stream().filter(s -> !(s instanceof CaveSpider)).findFirst().orElseThrow();
        assertTrue(spider.isAggressive());
        assertSame(player, spider.getTarget());
        Entity rider = spider;
        // The passengers form a chain: each cave spider rides the one below, three deep.
        for (int i = 0; i < 3; i++) {
            rider = rider.getPassengers().get(0);
            assertInstanceOf(CaveSpider.class, rider);
        }
    }

    @Test
    void stickyArrowsDropSixteenSlownessArrowsAndALoadedCrossbow() {
        run("StickyArrows");
        ItemStack arrows = item(Material.TIPPED_ARROW).getItemStack();
        assertEquals(16, arrows.getAmount());
        PotionMeta meta = (PotionMeta) arrows.getItemMeta();
        // The arrows carry slowness for 600 ticks at amplifier 50, with no ambient, particle or
        // icon flags.
        assertEquals(List.of(new PotionEffect(PotionEffectType.SLOWNESS, 600, 50, false, false, false)), meta.getCustomEffects());
        assertEquals(Color.PURPLE, meta.getColor());
        // The crossbow comes loaded with a single arrow that matches the dropped arrows in
        // everything but amount.
        ItemStack loaded = ((CrossbowMeta) item(Material.CROSSBOW).getItemStack().getItemMeta()).getChargedProjectiles().get(0);
        assertTrue(loaded.isSimilar(arrows));
        assertEquals(1, loaded.getAmount());
    }

    @Test
    void terminatorNameTagKillsTheMobItIsUsedOn() {
        run("Terminator");
        assertTrue(item(Material.NAME_TAG).isGlowing());
        ItemStack tag = item(Material.NAME_TAG).getItemStack();
        player.getInventory().setItemInMainHand(tag);
        Zombie zombie = (Zombie) WORLD.spawnEntity(loc, EntityType.ZOMBIE);
        // Using the tag on a mob cancels the interaction, kills the mob and uses up the tag.
        assertTrue(TestServer.call(new PlayerInteractEntityEvent(player, zombie, EquipmentSlot.HAND)).isCancelled());
        assertTrue(zombie.isDead());
        assertEquals(0, tag.getAmount());
    }

    @Test
    void tierThreeDropsAGlowingT3Ball() {
        run("TierThree");
        assertGlowingItem(Material.OAK_BUTTON, "§dLucky Ball §lT3", "luckyballs:ball_tier_three");
        // The most recent particle spawned in the world must be the witch particle.
        assertEquals(Particle.WITCH, WORLD.getParticles().getLast());
    }

    @Test
    void timelapseAdvancesTheTimeOfWorldByTenThousandTicksInTenSeconds() {
        World nether = Bukkit.getWorld("world_nether");
        long start = WORLD.getTime();
        long netherStart = nether.getTime();
        run("Timelapse");
        // At 20 ticks per second, 200 ticks make ten seconds. In that time the overworld moves
        // ahead by 10000 ticks, about 50 per tick.
        SERVER.tick(200);
        assertEquals(start + 10000, WORLD.getTime());
        // Five more ticks leave the time unchanged, so the speed-up has stopped. The nether's time
        // is never touched.
        SERVER.tick(5);
        assertEquals(start + 10000, WORLD.getTime());
        assertEquals(netherStart, nether.getTime());
    }

    @Test
    void witherAuraRoseWithersMobsNearItsHolderButNotPlayers() {
        run("WitherAura");
        assertGlowingItem(Material.WITHER_ROSE, "§eWither Aura", null);
        player.getInventory().setItemInMainHand(item(Material.WITHER_ROSE).getItemStack());
        // The close zombie stands about 7.1 blocks away and the far one 12 blocks away. The test
        // checks that only the close one is withered.
        Zombie close = (Zombie) WORLD.spawnEntity(loc.clone().add(5, 0, 5), EntityType.ZOMBIE);
        Zombie far = (Zombie) WORLD.spawnEntity(loc.clone().add(0, 0, 12), EntityType.ZOMBIE);
        Player bystander = TestServer.join("TierTwoBystander");
        bystander.teleport(loc);
        SERVER.tick(5);
        // The close zombie gets wither at amplifier 2. The far zombie and the other player get
        // none, and the holder is slowed.
        assertEquals(2, close.getPotionEffect(PotionEffectType.WITHER).getAmplifier());
        assertFalse(far.hasPotionEffect(PotionEffectType.WITHER) || bystander.hasPotionEffect(PotionEffectType.WITHER));
        assertTrue(player.hasPotionEffect(PotionEffectType.SLOWNESS));
    }

    @Test
    void woolWorldTurnsTheBlocksAroundIntoMatchingWool() {
        // The from and to arrays match up by index. Glass maps to itself, which checks that
        // unlisted blocks stay as they are.
        Material[] from = {Material.STONE, Material.BLACKSTONE, Material.DEEPSLATE_IRON_ORE, Material.GOLD_ORE, Material.NETHER_GOLD_ORE, Material.DIRT,
                Material.SAND, Material.RED_SAND, Material.OAK_PLANKS, Material.NETHERRACK, Material.WATER, Material.LAVA, Material.GLASS};
        Material[] to = {Material.LIGHT_GRAY_WOOL, Material.LIGHT_GRAY_WOOL, Material.GRAY_WOOL, Material.LIGHT_GRAY_WOOL, Material.RED_WOOL, Material.BROWN_WOOL,
                Material.YELLOW_WOOL, Material.ORANGE_WOOL, Material.BROWN_WOOL, Material.RED_WOOL, Material.LIGHT_BLUE_WOOL, Material.ORANGE_WOOL, Material.GLASS};
        for (int i = 0; i < from.length; i++) {
            // The blocks are laid out in a row at x -6 to 6, 15 below and 15 along +Z from loc.
            block(i - 6, -15, 15).setType(from[i]);
        }
        // A stone block 16 along +X lies outside the area that is converted and must stay stone.
        block(16, 0, 0).setType(Material.STONE);
        run("WoolWorld");
        for (int i = 0; i < from.length; i++) {
            // The material name is used as the failure message, so a failed check names the block
            // that did not match.
            assertEquals(to[i], block(i - 6, -15, 15).getType(), from[i].name());
        }
        assertEquals(Material.STONE, block(16, 0, 0).getType());
    }
}
