/*
 * Intercepts chat from players with a pending QuickMath entry, suppresses the message and hands
 * the parsed number to QuickMath on the main thread.
 */
package de.pelmeto.luckyballs.interactions.drops.events;

import de.pelmeto.luckyballs.Luckyballs;
import de.pelmeto.luckyballs.interactions.drops.tierTwo.QuickMath;

import io.papermc.paper.event.player.AsyncChatEvent;

import net.kyori.adventure.text.serializer.plain.PlainTextComponentSerializer;

import org.bukkit.Bukkit;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;

public class ChatMessage implements Listener {
    @EventHandler
    public void onPlayerSendMessage(AsyncChatEvent event) {
        if (QuickMath.quickMath.containsKey(event.getPlayer().getUniqueId())) {
            event.setCancelled(true);

            try {
                // The plain-text serializer drops formatting, and trim lets " 42 " parse to 42.
                int answer = Integer.parseInt(PlainTextComponentSerializer.plainText().serialize(event.message()).trim());

                // AsyncChatEvent may fire off the main thread, so checkAnswer is scheduled as a
                // server task instead of being called here.
                Bukkit.getScheduler().runTask(Luckyballs.getInstance(), () -> QuickMath.checkAnswer(answer, true, event.getPlayer()));
            } catch (NumberFormatException e) {
                // Non-numeric text such as "ten" or "4.5" still reaches checkAnswer, with 0 as the
                // answer and false marking that parsing failed.
                Bukkit.getScheduler().runTask(Luckyballs.getInstance(), () -> QuickMath.checkAnswer(0, false, event.getPlayer()));
            }
        }
    }
}
