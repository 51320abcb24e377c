// Stand-in for the Paper API: a fishing rod's hook changes state.
package org.bukkit.event.player;

import org.bukkit.entity.FishHook;
import org.bukkit.entity.Player;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;
import org.bukkit.inventory.EquipmentSlot;

public class PlayerFishEvent extends Event implements Cancellable {
    private final Player player;
    private final FishHook hook;
    private final State state;
    private final EquipmentSlot hand;

    public PlayerFishEvent(Player player, FishHook hook, State state, EquipmentSlot hand) {
        this.player = player;
        this.hook = hook;
        this.state = state;
        this.hand = hand;
    }

    public Player getPlayer() {
        return player;
    }

    public FishHook getHook() {
        return hook;
    }

    public State getState() {
        return state;
    }

    public EquipmentSlot getHand() {
        return hand;
    }

    /**
     * Only two of Paper's hook states exist in this stub.
     */
    public enum State {
        REEL_IN, IN_GROUND
    }
}
