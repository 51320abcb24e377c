/*
 * Integration tests that drive the plugin through TestServer, firing events directly with call and
 * checking entities, messages, sounds and particles. Each test works at its own x coordinate
 * (2000, 2100 and up to 2400), so entities one test leaves behind stay out of another's nearby
 * searches. Ball items come from the results of the registered recipes, so they match what
 * crafting gives. Tests that touch shared static state, such as Place.luckyballs or the
 * discovered-recipe set, put it back before they end.
 */
package de.pelmeto.luckyballs;

import static de.pelmeto.luckyballs.TestServer.SERVER;
import static de.pelmeto.luckyballs.TestServer.call;
import static de.pelmeto.luckyballs.TestServer.messages;
import static de.pelmeto.luckyballs.TestServer.plain;
import static de.pelmeto.luckyballs.TestServer.world;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.jupiter.api.Assertions.fail;

import de.pelmeto.luckyballs.interactions.drops.DropManager;
import de.pelmeto.luckyballs.interactions.drops.LuckyDrop;
import de.pelmeto.luckyballs.interactions.drops.tierThree.Bike;
import de.pelmeto.luckyballs.interactions.drops.tierThree.NoJump;
import de.pelmeto.luckyballs.interactions.drops.tierTwo.Glider;
import de.pelmeto.luckyballs.interactions.drops.tierTwo.PortalCharmT2;
import de.pelmeto.luckyballs.interactions.utils.Place;
import de.pelmeto.luckyballs.recipes.Recipe;
import de.pelmeto.luckyballs.recipes.RecipeManager;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.NamespacedKey;
import org.bukkit.Particle;
import org.bukkit.Sound;
import org.bukkit.attribute.Attribute;
import org.bukkit.block.Block;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.ArmorStand;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Interaction;
import org.bukkit.entity.Item;
import org.bukkit.entity.ItemDisplay;
import org.bukkit.entity.Player;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.entity.PiglinBarterEvent;
import org.bukkit.event.player.PlayerInteractEntityEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerPortalEvent;
import org.bukkit.event.player.PlayerTeleportEvent.TeleportCause;
import org.bukkit.event.world.LootGenerateEvent;
import org.bukkit.inventory.EquipmentSlot;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.Test;

class PluginJobsTest {

    /**
     * Clears the messages after the join, so assertions see only what the action under test sends.
     */
    private static Player joinAt(String name, double x) {
        Player player = TestServer.join(name);
        player.teleport(new Location(world(), x, 100, 0.5));
        player.getMessages().clear();
        return player;
    }

    /**
     * getRecipe returns null for an unregistered key, so a missing ball recipe fails here with an
     * exception.
     */
    private static ItemStack ball(String key) {
        return SERVER.getRecipe(new NamespacedKey("luckyballs", key)).getResult();
    }

    /**
     * Returns the first drop of that class in the tier's list; if there is none, orElseThrow fails
     * the test.
     */
    private static LuckyDrop drop(List<LuckyDrop> drops, Class<?> type) {
        return drops.stream().filter(type::isInstance).findFirst().orElseThrow();
    }

    /**
     * Searches a box reaching 2 blocks out on x and z and 3 blocks on y around the spot.
     */
    private static List<Entity> near(Location at, Class<?> type) {
        return at.getWorld().getNearbyEntities(at, 2, 3, 2).stream().filter(type::isInstance).toList();
    }

    /**
     * The stacks of the items lying there, picked up.
     */
    private static List<ItemStack> pickUp(Location at) {
        List<Entity> items = near(at, Item.class);
        items.forEach(Entity::remove);
        return items.stream().map(item -> ((Item) item).getItemStack()).toList();
    }

    /**
     * Sets the block first, as a real placement would, then fires the event and returns every
     * entity near the block so the caller sees what the listener spawned.
     */
    private static List<Entity> place(Block block, ItemStack item) {
        block.setType(item.getType());
        call(new BlockPlaceEvent(block, item));
        return near(block.getLocation(), Entity.class);
    }

    private static int tier(List<ItemStack> balls, ItemStack item) {
        // The tier is the index of the first matching ball: a tier-two ball gives 1. Any item that
        // is not a ball fails the test.
        return balls.stream().filter(item::isSimilar).findFirst().map(balls::indexOf).orElseGet(() -> fail("not a ball: " + item));
    }

    /**
     * Counts the particles of that kind the test world has recorded so far.
     */
    private static int count(Particle particle) {
        return (int) world().getParticles().stream().filter(particle::equals).count();
    }

