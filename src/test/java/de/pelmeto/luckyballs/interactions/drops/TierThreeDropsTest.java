/*
 * Checks the tier-three lucky drops. Every test instance gets its own player and location further
 * along x, and run executes the matching drop from DropManager.tierThreeDrops at that spot.
 * Helpers find entities within three blocks, read display names and persistent byte tags from item
 * meta, and fire right-click events. Each test then drives the drop's listeners with Bukkit events
 * and SERVER.tick, and checks the resulting items, blocks, entities, boss bars and messages.
 */
package de.pelmeto.luckyballs.interactions.drops;

import static de.pelmeto.luckyballs.TestServer.SERVER;
import static de.pelmeto.luckyballs.TestServer.messages;
import static de.pelmeto.luckyballs.TestServer.plain;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import de.pelmeto.luckyballs.TestServer;
import de.pelmeto.luckyballs.interactions.drops.holder.BackpackHolder;
import de.pelmeto.luckyballs.interactions.drops.holder.BikeStorageHolder;
import de.pelmeto.luckyballs.interactions.drops.tierThree.Backpack;
import de.pelmeto.luckyballs.interactions.drops.tierThree.Bike;
import de.pelmeto.luckyballs.interactions.drops.tierThree.Bob;
import de.pelmeto.luckyballs.interactions.drops.tierThree.ChunkReplace;
import de.pelmeto.luckyballs.interactions.drops.tierThree.DamageInvClear;
import de.pelmeto.luckyballs.interactions.drops.tierThree.EndPortalFrameRecipe;
import de.pelmeto.luckyballs.interactions.drops.tierThree.Enderman;
import de.pelmeto.luckyballs.interactions.drops.tierThree.FakePlayer;
import de.pelmeto.luckyballs.interactions.drops.tierThree.ForceField;
import de.pelmeto.luckyballs.interactions.drops.tierThree.Grappler;
import de.pelmeto.luckyballs.interactions.drops.tierThree.Jebaited;
import de.pelmeto.luckyballs.interactions.drops.tierThree.Lunchbox;
import de.pelmeto.luckyballs.interactions.drops.tierThree.MagicShard;
import de.pelmeto.luckyballs.interactions.drops.tierThree.MetalDetector;
import de.pelmeto.luckyballs.interactions.drops.tierThree.NoBlockBreak;
import de.pelmeto.luckyballs.interactions.drops.tierThree.Tools;
import de.pelmeto.luckyballs.interactions.drops.tierThree.XRay;
import de.pelmeto.luckyballs.recipes.Recipe;

import java.util.List;

import org.bukkit.Input;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.NamespacedKey;
import org.bukkit.Sound;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.block.Chest;
import org.bukkit.block.data.type.Scaffolding;
import org.bukkit.boss.BarColor;
import org.bukkit.boss.BossBar;
import org.bukkit.entity.ArmorStand;
import org.bukkit.entity.BlockDisplay;
import org.bukkit.entity.Cat;
import org.bukkit.entity.Display;
import org.bukkit.entity.ElderGuardian;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.FishHook;
import org.bukkit.entity.Interaction;
import org.bukkit.entity.Item;
import org.bukkit.entity.Mannequin;
import org.bukkit.entity.Player;
import org.bukkit.entity.Pose;
import org.bukkit.entity.TextDisplay;
import org.bukkit.entity.Zombie;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.event.player.PlayerFishEvent;
import org.bukkit.event.player.PlayerInteractEntityEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.EquipmentSlot;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.BlockStateMeta;
import org.bukkit.inventory.meta.Damageable;
import org.bukkit.persistence.PersistentDataType;
import org.junit.jupiter.api.Test;

class TierThreeDropsTest {
    /**
     * Static and bumped once per instance. loc is initialised before player, so both use the same
     * index: index 2 gives x 5112.5 and player TierThree2.
     */
    private static int next;
    // Each test has its own chunk and player, 48 blocks apart.
    private final Location loc = new Location(TestServer.world(), 5016.5 + 48 * next, 100, 0.5);
    private final Player player = TestServer.join("TierThree" + next++);

