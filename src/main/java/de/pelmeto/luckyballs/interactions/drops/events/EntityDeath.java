/*
 * Removes a dying chicken from FoodChicken's foodChicken map when its name matches the
 * colour-coded Food Chicken name, so dead chickens do not stay in the map.
 */
package de.pelmeto.luckyballs.interactions.drops.events;

import de.pelmeto.luckyballs.interactions.drops.tierTwo.FoodChicken;

import org.bukkit.entity.Chicken;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDeathEvent;

public class EntityDeath implements Listener {
    @EventHandler
    private void onEntityDeath(EntityDeathEvent event) {
        if (event.getEntity() instanceof Chicken chicken) {
            if (chicken.getName().equals("§bFood Chicken")) {
                FoodChicken.foodChicken.remove(chicken.getUniqueId());
            }
        }
    }
}
