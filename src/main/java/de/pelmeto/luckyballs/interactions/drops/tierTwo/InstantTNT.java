/*
 * Drops a glowing stack of Instant TNT items at the location; createInstantTNT builds the named
 * TNT item.
 */
package de.pelmeto.luckyballs.interactions.drops.tierTwo;

import de.pelmeto.luckyballs.interactions.drops.LuckyDrop;
import de.pelmeto.luckyballs.recipes.utils.Recipe;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.entity.Item;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public class InstantTNT implements LuckyDrop {
    @Override
    public void execute(Player clicker, Location location) {
        clicker.playSound(clicker, Sound.ENTITY_TNT_PRIMED, 0.5f, 1f);

        // dropItemNaturally scatters the item slightly around the location rather than placing it
        // exactly there.
        Item item = location.getWorld().dropItemNaturally(location, createInstantTNT());

        item.getItemStack().setAmount(16);
        item.setGlowing(true);
    }

    /**
     * Also what the Shopkeeper sells. BlockPlace primes it where it is placed.
     */
    public static ItemStack createInstantTNT() {
        // Built through the shared UI item helper, with the name and lore that identify it as
        // Instant TNT.
        return Recipe.createUiItemStack(
                Material.TNT,
                "§6Instant TNT",
                false,
                " ",
                "§7Will prime §finstant"
        );
    }
}