    TierThreeDropsTest() {
        // Puts the player at loc so drops that act around the player and those placed at loc
        // coincide.
        player.teleport(loc);
    }

    private void run(Class<? extends LuckyDrop> type) {
        // Uses the first registered drop of that class, failing the test if none is registered.
        DropManager.tierThreeDrops.stream().filter(type::isInstance).findFirst().orElseThrow().execute(player, loc);
    }

    private <T extends Entity> List<T> near(Location at, Class<T> type) {
        // The distance cut of three blocks keeps neighbouring tests, 48 blocks apart, out of the
        // results.
        return TestServer.entities(at.getWorld(), type).stream().filter(entity -> entity.getLocation().distance(at) < 3).toList();
    }

    private List<ItemStack> items(Location at) {
        return near(at, Item.class).stream().map(Item::getItemStack).toList();
    }

    private ItemStack dropped() {
        List<ItemStack> items = items(loc);
        // Fails unless exactly one item entity lies near loc.
        assertEquals(1, items.size());
        return items.get(0);
    }

    private static String name(ItemStack stack) {
        return plain(stack.getItemMeta().displayName());
    }

    private static boolean tagged(ItemStack stack, String key) {
        // Looks for a BYTE entry under the plugin's own namespace.
        return stack.getItemMeta().getPersistentDataContainer().has(new NamespacedKey(TestServer.plugin(), key), PersistentDataType.BYTE);
    }

    private PlayerInteractEvent click(ItemStack item, Block block) {
        // A null block means a right-click in the air; otherwise a right-click on that block,
        // always with the main hand.
        return TestServer.call(new PlayerInteractEvent(player, block == null ? Action.RIGHT_CLICK_AIR : Action.RIGHT_CLICK_BLOCK, item, block, EquipmentSlot.HAND));
    }

    private Inventory open(ItemStack backpack) {
        // Opening a backpack must cancel the click before the opened top inventory is read.
        assertTrue(click(backpack, null).isCancelled());
        return player.getOpenInventory().getTopInventory();
    }

    @Test
    void backpackOpensItsOwnNineSlotsKeepsThemAndTakesNoBackpack() {
        // Two runs give two backpacks, used to check that each has its own storage.
        run(Backpack.class);
        run(Backpack.class);
        List<ItemStack> packs = items(loc);
        assertEquals("§eBackpack", name(packs.get(0)));
        assertEquals(Material.LEATHER, packs.get(0).getType());
        assertTrue(near(loc, Item.class).get(0).isGlowing());

        Inventory first = open(packs.get(0));
        assertInstanceOf(BackpackHolder.class, first.getHolder());
        assertEquals(9, first.getSize());
        first.setItem(4, new ItemStack(Material.EMERALD));
        // Closing the inventory persists its contents, so reopening the first backpack shows the
        // emerald in slot 4 while the second stays empty.
        TestServer.call(new InventoryCloseEvent(player, first));
        assertEquals(Material.EMERALD, open(packs.get(0)).getItem(4).getType());
        Inventory second = open(packs.get(1));
        assertNotSame(first, second);
        assertNull(second.getItem(4));

        // Placing a backpack inside a backpack is cancelled with a message; an emerald and air are
        // allowed.
        assertTrue(TestServer.call(new InventoryClickEvent(player, second, packs.get(0))).isCancelled());
        assertTrue(messages(player).contains("How are you going to put a backpack in a backpack?"));
        assertFalse(TestServer.call(new InventoryClickEvent(player, second, new ItemStack(Material.EMERALD))).isCancelled());
        assertFalse(TestServer.call(new InventoryClickEvent(player, second, new ItemStack(Material.AIR))).isCancelled());
    }

