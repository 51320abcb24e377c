/*
 * Plays a timed introduction through nested scheduler callbacks. Each step schedules the next, so
 * the delays add up. The second message comes at 180 ticks, the T1 recipe at 380, T2 at 460, T3 at
 * 540, and the final hint at 560 ticks (28 seconds). Also holds the set of players who have
 * already been offered the intro.
 */
package de.pelmeto.luckyballs.intro.utils;

import de.pelmeto.luckyballs.Luckyballs;
import de.pelmeto.luckyballs.recipes.Recipe;

import java.util.HashSet;
import java.util.UUID;

import net.kyori.adventure.text.minimessage.MiniMessage;

import org.bukkit.Bukkit;
import org.bukkit.Sound;
import org.bukkit.entity.Player;

public class Intro {
    /**
     * PlayerJoin adds each joining player's UUID here after deciding whether to suggest the intro.
     */
    public static HashSet<UUID> playersRecommendIntro = new HashSet<>();
    private static final MiniMessage MM = MiniMessage.miniMessage();

    public static void showIntro(Player player) {
        player.sendMessage(MM.deserialize("<blue>The <light_purple>Lucky Balls <blue>give you the strength and opportunity to follow the well-trodden paths. What does that mean? There's only one way to find out!"));
        Bukkit.getScheduler().runTaskLater(Luckyballs.getInstance(), () -> {
            player.sendMessage(MM.deserialize("<blue>The following recipes are for the three different types of Luckyballs. Each type is better than the last and can yield better loot, but they can also bring bad luck and are harder to craft."));
            Bukkit.getScheduler().runTaskLater(Luckyballs.getInstance(), () -> {
                player.playSound(player, Sound.BLOCK_ENDER_CHEST_OPEN, 1, 1);
                // Two classes share the name Recipe. The imported recipes.Recipe supplies the
                // T1–T3 constants, and the fully qualified recipes.utils.Recipe displays them.
                de.pelmeto.luckyballs.recipes.utils.Recipe.showRecipe(Recipe.T1, player);
                Bukkit.getScheduler().runTaskLater(Luckyballs.getInstance(), () -> {
                    player.playSound(player, Sound.BLOCK_ENDER_CHEST_OPEN, 1, 1);
                    de.pelmeto.luckyballs.recipes.utils.Recipe.showRecipe(Recipe.T2, player);
                    Bukkit.getScheduler().runTaskLater(Luckyballs.getInstance(), () -> {
                        player.playSound(player, Sound.BLOCK_ENDER_CHEST_OPEN, 1, 1);
                        de.pelmeto.luckyballs.recipes.utils.Recipe.showRecipe(Recipe.T3, player);
                        Bukkit.getScheduler().runTaskLater(Luckyballs.getInstance(), () -> {
                            // This last step comes 20 ticks after the T3 recipe is shown.
                            player.sendMessage(MM.deserialize("<yellow>Too fast? Use <gold>/recipe <yellow>to view the recipes again."));
                        }, 20L);
                    }, 80L);
                }, 80L);
            }, 200L);
        }, 180L);
    }
}
