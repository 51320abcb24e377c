// Stand-in for the Paper API: a cave spider; no AI.
package org.bukkit.entity;

public class CaveSpider extends Spider {
}