    @Test
    void bikeCarriesItsRiderSpeedsUpClimbsAndIsPickedUpWithItsStorage() {
        World world = loc.getWorld();
        // A stone floor from two blocks behind to 29 ahead along x at y 99, for the bike to ride
        // on.
        for (int x = -2; x < 30; x++) {
            world.getBlockAt(loc.getBlockX() + x, 99, 0).setType(Material.STONE);
        }
        // Yaw -90 faces positive x, the direction of the floor.
        player.setRotation(-90, 0);
        run(Bike.class);
        ItemStack bike = dropped();
        assertEquals("§eBike", name(bike));
        player.getInventory().setItemInMainHand(bike);
        assertTrue(click(bike, null).isCancelled());
        // Mounting uses up the held bike stack, leaving it at amount 0.
        assertEquals(0, bike.getAmount());
        ArmorStand stand = near(loc, ArmorStand.class).get(0);
        Interaction hitbox = near(loc, Interaction.class).get(0);
        // The armour stand carries the interaction hitbox first and the rider second.
        assertEquals(List.of(hitbox, player), stand.getPassengers());

        player.setCurrentInput(new Input(true, false, false, false));
        SERVER.tick(40);
        Location moved = stand.getLocation();
        assertTrue(moved.getX() > loc.getX() + 1, "moved forward");
        // A stone block one ahead at the bike's level makes it climb exactly one block on the next
        // tick.
        world.getBlockAt(moved.getBlockX() + 1, moved.getBlockY(), 0).setType(Material.STONE);
        SERVER.tick(1);
        assertEquals(moved.getY() + 1, stand.getLocation().getY(), 0.001);

        TestServer.call(new PlayerInteractEntityEvent(player, hitbox, EquipmentSlot.HAND));
        Inventory storage = player.getOpenInventory().getTopInventory();
        assertInstanceOf(BikeStorageHolder.class, storage.getHolder());
        storage.setItem(0, new ItemStack(Material.EMERALD));
        // Interacting without sneaking opens the bike's storage; sneaking picks the bike up,
        // removes both entities, dismounts and closes the inventory, and drops the bike and its
        // stored emerald.
        player.setSneaking(true);
        TestServer.call(new PlayerInteractEntityEvent(player, hitbox, EquipmentSlot.HAND));
        assertFalse(stand.isValid() || hitbox.isValid());
        assertNull(player.getVehicle());
        assertNull(player.getOpenInventory());
        List<ItemStack> drops = items(hitbox.getLocation());
        assertTrue(drops.stream().anyMatch(bike::isSimilar));
        assertTrue(drops.stream().anyMatch(stack -> stack.getType() == Material.EMERALD));
        SERVER.tick(1);
        // One tick after pickup the bike task has stopped and cleared its field.
        assertNull(Bike.task);
    }

    @Test
    void aBikeAtFullSpeedSlowsDownOnceForwardIsReleased() {
        // A floor 402 blocks long along z; yaw 0 faces positive z.
        for (int z = -2; z < 400; z++) {
            loc.getWorld().getBlockAt(loc.getBlockX(), 99, z).setType(Material.STONE);
        }
        player.setRotation(0, 0);
        run(Bike.class);
        ItemStack bike = dropped();
        player.getInventory().setItemInMainHand(bike);
        click(bike, null);
        ArmorStand stand = near(loc, ArmorStand.class).get(0);
        Interaction hitbox = near(loc, Interaction.class).get(0);

        player.setCurrentInput(new Input(true, false, false, false));
        // 250 ticks of forward input, then release; 22 ticks later the bike still moves 1.9 blocks
        // in one tick.
        SERVER.tick(250);
        player.setCurrentInput(new Input(false, false, false, false));
        SERVER.tick(22);
        double z = stand.getLocation().getZ();
        SERVER.tick(1);
        assertEquals(1.9, stand.getLocation().getZ() - z, 0.01);

        // Picks the bike up again so its task does not run on into later tests.
        player.setSneaking(true);
        TestServer.call(new PlayerInteractEntityEvent(player, hitbox, EquipmentSlot.HAND));
        SERVER.tick(1);
    }

    @Test
    void bobIsAGlowingElderGuardian() {
        run(Bob.class);
        assertTrue(near(loc, ElderGuardian.class).get(0).isGlowing());
        assertTrue(player.getSounds().contains(Sound.ENTITY_GUARDIAN_FLOP));
    }

