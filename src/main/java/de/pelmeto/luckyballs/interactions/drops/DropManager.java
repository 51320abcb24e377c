/*
 * Keeps the registry of lucky ball outcomes: one fixed list of LuckyDrop instances per tier, each
 * exposing execute(player, location). Every drop object is created once, when the class is first
 * initialised, and is then shared by all callers of its list. Any state a drop keeps in its own
 * fields is therefore shared across players and openings. The lists are public, static and built
 * with List.of, which makes them unmodifiable, so adding or removing an entry at runtime throws
 * UnsupportedOperationException and changes belong in this source. Tier one holds 26 drops, tier
 * two 30 and tier three 24.
 */
package de.pelmeto.luckyballs.interactions.drops;

import de.pelmeto.luckyballs.interactions.drops.tierOne.AggressiveBees;
import de.pelmeto.luckyballs.interactions.drops.tierOne.AnvilRain;
import de.pelmeto.luckyballs.interactions.drops.tierOne.Bedbug;
import de.pelmeto.luckyballs.interactions.drops.tierOne.BedrockWall;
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
import de.pelmeto.luckyballs.interactions.drops.tierOne.IronGolem;
import de.pelmeto.luckyballs.interactions.drops.tierOne.KnockbackZombie;
import de.pelmeto.luckyballs.interactions.drops.tierOne.MeteorRain;
import de.pelmeto.luckyballs.interactions.drops.tierOne.MiningFatigue;
import de.pelmeto.luckyballs.interactions.drops.tierOne.NeverExplodingTnt;
import de.pelmeto.luckyballs.interactions.drops.tierOne.PoweredFurnace;
import de.pelmeto.luckyballs.interactions.drops.tierOne.StuckWalk;
import de.pelmeto.luckyballs.interactions.drops.tierOne.TamedWolfs;
import de.pelmeto.luckyballs.interactions.drops.tierOne.TierTwo;
import de.pelmeto.luckyballs.interactions.drops.tierOne.Tnt;
import de.pelmeto.luckyballs.interactions.drops.tierOne.TntFollow;
import de.pelmeto.luckyballs.interactions.drops.tierOne.Turner;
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
import de.pelmeto.luckyballs.interactions.drops.tierThree.NoJump;
import de.pelmeto.luckyballs.interactions.drops.tierThree.PortalCharmT3;
import de.pelmeto.luckyballs.interactions.drops.tierThree.RegenerationCampfire;
import de.pelmeto.luckyballs.interactions.drops.tierThree.Shopkeeper;
import de.pelmeto.luckyballs.interactions.drops.tierThree.Speed;
import de.pelmeto.luckyballs.interactions.drops.tierThree.Spring;
import de.pelmeto.luckyballs.interactions.drops.tierThree.Summer;
import de.pelmeto.luckyballs.interactions.drops.tierThree.Tools;
import de.pelmeto.luckyballs.interactions.drops.tierThree.XRay;
import de.pelmeto.luckyballs.interactions.drops.tierTwo.AdvancedSkeleton;
import de.pelmeto.luckyballs.interactions.drops.tierTwo.BedrockSight;
import de.pelmeto.luckyballs.interactions.drops.tierTwo.Blazes;
import de.pelmeto.luckyballs.interactions.drops.tierTwo.DropInventory;
import de.pelmeto.luckyballs.interactions.drops.tierTwo.DropItem;
import de.pelmeto.luckyballs.interactions.drops.tierTwo.ElytraRecipe;
import de.pelmeto.luckyballs.interactions.drops.tierTwo.Evoker;
import de.pelmeto.luckyballs.interactions.drops.tierTwo.Explosion;
import de.pelmeto.luckyballs.interactions.drops.tierTwo.FakeNetherite;
import de.pelmeto.luckyballs.interactions.drops.tierTwo.FoodChicken;
import de.pelmeto.luckyballs.interactions.drops.tierTwo.Glider;
import de.pelmeto.luckyballs.interactions.drops.tierTwo.Hoglin;
import de.pelmeto.luckyballs.interactions.drops.tierTwo.InfiniteMinecart;
import de.pelmeto.luckyballs.interactions.drops.tierTwo.InstantTNT;
import de.pelmeto.luckyballs.interactions.drops.tierTwo.JollyJumper;
import de.pelmeto.luckyballs.interactions.drops.tierTwo.LivingXpBottle;
import de.pelmeto.luckyballs.interactions.drops.tierTwo.NoCooldown;
import de.pelmeto.luckyballs.interactions.drops.tierTwo.OpGapRecipe;
import de.pelmeto.luckyballs.interactions.drops.tierTwo.PoisonousSlimes;
import de.pelmeto.luckyballs.interactions.drops.tierTwo.PortalCharmT2;
import de.pelmeto.luckyballs.interactions.drops.tierTwo.QuickMath;
import de.pelmeto.luckyballs.interactions.drops.tierTwo.SpeedItem;
import de.pelmeto.luckyballs.interactions.drops.tierTwo.Spiders;
import de.pelmeto.luckyballs.interactions.drops.tierTwo.StickyArrows;
import de.pelmeto.luckyballs.interactions.drops.tierTwo.Terminator;
import de.pelmeto.luckyballs.interactions.drops.tierTwo.TierThree;
import de.pelmeto.luckyballs.interactions.drops.tierTwo.Timelapse;
import de.pelmeto.luckyballs.interactions.drops.tierTwo.WaterCage;
import de.pelmeto.luckyballs.interactions.drops.tierTwo.WitherAura;
import de.pelmeto.luckyballs.interactions.drops.tierTwo.WoolWorld;

