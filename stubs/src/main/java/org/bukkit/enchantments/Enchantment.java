/* Stand-in for the Bukkit server API (see README), written for this plug-in: not the real API. */
package org.bukkit.enchantments;

public enum Enchantment {
	DURABILITY
}
