// Stand-in for the Paper API: a WanderingTrader; no AI.
package org.bukkit.entity;

public class WanderingTrader extends Mob {
}
