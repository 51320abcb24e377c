/*
 * Runs a chat arithmetic challenge as a lucky drop. execute shows the player a random equation,
 * applies an endless wither effect and stores the expected answer under the player's UUID in the
 * shared static map. checkAnswer takes a reply and a flag saying whether it parsed as a number. A
 * correct number clears all active effects, grants a trophy emerald and removes the map entry,
 * while a wrong one raises the wither amplifier by one and leaves the challenge open.
 */
package de.pelmeto.luckyballs.interactions.drops.tierTwo;

import de.pelmeto.luckyballs.interactions.drops.LuckyDrop;
import de.pelmeto.luckyballs.recipes.utils.Recipe;

import java.util.HashMap;
import java.util.Objects;
import java.util.Random;
import java.util.UUID;

import net.kyori.adventure.text.minimessage.MiniMessage;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

public class QuickMath implements LuckyDrop {

    private final Random random = new Random();
    private static final MiniMessage MM = MiniMessage.miniMessage();
    /**
     * Pending answers keyed by player UUID; an entry stays until checkAnswer sees the matching
     * number.
     */
    public static final HashMap<UUID, Integer> quickMath = new HashMap<>();

    @Override
    public void execute(Player player, Location location) {
        player.playSound(player, Sound.BLOCK_BEACON_POWER_SELECT, 1f, 1f);

        int intOne = random.nextInt(20) + 1;
        int intTwo = random.nextInt(20) + 1;
        // The first two operands fall in 1 to 20 and the third in 1 to 10.
        int intThree = random.nextInt(10) + 1;

        boolean type = random.nextBoolean();

        player.sendMessage(MM.deserialize("<black><bold>--- <dark_aqua>QUICK MATH <black>---"));
        player.sendMessage(MM.deserialize("<gray>Solve the given equation in the chat as quickly as possible!"));
        player.sendMessage(MM.deserialize("<gray><bold>Equation:<reset><aqua> " + intOne + " + " + intTwo + (type ? " + " : " * ") + intThree));

        // A duration of -1 makes the wither last until it is removed, so the player keeps losing
        // health until answering correctly.
        player.addPotionEffect(new PotionEffect(PotionEffectType.WITHER, -1, 0, false, false, false));

        // Follows the usual precedence of the displayed text, so 4 + 7 * 3 stores 25, not 33.
        int result = type ? (intOne + intTwo + intThree) : (intOne + intTwo * intThree);

        quickMath.put(player.getUniqueId(), result);

    }

    public static void checkAnswer(Integer number, boolean validInteger, Player player){
        if (validInteger) {
            // A player with no stored answer yields null here, so any non-null number takes the
            // wrong-answer branch.
            if (Objects.equals(quickMath.get(player.getUniqueId()), number)) {

                // Removes every active effect, not only the wither applied by the challenge.
                player.clearActivePotionEffects();

                player.playSound(player, Sound.ENTITY_PLAYER_LEVELUP, 1f, 1f);
                player.getInventory().addItem(Recipe.createUiItemStack(Material.EMERALD, "§2§lMath Trophy", true));

                player.sendMessage(MM.deserialize("<black><bold>--- <dark_aqua>QUICK MATH <black>---"));
                player.sendMessage(MM.deserialize("<gray>Right answer!"));
                player.sendMessage(MM.deserialize("<gray>Congratulations, Math Pro!"));

                quickMath.remove(player.getUniqueId());
            } else {
                player.sendMessage(MM.deserialize("<black><bold>--- <dark_aqua>QUICK MATH <black>---"));
                player.sendMessage(MM.deserialize("<red>Wrong answer!"));
                player.sendMessage(MM.deserialize("<gray>Think! Faster!"));

                player.playSound(player, Sound.BLOCK_NOTE_BLOCK_COW_BELL, 1f, 1f);

                PotionEffect potionEffect = player.getPotionEffect(PotionEffectType.WITHER);

                int level = 0;

                if (potionEffect != null) {
                    // Each wrong answer steps the amplifier up by one: no wither gives 0, an
                    // existing 0 gives 1, and so on.
                    level = potionEffect.getAmplifier() + 1;
                }
                player.addPotionEffect(new PotionEffect(PotionEffectType.WITHER, -1, level, false, false, false));
            }
        } else {
            player.sendMessage(MM.deserialize("<black><bold>--- <dark_aqua>QUICK MATH <black>---"));
            player.sendMessage(MM.deserialize("<red>This is not a number!"));

            player.playSound(player, Sound.BLOCK_NOTE_BLOCK_COW_BELL, 1f, 1f);
        }
    }

}
