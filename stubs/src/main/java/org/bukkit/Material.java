/* Stand-in for the Bukkit server API (see README), written for this plug-in: not the real API. */
package org.bukkit;

public enum Material {
	AIR, EMERALD, DIAMOND, REDSTONE, GOLD_NUGGET, COAL, NETHER_STAR, PAPER
}
