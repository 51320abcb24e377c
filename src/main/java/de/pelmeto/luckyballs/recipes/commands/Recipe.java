/*
 * Handles the /recipe command and its tab completion for players. A typed name is matched,
 * ignoring case, to a recipe enum constant. That constant is checked against the shared
 * discovered-recipes set in the utils Recipe class, and if it is there, a sound plays and
 * showRecipe opens the preview. Tab completion offers only fixed names whose recipe is already
 * discovered, so undiscovered recipes stay hidden from both suggestions and the command.
 * Non-player senders get an error message instead.
 */
package de.pelmeto.luckyballs.recipes.commands;

import java.util.ArrayList;
import java.util.List;

import net.kyori.adventure.text.minimessage.MiniMessage;

import org.bukkit.Sound;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.command.TabCompleter;
import org.bukkit.entity.Player;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class Recipe implements CommandExecutor, TabCompleter {

    private static final MiniMessage MM = MiniMessage.miniMessage();
    private static final String textId = "Recipe";

    @Override
    public boolean onCommand(@NotNull CommandSender commandSender, @NotNull Command command, @NotNull String label, @NotNull String @NotNull [] strings) {
        if (commandSender instanceof Player player) {
            if (strings.length == 0) {
                sendUsage(commandSender);
                return false;
            }
            // Only the first argument is used and extra arguments are ignored; for example "opgap"
            // and "OpGap" both select OP_GOLDEN_APPLE.
            de.pelmeto.luckyballs.recipes.Recipe recipe = turnStringIntoEnum(strings[0]);
            // Unknown names and names of recipes not yet discovered both end here with the usage
            // message.
            if (!de.pelmeto.luckyballs.recipes.utils.Recipe.checkDiscoveredRecipe(recipe) || recipe == null) {
                sendUsage(commandSender);
                return false;
            }
            player.playSound(player, Sound.BLOCK_BEEHIVE_SHEAR, 1, 1);
            de.pelmeto.luckyballs.recipes.utils.Recipe.showRecipe(recipe, player);
        } else {
            commandSender.sendMessage(MM.deserialize("<gray>[<gold>Recipe<gray>] <red>This Command can only be used by Players"));
        }
        return true;
    }

    @Nullable
    @Override
    public List<String> onTabComplete(@NotNull CommandSender commandSender, @NotNull Command command, @NotNull String label, @NotNull String @NotNull [] strings) {
        // An empty list rather than null is returned when nothing matches, so Bukkit does not fall
        // back to suggesting player names.
        List<String> completions = new ArrayList<>();

        if (command.getName().equalsIgnoreCase("recipe") && strings.length == 1) {
            // Each of these names must be mapped by turnStringIntoEnum; a name it does not map
            // becomes null and fails the discovery check below.
            List<String> subcommands = List.of("T1", "T2", "T3", "OpGap", "EndPortalFrame", "Elytra");

            for (String string : subcommands) {
                if (de.pelmeto.luckyballs.recipes.utils.Recipe.checkDiscoveredRecipe(turnStringIntoEnum(string))) {
                    // The prefix match ignores case: typing "t" suggests T1, T2 and T3 when all
                    // three are discovered, and an empty argument suggests every discovered name.
                    if (string.toLowerCase().startsWith(strings[0].toLowerCase())) {
                        completions.add(string);
                    }
                }
            }
        }
        return completions;
    }

    private void sendUsage(CommandSender sender) {
        sender.sendMessage(MM.deserialize("<gray>[<gold>Recipe<gray>] <green>Usage: <gold>/recipe <recipe>"));
    }

    /**
     * Maps a name to its recipe constant ignoring case; any other text returns null.
     */
    private de.pelmeto.luckyballs.recipes.Recipe turnStringIntoEnum(String string) {
        de.pelmeto.luckyballs.recipes.Recipe recipe = null;
        switch (string.toLowerCase()) {
            case "t1" -> recipe = de.pelmeto.luckyballs.recipes.Recipe.T1;
            case "t2" -> recipe = de.pelmeto.luckyballs.recipes.Recipe.T2;
            case "t3" -> recipe = de.pelmeto.luckyballs.recipes.Recipe.T3;
            case "opgap" -> recipe = de.pelmeto.luckyballs.recipes.Recipe.OP_GOLDEN_APPLE;
            case "endportalframe" -> recipe = de.pelmeto.luckyballs.recipes.Recipe.END_PORTAL_FRAME;
            case "elytra" -> recipe = de.pelmeto.luckyballs.recipes.Recipe.ELYTRA;
        }
        return recipe;
    }
}
