/*
 * Five-minute challenge timer. execute stores 300 for the player in the shared damageInvClear map
 * and starts the single static countdown task. Every 20 ticks the task lowers each remaining value
 * by one and removes entries that reach zero. It cancels itself and clears task once the map is
 * empty. Calling execute again for a player already in the map resets that player to 300.
 */
package de.pelmeto.luckyballs.interactions.drops.tierThree;

import de.pelmeto.luckyballs.Luckyballs;
import de.pelmeto.luckyballs.interactions.drops.LuckyDrop;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.UUID;

import net.kyori.adventure.text.minimessage.MiniMessage;

import org.bukkit.Location;
import org.bukkit.Sound;
import org.bukkit.entity.Player;
import org.bukkit.scheduler.BukkitRunnable;

public class DamageInvClear implements LuckyDrop {
    private static final MiniMessage MM = MiniMessage.miniMessage();
    public static final HashMap<UUID, Integer> damageInvClear = new HashMap<>();
    public static BukkitRunnable task;

    @Override
    public void execute(Player player, Location luckyBallLocation) {
        player.playSound(player, Sound.ENTITY_ENDER_DRAGON_GROWL, 1, 1);
        player.sendMessage(MM.deserialize("<blue>The Damage = Inventory Clear Challenge has begun good luck! <gray>(5 Minutes)"));
        damageInvClear.put(player.getUniqueId(), 300);
        startDamageInvClear();
    }

    public static void startDamageInvClear() {
        // A live task already counts down every entry, so new players only need their map entry.
        if (task != null) return;

        task = new BukkitRunnable() {
            public void run() {
                // The empty check runs before counting down. The task therefore stops on the run
                // after the last entry is removed, not on the same run.
                if (damageInvClear.isEmpty()) {
                    this.cancel();
                    task = null;
                    return;
                }

                Iterator<Map.Entry<UUID, Integer>> iterator = damageInvClear.entrySet().iterator();
                while (iterator.hasNext()) {
                    final Map.Entry<UUID, Integer> entry = iterator.next();
                    int value = entry.getValue();
                    value--;
                    entry.setValue(value);

                    // An entry is removed once it reaches 0. The first run comes after 20 ticks,
                    // so a start of 300 lasts 300 seconds.
                    if (value <= 0) {
                        iterator.remove();
                    }
                }
            }
        };

        task.runTaskTimer(Luckyballs.getInstance(), 20, 20);
    }
}