    @Test
    void theJoinHintComesOnTheFirstJoinOfARunOnly() {
        // The hint counts on the first join of a run. Firing the join event again for the same
        // player adds no second message.
        Player player = TestServer.join("Newcomer");
        assertEquals(List.of("Looks like this is your first time here. How about a quick introduction to the Luckyballs? Use /intro"), messages(player));

        call(new PlayerJoinEvent(player));
        assertEquals(1, player.getMessages().size());
    }

    @Test
    void introSendsItsMessagesAndShowsTheThreeBallRecipesOver560Ticks() {
        Player player = joinAt("IntroReader", 2000.5);

        // Timeline from the command: after 180 ticks there are two messages and no view. The tier
        // views open by ticks 381, 461 and 541. At tick 559 there are still two messages, and the
        // third arrives at tick 560.
        player.performCommand("intro");
        SERVER.tick(180);
        assertEquals(2, player.getMessages().size());
        assertNull(player.getOpenInventory());
        for (int tier = 1; tier <= 3; tier++) {
            SERVER.tick(tier == 1 ? 201 : 80);
            assertEquals("§d§lTier " + tier, plain(player.getOpenInventory().getTopInventory().getTitle()));
            assertEquals(Material.OAK_BUTTON, player.getOpenInventory().getTopInventory().getItem(0).getType());
        }
        // Each of the three tier views plays one ender chest sound.
        assertEquals(3, player.getSounds().stream().filter(Sound.BLOCK_ENDER_CHEST_OPEN::equals).count());
        SERVER.tick(18);
        assertEquals(2, player.getMessages().size());
        SERVER.tick(1);
        assertEquals("Too fast? Use /recipe to view the recipes again.", messages(player).get(2));
    }

    @Test
    void lootChestsAndPiglinBartersMayHoldBallsOfTheirTiers() {
        List<ItemStack> balls = List.of(ball("tier_one"), ball("tier_two"), ball("tier_three"));
        int[] loot = new int[3];
        int[] barter = new int[3];
        // With 4000 rounds, 15, 8 and 3 percent of chests are 600, 320 and 120 balls, and 10
        // percent of barters is 400.
        for (int i = 0; i < 4000; i++) {
            List<ItemStack> chest = call(new LootGenerateEvent(new ArrayList<>(List.of(new ItemStack(Material.BREAD))))).getLoot();
            // The bread put in must stay first; removing it leaves only the balls the listener
            // added.
            assertEquals(Material.BREAD, chest.removeFirst().getType());
            List<ItemStack> outcome = call(new PiglinBarterEvent(new ArrayList<>())).getOutcome();
            // A barter gains at most one ball.
            assertTrue(outcome.size() <= 1);
            chest.forEach(item -> loot[tier(balls, item)]++);
            outcome.forEach(item -> barter[tier(balls, item)]++);
        }
        // 15, 8 and 3 percent of chests; 10 and 10 percent of barters
        int[][] expected = {{600, 320, 120}, {400, 400, 0}};
        // The tolerance is half the expected count, so 600 may range from 300 to 900. A tolerance
        // of 0 on the expected 0 means a tier-three ball must never come from a barter.
        for (int tier = 0; tier < 3; tier++) {
            assertEquals(expected[0][tier], loot[tier], expected[0][tier] / 2.0);
            assertEquals(expected[1][tier], barter[tier], expected[1][tier] / 2.0);
        }
    }

    @Test
    void aPlacedBallBecomesADisplayAndHitboxThatSpinAndSparkle() {
        Block block = world().getBlockAt(2100, 64, 0);
        List<Entity> ball = place(block, ball("tier_one"));

        // The ball block itself is cleared, and exactly two entities appear: the display and the
        // hitbox.
        assertEquals(Material.AIR, block.getType());
        assertEquals(2, ball.size());
        ItemDisplay display = (ItemDisplay) near(block.getLocation(), ItemDisplay.class).getFirst();
        Interaction hitbox = (Interaction) near(block.getLocation(), Interaction.class).getFirst();
        Location at = display.getLocation();
        // The display sits at the block centre, each coordinate plus 0.5. The hitbox sits at the
        // block floor, centred on x and z only.
        assertEquals(List.of(2100.5, 64.5, 0.5), List.of(at.getX(), at.getY(), at.getZ()));
        at = hitbox.getLocation();
        assertEquals(List.of(2100.5, 64.0, 0.5), List.of(at.getX(), at.getY(), at.getZ()));
        // Place.luckyballs maps a hitbox's UUID to its display's UUID.
        assertEquals(display.getUniqueId(), Place.luckyballs.get(hitbox.getUniqueId()));
        assertTrue(display.getScoreboardTags().containsAll(List.of("luckyball", "tier_one")));
        assertTrue(hitbox.getScoreboardTags().containsAll(List.of("luckyball", "tier_one")));
        assertEquals(NamespacedKey.fromString("luckyballs:ball_tier_one"), display.getItemStack().getItemMeta().getItemModel());

        int sparkles = count(Particle.HAPPY_VILLAGER);
        SERVER.tick(3);
        // After 3 ticks the rotation is 3 degrees, so the ball turns one degree per tick.
        assertEquals(Math.toRadians(3), display.getTransformation().getLeftRotation().angle(), 1e-4);
        assertTrue(count(Particle.HAPPY_VILLAGER) > sparkles);
        // Removes the ball and its map entry so later tests don't meet them.
        Place.luckyballs.remove(hitbox.getUniqueId());
        display.remove();
        hitbox.remove();

        Block button = world().getBlockAt(2110, 64, 0);
        // A block that is not a ball stays placed and spawns nothing.
        assertTrue(place(button, new ItemStack(Material.OAK_BUTTON)).isEmpty());
        assertEquals(Material.OAK_BUTTON, button.getType());
    }

