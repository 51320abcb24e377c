/*
 * Holds the server-wide switch for nether-portal use and a countdown that turns it off again.
 * enableNether tells every online player about the unlock, sets netherTravel and starts the
 * countdown. When the counter reaches zero, the countdown announces the end, clears the flag,
 * resets the counter and stops itself.
 */
package de.pelmeto.luckyballs.disabledNether.utils;

import de.pelmeto.luckyballs.Luckyballs;

import net.kyori.adventure.text.minimessage.MiniMessage;

import org.bukkit.Bukkit;
import org.bukkit.Sound;
import org.bukkit.entity.Player;
import org.bukkit.scheduler.BukkitRunnable;

public class DisabledNether {
    public static Boolean netherTravel = false;
    public static BukkitRunnable task;
    private static Integer cooldown = 300;
    private static final MiniMessage MM = MiniMessage.miniMessage();



    public static void enableNether(){
        for (Player p : Bukkit.getOnlinePlayers()) {
            p.playSound(p, Sound.BLOCK_BEACON_ACTIVATE,1, 1.5f);
            p.sendMessage(MM.deserialize("<dark_purple><bold>You now feel powerful enough to embark on a long journey! Where do you think your next destination will be?"));
            p.sendMessage(MM.deserialize("<light_purple>(You can now use Nether portals for the next 5 minutes)"));

        }
        netherTravel = true;
        enableNetherCooldown();
    }

    public static void enableNetherCooldown(){
        // Only one countdown runs at a time. A second unlock while one is active neither restarts
        // nor extends it; counting just continues from the current value.
        if(task != null) return;
        task = new BukkitRunnable(){

            @Override
            public void run() {
                if(cooldown <= 0){
                    for (Player p : Bukkit.getOnlinePlayers()) {
                        p.playSound(p, Sound.BLOCK_END_PORTAL_FRAME_FILL,1, 1.5f);
                        p.sendMessage(MM.deserialize("<dark_purple><bold>You're all out of energy"));
                    }
                    netherTravel = false;
                    // runs once per second, so the reset is in seconds
                    cooldown = 300;
                            cancel();
                    // Clearing the reference lets the next enableNether schedule a fresh
                    // countdown.
                    task = null;
                    return;
                }
                cooldown--;
            }
        };
        // With no delay and a 20-tick period, the first run at once takes 300 down to 299. The
        // 301st run, about 300 seconds later, sees zero and closes the window.
        task.runTaskTimer(Luckyballs.getInstance(), 0L, 20L);

    }
}
