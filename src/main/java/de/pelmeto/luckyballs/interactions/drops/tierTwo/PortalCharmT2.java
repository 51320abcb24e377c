/*
 * Drops a glowing Portal Charm clock item at the location, using a custom model and a lore that
 * promises temporary Nether access on right-click.
 */
package de.pelmeto.luckyballs.interactions.drops.tierTwo;

import de.pelmeto.luckyballs.interactions.drops.LuckyDrop;
import de.pelmeto.luckyballs.recipes.utils.Recipe;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.entity.Item;
import org.bukkit.entity.Player;

public class PortalCharmT2 implements LuckyDrop {
    @Override
    public void execute(Player clicker, Location location) {
        clicker.playSound(clicker, Sound.BLOCK_END_PORTAL_FRAME_FILL, 1f, 1.5f);
        // Built with the custom-model helper under the portal_charm model id; the true argument is
        // passed where the plain UI items use false.
        Item item = location.getWorld().dropItemNaturally(
                location,
                Recipe.createUiItemStackCustomModel(
                        Material.CLOCK,
                        "luckyballs:portal_charm",
                        "§d§lPortal Charm",
                        true,
                        " ",
                        "§7Grants all players temporary access to the Nether!",
                        "§7Right-Click to use"
                )
        );
        // The glow makes the dropped charm visible through blocks.
        item.setGlowing(true);
    }
}
