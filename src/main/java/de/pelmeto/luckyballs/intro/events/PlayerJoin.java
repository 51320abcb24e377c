/*
 * Suggests /intro to a player whose UUID is not yet in Intro.playersRecommendIntro, then records
 * them so the suggestion shows only once.
 */
package de.pelmeto.luckyballs.intro.events;

import de.pelmeto.luckyballs.intro.utils.Intro;

import net.kyori.adventure.text.minimessage.MiniMessage;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;

public class PlayerJoin implements Listener {

    MiniMessage MM = MiniMessage.miniMessage();

    @EventHandler
    public void onPlayerJoin(PlayerJoinEvent event) {
        Player p = event.getPlayer();

        if (!Intro.playersRecommendIntro.contains(p.getUniqueId())) {
            p.sendMessage(MM.deserialize("<yellow>Looks like this is your first time here. How about a quick introduction to the Luckyballs? <gold>Use /intro"));
        }
        // The UUID is added after the check, and adding a UUID already in the set changes nothing.
        Intro.playersRecommendIntro.add(p.getUniqueId());
    }
}
