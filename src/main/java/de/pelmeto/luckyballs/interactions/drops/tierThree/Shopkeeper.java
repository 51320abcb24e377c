/*
 * Spawns a named wandering trader tagged "shopkeeper", and runs its shop. openShop builds a
 * 27-slot inventory owned by a ShopkeeperHolder and fills it with 21 entries, each a UI item whose
 * lore gives its cost. buyItem checks that the player holds enough of the price material, removes
 * it, builds the item for the bought material and adds it to the player's inventory. The material,
 * amount and cost for each entry are supplied by the caller.
 */
package de.pelmeto.luckyballs.interactions.drops.tierThree;

import de.pelmeto.luckyballs.interactions.drops.LuckyDrop;
import de.pelmeto.luckyballs.interactions.drops.holder.ShopkeeperHolder;
import de.pelmeto.luckyballs.interactions.drops.tierOne.Bedbug;
import de.pelmeto.luckyballs.interactions.drops.tierOne.BridgeEgg;
import de.pelmeto.luckyballs.interactions.drops.tierTwo.InstantTNT;
import de.pelmeto.luckyballs.recipes.utils.Recipe;

import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.minimessage.MiniMessage;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.entity.WanderingTrader;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.inventory.meta.PotionMeta;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

/**
 * Spawns a trader tagged "shopkeeper". PlayerInteractEntity opens its shop, and InventoryClick
 * buys the clicked entry through buyItem.
 */
public class Shopkeeper implements LuckyDrop {
    /**
     * One parser is shared by every call for the refusal message.
     */
    private static final MiniMessage MM = MiniMessage.miniMessage();

    @Override
    public void execute(Player player, Location loc) {
        player.playSound(player, Sound.ENTITY_WANDERING_TRADER_AMBIENT, 1f, 1f);
        // Spawning WANDERING_TRADER returns a WanderingTrader, so the cast holds.
        WanderingTrader trader = (WanderingTrader) loc.getWorld().spawnEntity(loc, EntityType.WANDERING_TRADER);
        trader.customName(Component.text("§6Shopkeeper"));
        trader.setCustomNameVisible(true);
        // The tag is what sets this trader apart from naturally spawned wandering traders.
        trader.addScoreboardTag("shopkeeper");
    }

    /**
     * Each entry is built with the same arguments that InventoryClick compares with.
     */
    public static void openShop(Player player) {
        // createInventory needs the holder up front, so the holder is made first and given its
        // inventory afterwards. A listener can then recognise the shop view by its holder.
        ShopkeeperHolder shopkeeperHolder = new ShopkeeperHolder();
        Inventory shop = Bukkit.createInventory(shopkeeperHolder, 27, Component.text("§6Shopkeeper"));
        shopkeeperHolder.setInventory(shop);
        // addItem fills slots from 0 in argument order, so the 21 entries take slots 0 to 20 and
        // slots 21 to 26 stay empty. Reordering the arguments moves the entries.
        shop.addItem(
                Recipe.createUiItemStack(Material.WHITE_WOOL, "§cWool", false, "§7Cost: §f4 Iron"),
                Recipe.createUiItemStack(Material.STICK, "§cKnockback Stick", false, "§7Cost: §65 Gold"),
                Recipe.createUiItemStack(Material.IRON_PICKAXE, "§cIron Pickaxe", false, "§7Cost: §f10 Iron"),
                Recipe.createUiItemStack(Material.SHEARS, "§cShears", false, "§7Cost: §f20 Iron"),
                Recipe.createUiItemStack(Material.STONE_AXE, "§cStone Axe", false, "§7Cost: §f10 Iron"),
                Recipe.createUiItemStack(Material.POTION, "§cInvisible Potion", false, "§7Cost: §22 Emeralds"),
                Recipe.createUiItemStack(Material.STONE_SWORD, "§cStone Sword", false, "§7Cost: §f10 Iron"),
                Recipe.createUiItemStack(Material.IRON_BOOTS, "§cPermanent Iron Armor", false, "§7Cost: §612 Gold"),
                Recipe.createUiItemStack(Material.DIAMOND_BOOTS, "§cPermanent Diamond Armor", false, "§7Cost: §26 Emeralds"),
                Recipe.createUiItemStack(Material.SNOWBALL, "§cBedbug", false, "§7Cost: §f24 Iron"),
                Recipe.createUiItemStack(Material.EGG, "§cBridge Egg", false, "§7Cost: §22 Emeralds"),
                Recipe.createUiItemStack(Material.GLASS, "§cGlass", false, "§7Cost: §f12 Iron"),
                Recipe.createUiItemStack(Material.POTION, "§cSpeed III Potion", false, "§7Cost: §21 Emerald"),
                Recipe.createUiItemStack(Material.IRON_SWORD, "§cIron Sword", false, "§7Cost: §67 Gold"),
                Recipe.createUiItemStack(Material.FIRE_CHARGE, "§cFireball", false, "§7Cost: §f40 Iron"),
                Recipe.createUiItemStack(Material.GOLDEN_APPLE, "§cGolden Apple", false, "§7Cost: §63 Gold"),
                Recipe.createUiItemStack(Material.ENDER_PEARL, "§cEnderpearl", false, "§7Cost: §24 Emeralds"),
                Recipe.createUiItemStack(Material.TNT, "§cInstant TNT", false, "§7Cost: §68 Gold"),
                Recipe.createUiItemStack(Material.OAK_PLANKS, "§cPlanks", false, "§7Cost: §66 Gold"),
                Recipe.createUiItemStack(Material.END_STONE, "§cEndstone", false, "§7Cost: §f24 Iron"),
                Recipe.createUiItemStack(Material.DIAMOND_SWORD, "§cDiamond Sword", false, "§7Cost: §23 Emeralds"));
        player.openInventory(shop);
        player.playSound(player, Sound.ENTITY_WANDERING_TRADER_YES, 1f, 1f);
    }

