// Stand-in for the Paper API: a player right-clicks an entity with a hand.
package org.bukkit.event.player;

import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;
import org.bukkit.inventory.EquipmentSlot;

/**
 * Holds only the player, the clicked entity and the hand given to the constructor.
 */
public class PlayerInteractEntityEvent extends Event implements Cancellable {
    private final Player player;
    private final Entity rightClicked;
    private final EquipmentSlot hand;

    public PlayerInteractEntityEvent(Player player, Entity rightClicked, EquipmentSlot hand) {
        this.player = player;
        this.rightClicked = rightClicked;
        this.hand = hand;
    }

    public Player getPlayer() {
        return player;
    }

    public Entity getRightClicked() {
        return rightClicked;
    }

    public EquipmentSlot getHand() {
        return hand;
    }
}
