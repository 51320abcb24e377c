package de.pelmeto.luckyballs.interactions.drops.tierThree;

import de.pelmeto.luckyballs.Luckyballs;
import de.pelmeto.luckyballs.interactions.drops.LuckyDrop;

import net.kyori.adventure.text.minimessage.MiniMessage;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Sound;
import org.bukkit.attribute.Attribute;
import org.bukkit.attribute.AttributeInstance;
import org.bukkit.entity.Player;

public class NoJump implements LuckyDrop {

    private static final MiniMessage MM = MiniMessage.miniMessage();

    @Override
    public void execute(Player player, Location loc) {
        player.playSound(player, Sound.ENTITY_ENDER_DRAGON_GROWL, 1f, 1f);
        player.sendMessage(MM.deserialize("<blue>The No-Jump Challenge has begun good luck! <gray>(5 Minutes)"));

        AttributeInstance jumpStrength = player.getAttribute(Attribute.JUMP_STRENGTH);
        if (jumpStrength != null) {
            jumpStrength.setBaseValue(0);
            // 6000 ticks are 5 minutes. 0.42 is the default jump strength.
            Bukkit.getScheduler().runTaskLater(Luckyballs.getInstance(), () -> jumpStrength.setBaseValue(0.42), 20 * 60 * 5);
        }
    }
}
