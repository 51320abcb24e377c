/*
 * execute sets the player's jump strength to zero and gives them a 6000-tick countdown in noJumps.
 * It then starts the shared timer, or leaves the running one in place. Every tick the timer lowers
 * each countdown by one and gives an online player whose count has reached zero their jump back.
 * It cancels itself once the map is empty. resetJumpStrengthAttribute is the disable path.
 */
package de.pelmeto.luckyballs.interactions.drops.tierThree;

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

/**
 * Takes a player's jump for 5 minutes and counts down once per tick.
 */
public class NoJump implements LuckyDrop {

    /**
     * One MiniMessage parser is shared by every call.
     */
    private static final MiniMessage MM = MiniMessage.miniMessage();

    /**
     * Null whenever no timer runs. It is checked and cleared together with the map, so at most one
     * timer serves all players.
     */
    public static BukkitRunnable task;

    /**
     * Player UUID mapped to remaining ticks.
     */
    public static final HashMap<UUID, Integer> noJumps = new HashMap<>();

    @Override
    public void execute(Player player, Location loc) {
        player.playSound(player, Sound.ENTITY_ENDER_DRAGON_GROWL, 1f, 1f);
        player.sendMessage(MM.deserialize("<blue>The No-Jump Challenge has begun good luck! <gray>(5 Minutes)"));

        // The countdown is entered only when the attribute exists; without it, the sound and
        // message have still gone out.
        AttributeInstance jumpStrength = player.getAttribute(Attribute.JUMP_STRENGTH);
        if (jumpStrength != null) {
            jumpStrength.setBaseValue(0);
            // 6000 ticks are 5 minutes.
            noJumps.put(player.getUniqueId(), 20 * 60 * 5);
            noJumpActivate();
        }
    }

    public static void noJumpActivate() {
        if (task != null) return;

        task = new BukkitRunnable() {
            @Override
            public void run() {
                // Cancelling and clearing the field together lets the next execute start a fresh
                // timer.
                if (noJumps.isEmpty()) {
                    cancel();
                    task = null;
                    return;
                }

                // Entries are removed through the iterator; removing them through the map during
                // this loop would throw ConcurrentModificationException.
                Iterator<Map.Entry<UUID, Integer>> iterator = noJumps.entrySet().iterator();
                while (iterator.hasNext()) {
                    Map.Entry<UUID, Integer> entry = iterator.next();
                    Player player = Bukkit.getPlayer(entry.getKey());
                    // The count keeps falling while a player is offline. A player who leaves with
                    // 100 ticks left and returns ten minutes later gets their jump back on the
                    // first tick they are online.
                    entry.setValue(entry.getValue() - 1);

                    // A player who left is kept until found online, as the entity who came back.
                    if (entry.getValue() <= 0 && player != null) {
                        iterator.remove();

                        AttributeInstance attribute = player.getAttribute(Attribute.JUMP_STRENGTH);
                        if (attribute != null) attribute.setBaseValue(0.42);
                    }
                }
            }
        };

        // Starts with no delay and repeats every tick.
        task.runTaskTimer(Luckyballs.getInstance(), 0, 1L);
    }

    /**
     * Restores online players' jump strength, 0.42 by default, but leaves the countdowns in the
     * map.
     */
    public static void resetJumpStrengthAttribute() {
        // Only attribute values change here; the entries stay in the map and the timer is left as
        // it is.
        for (UUID uuid : noJumps.keySet()) {
            Player player = Bukkit.getPlayer(uuid);
            if (player != null) {
                AttributeInstance attribute = player.getAttribute(Attribute.JUMP_STRENGTH);
                if (attribute != null) attribute.setBaseValue(0.42);
            }
        }
    }
}
