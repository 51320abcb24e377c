/*
 * Turns right-clicks with the plugin's drop items into their effects. Items are recognised either
 * by comparing the held stack with a reference stack built by Recipe (glider, bike, horse egg,
 * portal charm, fireball) or by a marker key in the item's persistent data container (backpack,
 * metal detectors, speed item). Three blocks each test for a right-click: the first handles the
 * Recipe items and the backpack whether or not the player sneaks, the second starts detector scans
 * or adds speed when not sneaking, and the third switches the detector's ore mode or removes speed
 * when sneaking. Shared state lives in static maps on other classes, such as Backpack.backpacks
 * keyed by backpack UUID and MetalDetector.detectors keyed by player UUID.
 */
package de.pelmeto.luckyballs.interactions.drops.events;

import de.pelmeto.luckyballs.Luckyballs;
import de.pelmeto.luckyballs.disabledNether.utils.DisabledNether;
import de.pelmeto.luckyballs.interactions.drops.holder.BackpackHolder;
import de.pelmeto.luckyballs.interactions.drops.tierThree.Backpack;
import de.pelmeto.luckyballs.interactions.drops.tierThree.Bike;
import de.pelmeto.luckyballs.interactions.drops.tierThree.MetalDetector;
import de.pelmeto.luckyballs.interactions.drops.tierTwo.Glider;
import de.pelmeto.luckyballs.interactions.drops.tierTwo.SpeedItem;
import de.pelmeto.luckyballs.recipes.utils.Recipe;

import java.util.UUID;

import net.kyori.adventure.text.Component;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.NamespacedKey;
import org.bukkit.Sound;
import org.bukkit.block.Block;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Fireball;
import org.bukkit.entity.Horse;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.EquipmentSlot;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.persistence.PersistentDataType;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

public class PlayerInteract implements Listener {

