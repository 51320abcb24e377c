/*
 * Spawns a lucky ball as a pair of entities. The first is a gravity-free item display showing
 * paper with the tier's item model, centred in the block. The second is a 1×1 Interaction hitbox
 * standing on the block's floor under it. Both get the "luckyball" tag and the tier tag, and the
 * pair is recorded in the shared map that Interact and Visuals read.
 */
package de.pelmeto.luckyballs.interactions.utils;

import de.pelmeto.luckyballs.interactions.Type;

import java.util.HashMap;
import java.util.UUID;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.NamespacedKey;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Interaction;
import org.bukkit.entity.ItemDisplay;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class Place {
    /**
     * Maps an Interaction UUID to its display UUID. Entries are added by placeBall, removed by
     * Interact when the ball is opened, and iterated every tick by Visuals.
     */
    public static final HashMap<UUID, UUID> luckyballs = new HashMap<>();
    public static void placeBall(Type tier, Location loc) {
        // add mutates loc. For a block at (10, 64, -3), the display spawns at (10.5, 64.5, -2.5),
        // the block's centre.
        ItemDisplay display = (ItemDisplay) loc.getWorld().spawnEntity(loc.add(0.5, 0.5, 0.5), EntityType.ITEM_DISPLAY);
        ItemStack item = new ItemStack(Material.PAPER);
        ItemMeta meta = item.getItemMeta();
        // Switch expressions over an enum must cover every constant, so adding a Type value stops
        // compilation here until a case is given.
        NamespacedKey model = switch (tier) {
            case TIER_ONE -> NamespacedKey.fromString("luckyballs:ball_tier_one");
            case TIER_TWO -> NamespacedKey.fromString("luckyballs:ball_tier_two");
            case TIER_THREE -> NamespacedKey.fromString("luckyballs:ball_tier_three");
        };
        // These keys match the model keys BlockPlace uses to recognise the held tier items.
        meta.setItemModel(model);
        item.setItemMeta(meta);
        display.setItemStack(item);
        display.setGravity(false);
        display.addScoreboardTag("luckyball");
        String tag = switch (tier) {
            case TIER_ONE -> "tier_one";
            case TIER_TWO -> "tier_two";
            case TIER_THREE -> "tier_three";
        };
        // The tier tag is what Interact uses to choose the drop list and what Visuals uses to
        // choose particles.
        display.addScoreboardTag(tag);
        UUID displayUUID = display.getUniqueId();

        // Continuing the example, the already shifted loc becomes (10.5, 64, -2.5). The 1-high
        // hitbox therefore spans y 64 to 65, covering the whole block.
        Interaction interaction = (Interaction) loc.getWorld().spawnEntity(loc.subtract(0, 0.5, 0), EntityType.INTERACTION);
        interaction.setInteractionWidth(1F);
        interaction.setInteractionHeight(1F);
        interaction.setResponsive(true);
        interaction.addScoreboardTag("luckyball");
        interaction.addScoreboardTag(tag);
        UUID interactionUUID = interaction.getUniqueId();

        luckyballs.put(interactionUUID, displayUUID);
    }
}
