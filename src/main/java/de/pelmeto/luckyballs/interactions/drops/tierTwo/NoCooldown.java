/*
 * Removes a player's attack cooldown for two minutes by raising their ATTACK_SPEED base value to
 * 99. A shared per-tick timer counts down each player's remaining ticks in noCooldowns and
 * restores 4.0 when the count ends. resetAttackSpeedAttribute restores 4.0 for every tracked
 * online player at once without clearing the map.
 */
package de.pelmeto.luckyballs.interactions.drops.tierTwo;

import de.pelmeto.luckyballs.Luckyballs;
import de.pelmeto.luckyballs.interactions.drops.LuckyDrop;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.UUID;

import net.kyori.adventure.text.minimessage.MiniMessage;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Sound;
import org.bukkit.attribute.Attribute;
import org.bukkit.attribute.AttributeInstance;
import org.bukkit.entity.Player;
import org.bukkit.scheduler.BukkitRunnable;

public class NoCooldown implements LuckyDrop {

    /**
     * MiniMessage turns the colour tags in the chat strings into components.
     */
    private final MiniMessage MM = MiniMessage.miniMessage();

    /**
     * The one running countdown timer, or null when none runs; cleared once the map is empty.
     */
    public static BukkitRunnable task;

    /**
     * Remaining ticks of the effect per player id; shared with the timer and
     * resetAttackSpeedAttribute.
     */
    public static final HashMap<UUID, Integer> noCooldowns = new HashMap<>();

    @Override
    public void execute(Player clicker, Location location) {
        clicker.playSound(clicker, Sound.ENTITY_GENERIC_DRINK, 1, 1.5f);
        clicker.sendMessage(MM.deserialize("<blue>You'll feel energized and full of new energy in no time!"));
        clicker.sendMessage(MM.deserialize("<gray>Your sword cooldown has been temporarily removed."));

        // 2 * 60 * 20 = 2400 ticks, two minutes at 20 ticks per second; a second drop overwrites
        // the entry and restarts the full two minutes.
        noCooldowns.put(clicker.getUniqueId(), 2 * 60 * 20);

        AttributeInstance attribute = clicker.getAttribute(Attribute.ATTACK_SPEED);
        // An attack speed of 99 makes the cooldown bar refill almost instantly; 4.0 is the normal
        // player value restored later.
        if (attribute != null) attribute.setBaseValue(99.0);

        // Starts the countdown if it is not already running.
        noCooldownActivate();
    }

    public static void noCooldownActivate() {
        // Prevents a second timer, which would count each player down twice per tick.
        if (task != null) return;

        task = new BukkitRunnable() {
            @Override
            public void run() {
                // Stops on an empty map and clears task so the next drop starts a new timer.
                if (noCooldowns.isEmpty()) {
                    cancel();
                    task = null;
                    return;
                }

                Iterator<Map.Entry<UUID, Integer>> iterator = noCooldowns.entrySet().iterator();
                while (iterator.hasNext()) {
                    Map.Entry<UUID, Integer> entry = iterator.next();
                    Player player = Bukkit.getPlayer(entry.getKey());
                    int cooldown = entry.getValue();
                    cooldown--;
                    // Writes the decremented count back in place; example: 2400 becomes 2399 on
                    // the first tick and reaches 1 after 2399 ticks.
                    entry.setValue(cooldown);

                    // An offline player's entry stays and keeps counting down, so their reset
                    // happens on the first tick they are online again.
                    if (cooldown <= 1 && player != null) {
                        iterator.remove();

                        AttributeInstance attribute = player.getAttribute(Attribute.ATTACK_SPEED);
                        if (attribute != null) attribute.setBaseValue(4.0);
                    }
                }
            }
        };

        // Runs every tick from the first tick, matching the tick-based counts stored in the map.
        task.runTaskTimer(Luckyballs.getInstance(), 0, 1L);
    }

    /**
     * Restores normal attack speed for each tracked player who is online; entries stay in the map.
     */
    public static void resetAttackSpeedAttribute() {
        for (Map.Entry<UUID, Integer> entry : noCooldowns.entrySet()) {
            Player player = Bukkit.getPlayer(entry.getKey());
            if (player != null) {
                AttributeInstance attribute = player.getAttribute(Attribute.ATTACK_SPEED);
                if (attribute != null) attribute.setBaseValue(4.0);
            }
        }
    }
}