    @Test
    void openingABallRunsADropOfItsTierAndRemovesIt() {
        Player player = joinAt("BallOpener", 2200.5);
        Block block = world().getBlockAt(2200, 100, 2);
        place(block, ball("tier_one"));
        Entity display = near(block.getLocation(), ItemDisplay.class).getFirst();
        Interaction hitbox = (Interaction) near(block.getLocation(), Interaction.class).getFirst();
        // Baselines taken before the ball is opened.
        int entities = world().getEntities().size();
        int particles = world().getParticles().size();

        call(new PlayerInteractEntityEvent(player, hitbox, EquipmentSlot.HAND));

        // Opening removes both entities and the map entry.
        assertFalse(display.isValid() || hitbox.isValid());
        assertFalse(Place.luckyballs.containsKey(hitbox.getUniqueId()));
        // The drop is random, so any visible effect passes. That can be entities beyond the
        // baseline minus the two removed, new particles, a sound, a potion effect, or a block set
        // where the ball stood.
        assertTrue(world().getEntities().size() > entities - 2 || world().getParticles().size() > particles || !player.getSounds().isEmpty()
                || !player.getActivePotionEffects().isEmpty() || block.getType() != Material.AIR, "the drop did nothing");

        Block other = world().getBlockAt(2200, 100, 12);
        place(other, ball("tier_one"));
        Interaction unlinked = (Interaction) near(other.getLocation(), Interaction.class).getFirst();
        // Even without a map entry, interacting with the hitbox still removes it.
        Place.luckyballs.remove(unlinked.getUniqueId());
        call(new PlayerInteractEntityEvent(player, unlinked, EquipmentSlot.HAND));
        assertFalse(unlinked.isValid());
        // Advances 1300 ticks, so anything the drops scheduled for that long runs within this
        // test.
        SERVER.tick(1300);
    }

    @Test
    void aPortalCharmOpensTheNetherToEveryoneForFiveMinutes() {
        Player traveller = joinAt("Traveller", 2300.5);
        // A second player shows that the charm's effect and messages reach everyone online.
        Player bystander = joinAt("Bystander", 2310.5);
        PlayerPortalEvent portal = new PlayerPortalEvent(traveller, TeleportCause.NETHER_PORTAL);

        // Without a charm, Nether portal travel is cancelled with two messages, while End portals
        // stay usable.
        assertTrue(call(portal).isCancelled());
        assertEquals(List.of("You're not powerful enough to embark on a journey through dimensions!", "(Find a PortalCharm in a Luckyball)"), messages(traveller));
        assertFalse(call(new PlayerPortalEvent(traveller, TeleportCause.END_PORTAL)).isCancelled());

        // The drop leaves a charm item at the player's feet; it is picked up and used with a right
        // click in the air.
        drop(DropManager.tierTwoDrops, PortalCharmT2.class).execute(traveller, traveller.getLocation());
        ItemStack charm = pickUp(traveller.getLocation()).getFirst();
        call(new PlayerInteractEvent(traveller, Action.RIGHT_CLICK_AIR, charm, null, EquipmentSlot.HAND));

        // Using the charm takes it from the stack, leaving an amount of 0.
        assertEquals(0, charm.getAmount());
        for (Player player : List.of(traveller, bystander)) {
            assertTrue(messages(player).contains("(You can now use Nether portals for the next 5 minutes)"));
            assertTrue(player.getSounds().contains(Sound.BLOCK_BEACON_ACTIVATE));
        }
        // Portals still work 6000 ticks (five minutes) after use and are refused one tick later,
        // when everyone is told the energy has run out.
        SERVER.tick(6000);
        portal = new PlayerPortalEvent(traveller, TeleportCause.NETHER_PORTAL);
        assertFalse(call(portal).isCancelled());
        SERVER.tick(1);
        assertTrue(call(portal).isCancelled());
        assertTrue(messages(bystander).contains("You're all out of energy"));
    }

