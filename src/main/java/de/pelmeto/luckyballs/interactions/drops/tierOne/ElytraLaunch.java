/*
 * Throws the player upward with strong levitation and swaps their chestplate for a nearly broken
 * elytra bound by Curse of Binding, first saving the old chestplate in savedChestplate under the
 * player's UUID.
 */
package de.pelmeto.luckyballs.interactions.drops.tierOne;

import de.pelmeto.luckyballs.interactions.drops.LuckyDrop;

import java.util.HashMap;
import java.util.UUID;

import net.kyori.adventure.text.Component;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.Damageable;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

public class ElytraLaunch implements LuckyDrop {
    /**
     * Keyed by player UUID. Holds the chestplate worn before the elytra, which may be null. A new
     * drop overwrites the previous entry, unless the one-way elytra is still worn.
     */
    public static final HashMap<UUID, ItemStack> savedChestplate = new HashMap<>();

    @Override
    public void execute(Player player, Location location) {
        player.playSound(player, Sound.ENTITY_PUFFER_FISH_BLOW_UP, 1, 1);
        // 15 ticks is three quarters of a second at amplifier 60, a sharp upward throw; the false
        // flags hide particles and icon.
        player.addPotionEffect(new PotionEffect(PotionEffectType.LEVITATION, 15, 60, false, false, false));

        ItemStack chestplate = player.getInventory().getChestplate();
        // The one-way elytra is recognised by display name; if it is already worn, the chestplate
        // saved earlier is kept instead of being overwritten by the elytra.
        if (chestplate == null || !chestplate.hasItemMeta() || !Component.text("§e1 Way Elytra").equals(chestplate.getItemMeta().displayName())) {
            savedChestplate.put(player.getUniqueId(), chestplate);
        }

        ItemStack elytra = new ItemStack(Material.ELYTRA);
        ItemMeta meta = elytra.getItemMeta();

        if (meta != null) {
            meta.addEnchant(Enchantment.BINDING_CURSE, 1, true);
            meta.displayName(Component.text("§e1 Way Elytra"));
            elytra.setItemMeta(meta);
        }

        // getItemMeta is read again after setItemMeta so the damage is applied on top of the curse
        // and name set above.
        Damageable damageableMeta = (Damageable) elytra.getItemMeta();

        if (damageableMeta != null) {
            // An elytra has 432 durability, so 400 damage leaves 32 points.
            damageableMeta.setDamage(400);
            elytra.setItemMeta(damageableMeta);
        }

        player.getInventory().setChestplate(elytra);
    }
}