    /**
     * Takes cost of price and gives amount of item, or takes nothing when the player can't pay.
     * The bedbug, the bridge egg, the fireball, the Instant TNT, the knockback stick and the potions
     * are built as what their entries name.
     */
    public static void buyItem(Player player, Material item, int amount, Material price, int cost) {
        // containsAtLeast counts every similar stack in the inventory, so 4 iron held as two
        // stacks of 2 is enough. Renamed or enchanted items of the price material don't count.
        if (!player.getInventory().containsAtLeast(new ItemStack(price), cost)) {
            player.playSound(player, Sound.ENTITY_WANDERING_TRADER_NO, 1f, 1f);
            player.sendMessage(MM.deserialize("<red>You can't afford this!"));
            return;
        }
        // Payment is taken only after the check above, so a player who can't pay loses nothing.
        // removeItem takes from as many stacks as it needs.
        player.getInventory().removeItem(new ItemStack(price, cost));

        // Materials that stand for special items are built with their own builders, so a bought
        // bedbug, bridge egg or Instant TNT matches the items the drops make.
        ItemStack stack = switch (item) {
            case SNOWBALL -> Bedbug.createBedbug();
            case EGG -> BridgeEgg.createBridgeEgg();
            // The fireball is a fire charge carrying the entry's name and no lore.
            case FIRE_CHARGE -> Recipe.createUiItemStack(Material.FIRE_CHARGE, "§cFireball", null);
            case TNT -> InstantTNT.createInstantTNT();
            case STICK -> {
                ItemStack stick = new ItemStack(Material.STICK);
                ItemMeta meta = stick.getItemMeta();
                meta.addEnchant(Enchantment.KNOCKBACK, 1, true);
                stick.setItemMeta(meta);
                yield stick;
            }
            // Both potions come as POTION and differ only in cost: 2 emeralds for invisibility, 1
            // for speed.
            case POTION -> {
                ItemStack potion = new ItemStack(Material.POTION);
                PotionMeta meta = (PotionMeta) potion.getItemMeta();
                // Invisibility lasts 30 * 20 = 600 ticks (30 seconds) at level I. Any other cost
                // gives Speed at amplifier 2 (level III) for 45 * 20 = 900 ticks.
                meta.addCustomEffect(cost == 2
                        ? new PotionEffect(PotionEffectType.INVISIBILITY, 30 * 20, 0, false, true, true)
                        : new PotionEffect(PotionEffectType.SPEED, 45 * 20, 2, false, true, true), true);
                potion.setItemMeta(meta);
                yield potion;
            }
            // Every other material, from wool to the armour entries' boots, is a plain item of
            // that material with no name.
            default -> new ItemStack(item);
        };
        // The amount is set after the stack is built, so a special item also arrives as one stack
        // of that size; for example, 16 wool comes as a single stack of 16.
        stack.setAmount(amount);
        player.getInventory().addItem(stack);
        player.playSound(player, Sound.ENTITY_EXPERIENCE_ORB_PICKUP, 1f, 1f);
    }
}