    @Test
    void disablingSavesTheDiscoveredRecipesForTheNextEnableDropsPlacedGlidersAndBikesAndGivesTheJumpBack() throws Exception {
        Player rider = joinAt("Rider", 2400.5);
        Location at = rider.getLocation();
        drop(DropManager.tierTwoDrops, Glider.class).execute(rider, at);
        drop(DropManager.tierThreeDrops, Bike.class).execute(rider, at);
        drop(DropManager.tierThreeDrops, NoJump.class).execute(rider, at);
        // Right-clicking the picked-up glider and bike places them; the no-jump drop needs no
        // item.
        for (ItemStack item : pickUp(at)) {
            call(new PlayerInteractEvent(rider, Action.RIGHT_CLICK_AIR, item, null, EquipmentSlot.HAND));
        }
        List<Entity> placed = new ArrayList<>(near(at, ArmorStand.class));
        placed.addAll(near(at, Interaction.class));
        // Together the placed glider and bike make four armour stands and interactions near the
        // rider.
        assertEquals(4, placed.size());
        // The discovered set is static and shared between tests, so it is saved here and restored
        // in the finally block.
        Set<Recipe> before = Set.copyOf(de.pelmeto.luckyballs.recipes.utils.Recipe.discoveredRecipes);
        NamespacedKey opGap = new NamespacedKey("luckyballs", "op_golden_apple");
        // The recipe is registered here, then removed from the server before re-enabling, so the
        // later check shows that enabling registers it again.
        RecipeManager.registerRecipe(TestServer.plugin(), Recipe.OP_GOLDEN_APPLE);
        Set<Recipe> discovered = Set.copyOf(de.pelmeto.luckyballs.recipes.utils.Recipe.discoveredRecipes);
        Set<String> names = discovered.stream().map(Recipe::name).collect(Collectors.toSet());
        File file = new File(TestServer.DATA_FOLDER, "Recipes.yml");
        Set<Recipe> loaded;
        boolean opGapRegistered;

        // Disabling must save every discovered name under "recipes", remove the placed entities,
        // restore jump strength to 0.42 and drop the glider and bike as items.
        SERVER.disablePlugins();
        try {
            assertEquals(names, YamlConfiguration.loadConfiguration(file).getConfigurationSection("recipes").getKeys(false));
            assertTrue(placed.stream().noneMatch(Entity::isValid));
            assertEquals(0.42, rider.getAttribute(Attribute.JUMP_STRENGTH).getBaseValue());
            assertEquals(Set.of("§eGlider", "§eBike"), pickUp(at).stream().map(item -> plain(item.getItemMeta().displayName())).collect(Collectors.toSet()));
            // an unknown name in the file is skipped, and the names after it still load
            Files.writeString(file.toPath(), "recipes:\n  NO_SUCH_RECIPE: true\n" + names.stream().map(name -> "  " + name + ": true\n").collect(Collectors.joining()));
            // With the set cleared and the recipe removed, everything present after enabling must
            // have come from the file.
            de.pelmeto.luckyballs.recipes.utils.Recipe.discoveredRecipes.clear();
            SERVER.removeRecipe(opGap);
        } finally {
            // Runs in finally, so the plugin is enabled again even when an assertion above fails.
            // The results are captured before the shared set is restored.
            SERVER.enablePlugin(TestServer.DATA_FOLDER);
            loaded = Set.copyOf(de.pelmeto.luckyballs.recipes.utils.Recipe.discoveredRecipes);
            opGapRegistered = SERVER.getRecipe(opGap) != null;
            de.pelmeto.luckyballs.recipes.utils.Recipe.discoveredRecipes.clear();
            de.pelmeto.luckyballs.recipes.utils.Recipe.discoveredRecipes.addAll(before);
            // The recipe is removed from the server only if it was not discovered before this test
            // began.
            if (!before.contains(Recipe.OP_GOLDEN_APPLE)) {
                SERVER.removeRecipe(opGap);
            }
        }
        // The set loaded from the file equals the set discovered before disabling, unknown name
        // notwithstanding.
        assertEquals(discovered, loaded);
        assertTrue(opGapRegistered);
    }
}