    @Test
    void chunkReplaceShowsAGlowingBottomScaffoldingUnderItsPrompt() {
        run(ChunkReplace.class);
        BlockDisplay display = near(loc, BlockDisplay.class).get(0);
        Scaffolding scaffolding = assertInstanceOf(Scaffolding.class, display.getBlock());
        assertEquals(Material.SCAFFOLDING, scaffolding.getMaterial());
        assertTrue(scaffolding.isBottom() && display.isGlowing() && display.getScoreboardTags().contains("ChunkReplace"));
        // The scaffolding display sits half a block below the drop point and the prompt 0.75 above
        // it.
        assertEquals(loc.getY() - 0.5, display.getLocation().getY());
        TextDisplay prompt = near(loc, TextDisplay.class).get(0);
        assertEquals("§aPlace a block", plain(prompt.text()));
        assertEquals(Display.Billboard.CENTER, prompt.getBillboard());
        assertEquals(loc.getY() + 0.75, prompt.getLocation().getY());
    }

    @Test
    void aBlockPlacedIntoTheChunkReplaceScaffoldingFillsItsChunkWithThatBlockAndRemovesTheDisplays() {
        // Executed half a block higher so the scaffolding display ends up at loc's own block,
        // where the gold block is placed below.
        DropManager.tierThreeDrops.stream().filter(ChunkReplace.class::isInstance).findFirst().orElseThrow().execute(player, loc.clone().add(0, 0.5, 0));
        World world = loc.getWorld();
        // loc x 5016 plus 48 per test always lies eight blocks into its chunk, so this is the
        // chunk's lowest x; for 5016 that is 5008.
        int x = loc.getBlockX() - 8;
        // Probe blocks at the chunk's extremes: stone at the bottom y -64, water at the top y 319,
        // and stone one block outside it.
        Block stone = world.getBlockAt(x, -64, 15);
        Block water = world.getBlockAt(x + 15, 319, 0);
        Block outside = world.getBlockAt(x - 1, 40, 0);
        stone.setType(Material.STONE);
        water.setType(Material.WATER);
        outside.setType(Material.STONE);
        List<Display> displays = near(loc, Display.class);
        assertEquals(2, displays.size());

        Block beside = world.getBlockAt(loc.getBlockX() + 1, loc.getBlockY(), 0);
        beside.setType(Material.GOLD_BLOCK);
        // A placement next to the scaffolding changes nothing and keeps both displays.
        TestServer.call(new BlockPlaceEvent(beside, new ItemStack(Material.GOLD_BLOCK)));
        assertEquals(Material.STONE, stone.getType());
        assertTrue(displays.stream().allMatch(Entity::isValid));

        loc.getBlock().setType(Material.GOLD_BLOCK);
        // Placing into the scaffolding block turns the stone to gold but keeps water, the air at y
        // 0 and the block outside the chunk, and removes both displays.
        TestServer.call(new BlockPlaceEvent(loc.getBlock(), new ItemStack(Material.GOLD_BLOCK)));
        assertEquals(Material.GOLD_BLOCK, stone.getType());
        assertEquals(Material.WATER, water.getType());
        assertEquals(Material.STONE, outside.getType());
        assertEquals(Material.AIR, world.getBlockAt(x, 0, 0).getType());
        assertTrue(displays.stream().noneMatch(Entity::isValid));
    }

    @Test
    void damageInvClearEmptiesTheInventoryOnDamageUntilTheChallengeEnds() {
        run(DamageInvClear.class);
        assertTrue(messages(player).contains("The Damage = Inventory Clear Challenge has begun good luck! (5 Minutes)"));
        player.getInventory().addItem(new ItemStack(Material.EMERALD));
        TestServer.call(new EntityDamageEvent(player, 1));
        assertNull(player.getInventory().getItem(0));

        // 6000 ticks is the five minutes at twenty ticks per second; after that, damage no longer
        // clears the inventory.
        SERVER.tick(6000);
        player.getInventory().addItem(new ItemStack(Material.EMERALD));
        TestServer.call(new EntityDamageEvent(player, 1));
        assertNotNull(player.getInventory().getItem(0));
    }

    @Test
    void endermanIsATowerOfFive() {
        run(Enderman.class);
        List<org.bukkit.entity.Enderman> endermen = near(loc, org.bukkit.entity.Enderman.class);
        assertEquals(5, endermen.size());
        int height = 1;
        // Starts at the enderman that rides nothing and follows first passengers upward, counting
        // the tower's height.
        for (Entity at = endermen.stream().filter(e -> e.getVehicle() == null).findFirst().orElseThrow(); !at.getPassengers().isEmpty(); at = at.getPassengers().get(0)) {
            height++;
        }
        assertEquals(5, height);
    }

