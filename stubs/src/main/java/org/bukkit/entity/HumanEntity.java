/* Stand-in for the Bukkit server API (see README), written for this plug-in: not the real API. */
package org.bukkit.entity;

import org.bukkit.Location;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.InventoryHolder;

public interface HumanEntity extends CommandSender, InventoryHolder {

	Location getLocation();

	void closeInventory();
}
