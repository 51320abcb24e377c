package de.pelmeto.luckyballs.interactions.drops.events;

import com.destroystokyo.paper.event.entity.EntityRemoveFromWorldEvent;

import de.pelmeto.luckyballs.interactions.drops.tierTwo.FoodChicken;

import org.bukkit.entity.Chicken;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;

public class EntityRemove implements Listener {
    @EventHandler
    public void onEntityRemove(EntityRemoveFromWorldEvent event) {
        if (event.getEntity() instanceof Chicken chicken) {
            // Matches the name FoodChicken sets, colour code included. The entity is removed and
            // its entry dropped when it leaves the world.
            if (chicken.getName().equals("§bFood Chicken")) {
                chicken.remove();
                FoodChicken.foodChicken.remove(chicken.getUniqueId());
            }
        }
    }
}