    @Test
    void endPortalFrameRecipeIsTaughtToAllOnceAndShownToTheFinder() {
        Player other = TestServer.join("TierThreeWatcher");
        NamespacedKey key = new NamespacedKey(TestServer.plugin(), "end_portal_frame");
        // The finally block removes the recipe from the discovered set and from the server, so
        // other tests start without it.
        try {
            run(EndPortalFrameRecipe.class);
            assertNotNull(SERVER.getRecipe(key));
            SERVER.tick(1);
            // One tick after the first discovery the finder sees the recipe view with the frame in
            // slot 0; a second discovery opens nothing.
            assertEquals(Material.END_PORTAL_FRAME, player.getOpenInventory().getTopInventory().getItem(0).getType());
            player.closeInventory();
            run(EndPortalFrameRecipe.class);
            assertNull(player.getOpenInventory());
            // Another online player gets the announcement both times; subList(1, 5) skips that
            // player's first message.
            assertEquals(List.of("You've learned a new recipe!", "Display it using /recipe EndPortalFrame", "You already know this recipe!",
                    "Display it using /recipe EndPortalFrame"), messages(other).subList(1, 5));
        } finally {
            de.pelmeto.luckyballs.recipes.utils.Recipe.discoveredRecipes.remove(Recipe.END_PORTAL_FRAME);
            SERVER.removeRecipe(key);
        }
    }

    @Test
    void fakePlayerIsAMannequinOfThePlayerThatBobsUntilItIsGone() {
        run(FakePlayer.class);
        Mannequin mannequin = near(loc, Mannequin.class).get(0);
        assertEquals(player.getName(), mannequin.getProfile().profile().getName());
        assertEquals(player.getName(), mannequin.getName());
        assertTrue(mannequin.isCustomNameVisible());
        SERVER.tick(1);
        // The mannequin is sneaking after one tick and standing 15 ticks later; once it is removed
        // the task stops and clears its field.
        assertEquals(Pose.SNEAKING, mannequin.getPose());
        SERVER.tick(15);
        assertEquals(Pose.STANDING, mannequin.getPose());
        mannequin.remove();
        SERVER.tick(15);
        assertNull(FakePlayer.task);
    }

    @Test
    void forceFieldPushesNearbyMobsAwayWhileItsBarRunsDown() {
        Zombie close = (Zombie) loc.getWorld().spawnEntity(loc.clone().add(4, 0, 0), EntityType.ZOMBIE);
        Zombie far = (Zombie) loc.getWorld().spawnEntity(loc.clone().add(12, 0, 0), EntityType.ZOMBIE);
        run(ForceField.class);
        BossBar bar = player.getBossBars().get(0);
        assertEquals("§eForce Field active", bar.getTitle());

        SERVER.tick(5);
        // The zombie four blocks away is pushed 0.5 along x within five ticks; the one twelve
        // blocks away is not moved.
        assertEquals(0.5, close.getVelocity().getX(), 1e-9);
        assertEquals(0, far.getVelocity().length());
        assertTrue(bar.getProgress() < 1);
        // When the bar runs out it is removed and the task cleared.
        SERVER.tick(2400);
        assertTrue(player.getBossBars().isEmpty());
        assertNull(ForceField.task);
    }

