// Stand-in for the Paper API: the projectiles a crossbow is loaded with.
package org.bukkit.inventory.meta;

import java.util.List;

import org.bukkit.inventory.ItemStack;

public interface CrossbowMeta extends ItemMeta {
    void addChargedProjectile(ItemStack projectile);

    List<ItemStack> getChargedProjectiles();
}
