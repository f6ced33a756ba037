/* Stand-in for the Bukkit server API (see README), written for this plug-in: not the real API. */
package org.bukkit;

import java.util.List;

import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.plugin.PluginManager;

public final class Bukkit {

	private static Server server;

	private Bukkit() {
	}

	public static void setServer(Server server) {
		Bukkit.server = server;
	}

	public static PluginManager getPluginManager() {
		return server.getPluginManager();
	}

	public static List<World> getWorlds() {
		return server.getWorlds();
	}

	public static Inventory createInventory(InventoryHolder holder, int size, String title) {
		return new Inventory(size, title);
	}
}