    @Test
    void grapplerPullsItsHolderTowardsAHookOnABlockButNotOverAir() {
        run(Grappler.class);
        ItemStack rod = dropped();
        assertEquals("§eGrappler", name(rod));
        assertTrue(tagged(rod, "grappler"));
        player.getInventory().setItemInMainHand(rod);
        // The hook is eight blocks along x at y 100, first with air below it.
        FishHook hook = loc.getWorld().spawn(loc.clone().add(8, 0, 0), FishHook.class);

        TestServer.call(new PlayerFishEvent(player, hook, PlayerFishEvent.State.REEL_IN, EquipmentSlot.HAND));
        // Reeling in over air does nothing; with stone under the hook the holder is pulled at x
        // 1.5, y 0.6, and the rod takes one point of damage.
        assertEquals(0, player.getVelocity().length());
        loc.getWorld().getBlockAt(loc.getBlockX() + 8, 99, 0).setType(Material.STONE);
        TestServer.call(new PlayerFishEvent(player, hook, PlayerFishEvent.State.REEL_IN, EquipmentSlot.HAND));
        assertEquals(1.5, player.getVelocity().getX(), 1e-9);
        assertEquals(0.6, player.getVelocity().getY(), 1e-9);
        assertEquals(1, ((Damageable) rod.getItemMeta()).getDamage());
    }

    @Test
    void jebaitedIsJustAFireworkStar() {
        run(Jebaited.class);
        ItemStack star = dropped();
        assertEquals(Material.FIREWORK_STAR, star.getType());
        assertEquals("§6§lJebaited", name(star));
        // The item model key is compared as text, namespace included.
        assertEquals("luckyballs:jebaited", star.getItemMeta().getItemModel().toString());
        assertTrue(player.getSounds().contains(Sound.ENTITY_EVOKER_PREPARE_WOLOLO));
    }

    @Test
    void lunchboxEmptiesHungerAndPlacesAChestWithFoodNestedFourChestsDeep() {
        run(Lunchbox.class);
        assertEquals(0, player.getFoodLevel());
        assertEquals(0f, player.getSaturation());
        // The chest is placed at loc; its block inventory has cake in slot 10.
        Inventory box = ((Chest) loc.getBlock().getState()).getBlockInventory();
        assertEquals(Material.CAKE, box.getItem(10).getType());
        for (int depth = 0; depth < 4; depth++) {
            // Each level reads the chest item in slot 13 and opens the inventory in its stored
            // block state; after four levels slot 13 holds a golden apple.
            box = ((Chest) ((BlockStateMeta) box.getItem(13).getItemMeta()).getBlockState()).getInventory();
        }
        assertEquals(Material.GOLDEN_APPLE, box.getItem(13).getType());
    }

    @Test
    void magicShardDropsThreeWavesOfShardsRidingHiddenCatsThatGoWithTheirShards() {
        run(MagicShard.class);
        // Waves add three, three and then four shards at 60 tick intervals, ten in all.
        assertEquals(3, near(loc, Item.class).size());
        SERVER.tick(60);
        assertEquals(6, near(loc, Item.class).size());
        SERVER.tick(60);
        List<Item> shards = near(loc, Item.class);
        assertEquals(10, shards.size());
        for (Item shard : shards) {
            assertEquals("§dMagical Shard", name(shard.getItemStack()));
            assertEquals(1, shard.getItemStack().getMaxStackSize());
            // Every shard is unstackable, has a pickup delay of 40 and rides a hidden,
            // invulnerable, silent cat.
            assertEquals(40, shard.getPickupDelay());
            Cat cat = assertInstanceOf(Cat.class, shard.getVehicle());
            assertTrue(cat.isInvisible() && cat.isInvulnerable() && cat.isSilent());
        }
        shards.forEach(Entity::remove);
        // Twenty ticks after the shards are removed no cats remain near loc.
        SERVER.tick(20);
        assertTrue(near(loc, Cat.class).isEmpty());
    }