import java.util.List;

/**
 * Serves only as a holder for the three static lists and has no other state or behaviour.
 */
public class DropManager {

    /**
     * The 26 tier-one drops, listed alphabetically. List.of rejects null elements. A constructor
     * that throws here aborts class initialisation, which leaves all three lists unreachable, not
     * just this one, so each drop must construct cleanly from its no-argument constructor. Order
     * follows the source and stays the same between restarts, but inserting an entry in the middle
     * shifts the index of every drop after it.
     */
    public static final List<LuckyDrop> tierOneDrops = List.of(
            new AggressiveBees(), new AnvilRain(), new Bedbug(), new BedrockWall(), new BottleOEnchanting(), new Break(), new BridgeEgg(),
            new ChickenDrop(), new CompressedSilverfish(), new DirtFace(), new ElytraLaunch(), new FlyingFlowers(), new HugeBee(),
            new HugeCreeper(), new IronGolem(), new KnockbackZombie(), new MeteorRain(), new MiningFatigue(), new NeverExplodingTnt(),
            new PoweredFurnace(), new StuckWalk(), new TamedWolfs(), new TierTwo(), new Tnt(), new TntFollow(), new Turner()
    );

    /**
     * The 30 tier-two drops, also alphabetical. size() returns 30, so valid indices run 0 to 29
     * and get(30) throws IndexOutOfBoundsException. Code that reads size() instead of a fixed
     * count picks up new entries without further changes.
     */
    public static final List<LuckyDrop> tierTwoDrops = List.of(
            new AdvancedSkeleton(), new BedrockSight(), new Blazes(), new DropInventory(), new DropItem(), new ElytraRecipe(), new Evoker(),
            new Explosion(), new FakeNetherite(), new FoodChicken(), new Glider(), new Hoglin(), new InfiniteMinecart(), new InstantTNT(),
            new JollyJumper(), new LivingXpBottle(), new NoCooldown(), new OpGapRecipe(), new PoisonousSlimes(), new PortalCharmT2(),
            new QuickMath(), new SpeedItem(), new Spiders(), new StickyArrows(), new Terminator(), new TierThree(), new Timelapse(),
            new WaterCage(), new WitherAura(), new WoolWorld()
    );

    /**
     * The 24 tier-three drops, with valid indices 0 to 23. Each entry needs its import above and
     * is called with no arguments. A drop meant to appear in two tiers must be instantiated in
     * both lists, which gives two separate objects that do not share field state.
     */
    public static final List<LuckyDrop> tierThreeDrops = List.of(
            new Backpack(), new Bike(), new Bob(), new ChunkReplace(), new DamageInvClear(), new Enderman(), new EndPortalFrameRecipe(),
            new FakePlayer(), new ForceField(), new Grappler(), new Jebaited(), new Lunchbox(), new MagicShard(), new MetalDetector(),
            new NoBlockBreak(), new NoJump(), new PortalCharmT3(), new RegenerationCampfire(), new Shopkeeper(), new Speed(), new Spring(),
            new Summer(), new Tools(), new XRay()
    );

}
