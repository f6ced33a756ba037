/* Stand-in for the Bukkit server API (see README), written for this plug-in: not the real API. */
package org.bukkit;

public enum Sound {
	ENTITY_PLAYER_LEVELUP, ENTITY_FIREWORK_LARGE_BLAST
}