    @Test
    void metalDetectorFindsIronBelowOrFailsAtTheBottomAndSneakSwitchesToDiamond() {
        run(MetalDetector.class);
        ItemStack detector = dropped();
        assertEquals("§eMetal Detector §f(Iron)", name(detector));
        player.getInventory().setItemInMainHand(detector);
        World world = loc.getWorld();
        int x = loc.getBlockX();
        world.getBlockAt(x, 40, 0).setType(Material.IRON_ORE);

        // The first click on a block is cancelled; an immediate second click only reports that the
        // detector is busy and adds no second bar.
        assertTrue(click(detector, world.getBlockAt(x, 60, 0)).isCancelled());
        click(detector, world.getBlockAt(x, 60, 0));
        assertTrue(messages(player).contains("§cYour metal detector is still busy!"));
        BossBar bar = player.getBossBars().get(0);
        assertEquals(1, player.getBossBars().size());
        // Ten ticks after clicking y 60 the bar turns green naming the ore layer 40, and a block
        // display marks the ore there.
        SERVER.tick(10);
        assertEquals(BarColor.GREEN, bar.getColor());
        assertEquals("§aFound Ore on §l40", bar.getTitle());
        BlockDisplay found = near(new Location(world, x, 40, 0), BlockDisplay.class).get(0);
        assertEquals(Material.IRON_ORE, found.getBlock().getMaterial());
        // 61 ticks later the display and the bar are gone again.
        SERVER.tick(61);
        assertFalse(found.isValid());
        assertTrue(player.getBossBars().isEmpty());

        // The next column holds no ore, so after 12 ticks from y -40 the bar turns red.
        click(detector, world.getBlockAt(x + 1, -40, 0));
        bar = player.getBossBars().get(0);
        SERVER.tick(12);
        assertEquals(BarColor.RED, bar.getColor());
        assertEquals("§cFound no Ores", bar.getTitle());
        SERVER.tick(61);

        // A sneaking click in the air switches the mode, renaming the detector and replacing its
        // iron tag with the diamond one.
        player.setSneaking(true);
        click(detector, null);
        assertEquals("§eMetal Detector §f(Diamond)", name(detector));
        assertTrue(tagged(detector, "metal_detector_diamond") && !tagged(detector, "metal_detector_iron"));
    }

    @Test
    void noBlockBreakCancelsBreakingUntilTheChallengeEnds() {
        run(NoBlockBreak.class);
        assertTrue(messages(player).contains("The No-Block-Break Challenge has begun good luck! (5 Minutes)"));
        assertTrue(TestServer.call(new BlockBreakEvent(player)).isCancelled());
        // 6000 ticks is the five-minute challenge; after it, breaking is no longer cancelled.
        SERVER.tick(6000);
        assertFalse(TestServer.call(new BlockBreakEvent(player)).isCancelled());
    }

    @Test
    void toolsDropsOneOfItsSevenSets() {
        run(Tools.class);
        // Sorted type names joined by List.toString, so the order in which the tools were dropped
        // does not matter.
        String set = items(loc).stream().map(stack -> stack.getType().name()).sorted().toList().toString();
        assertTrue(List.of("[IRON_AXE, IRON_HOE, IRON_SHOVEL]", "[IRON_HOE, IRON_PICKAXE, IRON_SWORD]", "[IRON_AXE, IRON_PICKAXE, IRON_SWORD]",
                "[IRON_PICKAXE, IRON_SHOVEL, IRON_SWORD]", "[DIAMOND_PICKAXE]", "[DIAMOND_AXE]", "[DIAMOND_SWORD]").contains(set), set);
    }

    @Test
    void xRayTurnsItsChunkToGlassButKeepsOresAirAndWater() {
        World world = loc.getWorld();
        // The chunk's lowest x, as in the ChunkReplace test; probes sit at its top and bottom
        // corners, plus ore, water and one block just outside.
        int x = loc.getBlockX() - 8;
        Block stone = world.getBlockAt(x + 3, 319, 5);
        Block bedrock = world.getBlockAt(x + 15, -64, 15);
        Block ore = world.getBlockAt(x, 40, 0);
        Block water = world.getBlockAt(x + 1, 10, 1);
        Block outside = world.getBlockAt(x + 16, 40, 5);
        stone.setType(Material.STONE);
        bedrock.setType(Material.BEDROCK);
        ore.setType(Material.DEEPSLATE_DIAMOND_ORE);
        water.setType(Material.WATER);
        outside.setType(Material.STONE);
        run(XRay.class);
        assertEquals(Material.GLASS, stone.getType());
        assertEquals(Material.GLASS, bedrock.getType());
        assertEquals(Material.DEEPSLATE_DIAMOND_ORE, ore.getType());
        assertEquals(Material.WATER, water.getType());
        assertEquals(Material.STONE, outside.getType());
        // Air one block below the top stays air, not glass.
        assertEquals(Material.AIR, world.getBlockAt(x + 3, 318, 5).getType());
    }
}
