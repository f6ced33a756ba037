/* Stand-in for the Bukkit server API (see README), written for this plug-in: not the real API. */
package org.bukkit;

public class World {

	private final String name;

	public World(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}
}
