/*
 * Charges players when they take the result of one of two special iron-ingot crafts. The result
 * item is compared with display items built by the same builders the recipe preview uses, so name,
 * lore, glint and model must stay equal in both places. The enchanted ingot costs two experience
 * levels per craft, and the craft is cancelled with a penalty when levels are short. The blood
 * ingot costs ten health points per craft. Shift-clicks are charged for the number of crafts the
 * grid can supply.
 */
package de.pelmeto.luckyballs.recipes.events;

import de.pelmeto.luckyballs.recipes.utils.Recipe;

import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.CraftItemEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

public class CraftItem implements Listener {
    @EventHandler
    public void onCraft(CraftItemEvent event) {
        if (event.getWhoClicked() instanceof Player player) {
            if (event.getCurrentItem() == null) {
                return;
            }
            // isSimilar ignores stack size but compares type and meta, so this name and lore must
            // match the item the crafting recipe produces.
            if (event.getCurrentItem().isSimilar(Recipe.createUiItemStack(Material.IRON_INGOT, "§eEnchanted Iron Ingot", true, " ", "§7Place an Iron Ingot in the Crafting Table", "§7Cost: §f2 Level"))) {
                int amount = 1;
                if(event.isShiftClick()) {
                    // A shift-click crafts as many as the grid allows, estimated as the smallest
                    // stack in the grid.
                    amount = getCraftAmount(event);
                }

                // Example: a shift-click over stacks of 4 needs 8 levels; with 7 the craft is
                // cancelled, the player takes 1 damage, is blinded for 20 ticks, and the table is
                // closed.
                if (player.getLevel() < 2 * amount) {
                    event.setCancelled(true);
                    player.sendMessage("§cYou can't take away strength you don't have!");
                    player.damage(1);
                    player.addPotionEffect(new PotionEffect(PotionEffectType.BLINDNESS, 20, 1, false, false, false));
                    player.closeInventory();
                    return;
                } else {
                    player.playSound(player, Sound.BLOCK_ANVIL_USE, 1, 1);
                }

                // Reached only when the level covers the cost, so the level never drops below zero
                // here.
                player.setLevel(player.getLevel() - (2 * amount));
            } else if (event.getCurrentItem().isSimilar(Recipe.createUiItemStackCustomModel(Material.IRON_INGOT, "luckyballs:blood_iron_ingot", "§cBlood Iron Ingot", true, " ", "§7Place an §eEnchanted Iron Ingot §7in the Crafting Table", "§7Cost: §45 Hearts"))) {
                int amount = 1;
                if(event.isShiftClick()) {
                    amount = getCraftAmount(event);
                }

                // 10 health points per craft equals the five hearts named in the item lore.
                player.damage(10 * amount);
                player.playSound(player, Sound.ENTITY_ILLUSIONER_PREPARE_MIRROR, 1, 1.5f);
            }
        }
    }

    private int getCraftAmount(CraftItemEvent event) {
        // Starts at the maximum so the first filled slot always replaces it, and empty slots are
        // skipped; for example, grid stacks of 5, 3 and 8 give 3.
        int lowestValidStackInCraft = Integer.MAX_VALUE;
        for(ItemStack itemStack : event.getInventory().getMatrix()) {
            if(itemStack != null) {
                lowestValidStackInCraft = Math.min(lowestValidStackInCraft, itemStack.getAmount());
            }
        }
        return lowestValidStackInCraft;
    }
}
