package de.pelmeto.luckyballs.interactions.drops.tierThree;

import de.pelmeto.luckyballs.interactions.drops.tierTwo.PortalCharmT2;

/**
 * The same Portal Charm drop as in tier two.
 */
public class PortalCharmT3 extends PortalCharmT2 {
}