    @EventHandler
    public void onPlayerInteract(PlayerInteractEvent event) {
        Player player = event.getPlayer();
        // getItem is null for an empty hand, and nothing below runs in that case.
        ItemStack handItem = event.getItem();

        if(handItem != null) {
            if(event.getAction() == Action.RIGHT_CLICK_AIR || event.getAction() == Action.RIGHT_CLICK_BLOCK) {
                // isSimilar ignores the amount but compares type and meta, so the name and lore
                // here must match exactly what Recipe builds for the dropped glider; any change to
                // that text has to be made in both places.
                if (handItem.isSimilar(Recipe.createUiItemStack(Material.CHEST,"§eGlider", false,
                    " ",
                    "§7Jump into the air and §fright-click", "§7to open your glider"))) {
                    // Cancelling happens before the air check, so the chest is never placed even
                    // when the glider does not open.
                    event.setCancelled(true);
                    // The block under the player's feet must be air, so the glider only opens
                    // while airborne; on the ground the item is kept and nothing else happens.
                    if(player.getLocation().clone().subtract(0,1,0).getBlock().getType() == Material.AIR) {
                        // Taking one from a stack of 1 leaves amount 0, which empties the slot.
                        handItem.setAmount(handItem.getAmount() - 1);
                        Glider.openGlider(player);
                    }
                }
                if (handItem.isSimilar(Recipe.createUiItemStack(Material.CHEST,"§eBike", false,
                    " ",
                    "§fRight-click §7to ride your bike"))) {
                    event.setCancelled(true);
                    handItem.setAmount(handItem.getAmount() - 1);
                    Bike.placeBike(player);
                }
                if (handItem.isSimilar(Recipe.createUiItemStack(Material.HORSE_SPAWN_EGG,"§eJolly Jumper", false))) {
                    event.setCancelled(true);
                    player.playSound(player, Sound.ENTITY_PUFFER_FISH_BLOW_UP, 1f, 1f);
                    handItem.setAmount(handItem.getAmount() - 1);
                    // Levitation at amplifier 75 for only 5 ticks throws the player sharply
                    // upward, and Resistance at amplifier 255 for 70 ticks (3.5 seconds at 20
                    // ticks per second) runs on through the fall.
                    player.addPotionEffect(new PotionEffect(PotionEffectType.LEVITATION, 5, 75, false, false, false));
                    player.addPotionEffect(new PotionEffect(PotionEffectType.RESISTANCE, 70, 255, false, false, false));

                    Block clickedBlock = event.getClickedBlock();
                    // The horse needs a clicked block and appears one block above it; a click into
                    // the air still uses the egg and launches the player, but spawns no horse.
                    if(clickedBlock != null) {
                        Horse horse = (Horse) clickedBlock.getLocation().getWorld().spawnEntity(clickedBlock.getLocation().clone().add(0, 1, 0), EntityType.HORSE);

                        horse.customName(Component.text("§eJolly Jumper"));
                        horse.setAdult();
                        horse.getInventory().setSaddle(new ItemStack(Material.SADDLE));
                        horse.setTamed(true);
                        // A duration of -1 makes the effect last with no end, and amplifier 2
                        // gives Jump Boost level III.
                        horse.addPotionEffect(new PotionEffect(PotionEffectType.JUMP_BOOST, -1, 2, false, false, false));
                    }
                }
                // The portal charm is matched with its custom model id as well; unlike the other
                // items this branch does not cancel the event.
                if (handItem.isSimilar(Recipe.createUiItemStackCustomModel(Material.CLOCK,"luckyballs:portal_charm","§d§lPortal Charm", true,
                    " ",
                    "§7Grants all players temporary access to the Nether!", "§7Right-Click to use"))) {
                    handItem.setAmount(handItem.getAmount() - 1);
                    DisabledNether.enableNether();
                }
                // This reference stack is built with null as its lore argument.
                if (handItem.isSimilar(Recipe.createUiItemStack(Material.FIRE_CHARGE,"§cFireball",null))) {
                    handItem.setAmount(handItem.getAmount() - 1);
                    event.setCancelled(true);

                    // The fireball starts at the eyes and flies along the player's look direction;
                    // yield 5 sets its explosion power, and setIsIncendiary(false) means it sets
                    // no fire.
                    Fireball fireball = player.getWorld().spawn(player.getEyeLocation(), Fireball.class);
                    fireball.setDirection(player.getLocation().getDirection());
                    fireball.setYield(5);
                    fireball.setIsIncendiary(false);
                }
                // A backpack item stores its own UUID as a string under the "backpack" key, and
                // that UUID selects which stored inventory opens.
                if(handItem.getItemMeta().getPersistentDataContainer().has(new NamespacedKey(Luckyballs.getInstance(), "backpack"), PersistentDataType.STRING)) {
                    event.setCancelled(true);

                    ItemMeta meta = handItem.getItemMeta();
                    NamespacedKey keyPDC = new NamespacedKey(Luckyballs.getInstance(), "backpack");
                    String id = meta.getPersistentDataContainer().get(keyPDC, PersistentDataType.STRING);

                    if(id != null) {
                        // UUID.fromString throws IllegalArgumentException if the stored string is
                        // not a valid UUID.
                        UUID uuid = UUID.fromString(id);

                        BackpackHolder backpackHolder = new BackpackHolder(uuid);
                        // The holder is only used when computeIfAbsent creates a new 9-slot
                        // inventory; later clicks reuse the mapped inventory, so every item
                        // carrying the same UUID opens the same contents.
                        Inventory backpack = Backpack.backpacks.computeIfAbsent(uuid, u -> Bukkit.createInventory(backpackHolder, 9, Component.text("§9§lBackpack")));
                        player.openInventory(backpack);
                        player.playSound(player, Sound.BLOCK_ENDER_CHEST_OPEN, 1f, 1.3f);
                    }
                }
            }
            if(event.getAction() == Action.RIGHT_CLICK_AIR || event.getAction() == Action.RIGHT_CLICK_BLOCK) {
                if(!player.isSneaking()) {
                    // Both detector branches require a clicked block, so a scan can only start
                    // from RIGHT_CLICK_BLOCK.
                    if(handItem.getItemMeta().getPersistentDataContainer().has(new NamespacedKey(Luckyballs.getInstance(), "metal_detector_iron"), PersistentDataType.BYTE) && event.getClickedBlock() != null) {
                        // The event fires once per hand, and returning for the off hand keeps one
                        // click from scanning or damaging twice; return also skips the sneaking
                        // block below.
                        if(event.getHand() != EquipmentSlot.HAND) return;
                        // An entry for the player in detectors means a search is still running, so
                        // a second one is refused.
                        if(!MetalDetector.detectors.containsKey(player.getUniqueId())) {
                            metalDetectorScan(player, event.getClickedBlock(), Material.IRON_ORE);
                        } else {
                            player.sendMessage("§cYour metal detector is still busy!");
                        }
                        // The event is cancelled whether or not the scan started.
                        event.setCancelled(true);
                    } else if(handItem.getItemMeta().getPersistentDataContainer().has(new NamespacedKey(Luckyballs.getInstance(), "metal_detector_diamond"), PersistentDataType.BYTE) && event.getClickedBlock() != null) {
                        if(event.getHand() != EquipmentSlot.HAND) return;
                        if(!MetalDetector.detectors.containsKey(player.getUniqueId())) {
                            metalDetectorScan(player, event.getClickedBlock(), Material.DIAMOND_ORE);
                        } else {
                            player.sendMessage("§cYour metal detector is still busy!");
                        }
                        event.setCancelled(true);
                    } else if (handItem.getItemMeta().getPersistentDataContainer().has(new NamespacedKey(Luckyballs.getInstance(), "speed_item"), PersistentDataType.BYTE)) {
                        if(event.getHand() != EquipmentSlot.HAND) return;
                        event.setCancelled(true);
                        // The item takes durability damage only when addSpeed reports true.
                        if(SpeedItem.addSpeed(player))
                            player.damageItemStack(EquipmentSlot.HAND, 1);
                    }
                }
            }
            if(event.getAction() == Action.RIGHT_CLICK_AIR || event.getAction() == Action.RIGHT_CLICK_BLOCK) {
                if(player.isSneaking()) {
                    if(handItem.getItemMeta().getPersistentDataContainer().has(new NamespacedKey(Luckyballs.getInstance(), "metal_detector_iron"), PersistentDataType.BYTE)) {
                        if(event.getHand() != EquipmentSlot.HAND) return;
                        ItemMeta meta = handItem.getItemMeta();

                        // Each mode switch removes one marker key and sets the other, so the
                        // detector carries only one mode key; the edited meta is a copy and takes
                        // effect only through setItemMeta.
                        meta.displayName(Component.text("§eMetal Detector §f(Diamond)"));
                        meta.getPersistentDataContainer().remove(new NamespacedKey(Luckyballs.getInstance(), "metal_detector_iron"));
                        meta.getPersistentDataContainer().set(new NamespacedKey(Luckyballs.getInstance(), "metal_detector_diamond"), PersistentDataType.BYTE, (byte) 1);

                        handItem.setItemMeta(meta);
                        event.setCancelled(true);
                    } else if(handItem.getItemMeta().getPersistentDataContainer().has(new NamespacedKey(Luckyballs.getInstance(), "metal_detector_diamond"), PersistentDataType.BYTE)) {
                        if(event.getHand() != EquipmentSlot.HAND) return;
                        ItemMeta meta = handItem.getItemMeta();

                        meta.displayName(Component.text("§eMetal Detector §f(Iron)"));
                        meta.getPersistentDataContainer().remove(new NamespacedKey(Luckyballs.getInstance(), "metal_detector_diamond"));
                        meta.getPersistentDataContainer().set(new NamespacedKey(Luckyballs.getInstance(), "metal_detector_iron"), PersistentDataType.BYTE, (byte) 1);

                        handItem.setItemMeta(meta);
                        event.setCancelled(true);
                    } else if (handItem.getItemMeta().getPersistentDataContainer().has(new NamespacedKey(Luckyballs.getInstance(), "speed_item"), PersistentDataType.BYTE)) {
                        if(event.getHand() != EquipmentSlot.HAND) return;
                        event.setCancelled(true);
                        if(SpeedItem.removeSpeed(player))
                            player.damageItemStack(EquipmentSlot.HAND, 1);
                    }
                }
            }
        }
    }

    /**
     * Callers reach this only after checking EquipmentSlot.HAND, so the durability damage lands on
     * the detector in the main hand; the search starts at the clicked block's location with the
     * chosen ore type.
     */
    private static void metalDetectorScan(Player player, Block clickedBlock, Material material) {
        MetalDetector.startSearch(player, clickedBlock.getLocation(), material);
        player.swingMainHand();
        player.playSound(player, Sound.ITEM_HOE_TILL, 1f, 1f);
        player.damageItemStack(EquipmentSlot.HAND, 1);
    }

}
