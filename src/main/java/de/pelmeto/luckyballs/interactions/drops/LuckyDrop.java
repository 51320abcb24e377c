package de.pelmeto.luckyballs.interactions.drops;

import org.bukkit.Location;
import org.bukkit.entity.Player;

/**
 * Implementations are shared instances held in DropManager's lists, so field state is shared
 * across all players.
 */
public interface LuckyDrop {

	/**
	 * Executes the luckyball interaction
	 * @param player the Player the drop applies to
	 * @param location the location of the drop
	 */
	void execute(Player player, Location location);
}
