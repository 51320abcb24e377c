// Stand-in for the Paper API: the materials that the plugin names. Blocks come first; the ones
// marked false are items that can't be placed.
package org.bukkit;

import java.util.Set;

public enum Material {
    ACACIA_LOG, ACACIA_WOOD, AIR, ANCIENT_DEBRIS, BEDROCK, BIRCH_LOG, BIRCH_WOOD, BLACKSTONE,
    BROWN_MUSHROOM, BROWN_WOOL, CAKE, CAMPFIRE, CHERRY_LOG, CHERRY_WOOD, CHEST, COAL_ORE,
    COBBLESTONE, COMMAND_BLOCK, COPPER_ORE, CYAN_WOOL, DAMAGED_ANVIL, DARK_OAK_LOG, DARK_OAK_WOOD,
    DEEPSLATE_COAL_ORE, DEEPSLATE_COPPER_ORE, DEEPSLATE_DIAMOND_ORE, DEEPSLATE_EMERALD_ORE,
    DEEPSLATE_GOLD_ORE, DEEPSLATE_IRON_ORE, DEEPSLATE_LAPIS_ORE, DEEPSLATE_REDSTONE_ORE,
    DETECTOR_RAIL, DIAMOND_ORE, DIRT, EMERALD_ORE, END_PORTAL_FRAME, END_STONE, FURNACE, GLASS,
    GOLD_BLOCK, GOLD_ORE, GRAY_WOOL, GREEN_WOOL, IRON_ORE, JUNGLE_LOG, JUNGLE_WOOD, LAPIS_ORE,
    LAVA, LIGHT_BLUE_WOOL, LIGHT_GRAY_WOOL, LIME_WOOL, MANGROVE_LOG, MANGROVE_WOOD, NETHERRACK,
    NETHER_BRICKS, NETHER_GOLD_ORE, NETHER_QUARTZ_ORE, NETHER_WART_BLOCK, OAK_BUTTON, OAK_LOG,
    OAK_PLANKS, OAK_WOOD, OBSIDIAN, ORANGE_WOOL, PALE_OAK_LOG, PALE_OAK_WOOD, POWERED_RAIL,
    PRISMARINE, REDSTONE_BLOCK, REDSTONE_ORE, RED_MUSHROOM, RED_SAND, RED_TULIP, RED_WOOL, SAND,
    SCAFFOLDING, SMOOTH_BASALT, SPRUCE_LOG, SPRUCE_WOOD, STONE, TNT, WATER, WHITE_WOOL,
    WITHER_ROSE, YELLOW_WOOL,
    APPLE(false), BEETROOT(false), BLAZE_POWDER(false), BOW(false), BOWL(false), BREAD(false),
    CARROT(false), CLOCK(false), COOKED_BEEF(false), COOKED_CHICKEN(false), COOKED_MUTTON(false),
    COOKIE(false), CROSSBOW(false), DIAMOND_AXE(false), DIAMOND_BOOTS(false),
    DIAMOND_PICKAXE(false), DIAMOND_SWORD(false), EGG(false), ELYTRA(false), EMERALD(false),
    ENCHANTED_GOLDEN_APPLE(false), ENDER_EYE(false), ENDER_PEARL(false), FEATHER(false),
    FIREWORK_STAR(false), FIRE_CHARGE(false), FISHING_ROD(false), GLOW_BERRIES(false),
    GOLDEN_APPLE(false), GOLDEN_HOE(false), GOLDEN_SHOVEL(false), GOLD_INGOT(false),
    HONEY_BOTTLE(false), HORSE_SPAWN_EGG(false), IRON_AXE(false), IRON_BOOTS(false),
    IRON_CHESTPLATE(false), IRON_HOE(false), IRON_INGOT(false), IRON_PICKAXE(false), IRON_SHOVEL(false), IRON_SWORD(false),
    LEAD(false), LEATHER(false), LEATHER_HELMET(false), MELON_SLICE(false), NAME_TAG(false),
    PAPER(false), PHANTOM_MEMBRANE(false), POISONOUS_POTATO(false), POTATO(false), POTION(false),
    PUMPKIN_PIE(false), SADDLE(false), SHEARS(false), SNOWBALL(false), STICK(false),
    STONE_AXE(false), STONE_SWORD(false), SWEET_BERRIES(false), TIPPED_ARROW(false);

    private static final Set<Material> NOT_SOLID = Set.of(AIR, WATER, LAVA, OAK_BUTTON, RED_TULIP, WITHER_ROSE, BROWN_MUSHROOM, RED_MUSHROOM, POWERED_RAIL, DETECTOR_RAIL);

    private final boolean block;

    Material() {
        this(true);
    }

    Material(boolean block) {
        this.block = block;
    }

    public boolean isBlock() {
        return block;
    }

    public boolean isAir() {
        return this == AIR;
    }

    public boolean isSolid() {
        return block && !NOT_SOLID.contains(this);
    }
}
