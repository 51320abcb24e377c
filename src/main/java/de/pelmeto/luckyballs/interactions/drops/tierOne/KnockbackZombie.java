/*
 * Spawns a baby zombie wielding a stick with Knockback 9 and wearing a leather helmet.
 */
package de.pelmeto.luckyballs.interactions.drops.tierOne;

import de.pelmeto.luckyballs.interactions.drops.LuckyDrop;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.entity.Zombie;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class KnockbackZombie implements LuckyDrop {
    @Override
    public void execute(Player player, Location location) {
        Zombie zombie = (Zombie) location.getWorld().spawnEntity(location, EntityType.ZOMBIE);
        zombie.setBaby();

        ItemStack stack = new ItemStack(Material.STICK);
        ItemMeta meta = stack.getItemMeta();

        if (meta != null) {
            // The true flag skips the level cap, allowing level 9 where Knockback normally stops
            // at 2.
            meta.addEnchant(Enchantment.KNOCKBACK, 9, true);
            stack.setItemMeta(meta);
        }

        zombie.getEquipment().setItemInMainHand(stack);
        // A helmet also keeps a zombie from burning in daylight.
        zombie.getEquipment().setHelmet(new ItemStack(Material.LEATHER_HELMET));
    }
}
