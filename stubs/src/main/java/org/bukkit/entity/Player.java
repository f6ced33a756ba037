/* Stand-in for the Bukkit server API (see README), written for this plug-in: not the real API. */
package org.bukkit.entity;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Sound;
import org.bukkit.World;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.inventory.Inventory;

/**
 * A player with their own inventory and one more open on their screen at most. What they
 * receive, messages and the names of sounds, is kept in order.
 */
public class Player implements HumanEntity {

	private final String name;
	private final World world;
	private final boolean op;
	private final List<String> received = new ArrayList<String>();
	private final Inventory inventory = new Inventory(36, "Inventory");
	private Inventory openInventory;

	public Player(String name, World world, boolean op) {
		this.name = name;
		this.world = world;
		this.op = op;
	}

	public String getName() {
		return name;
	}

	public boolean isOp() {
		return op;
	}

	public World getWorld() {
		return world;
	}

	public Location getLocation() {
		return new Location();
	}

	public void sendMessage(String message) {
		received.add(message);
	}

	public void playSound(Location location, Sound sound, float volume, float pitch) {
		received.add(sound.name());
	}

	public List<String> getReceived() {
		return received;
	}

	public Inventory getInventory() {
		return inventory;
	}

	public Inventory getOpenInventory() {
		return openInventory;
	}

	public void openInventory(Inventory inventory) {
		closeInventory();
		openInventory = inventory;
	}

	public void closeInventory() {
		if (openInventory != null) {
			Bukkit.getPluginManager().callEvent(new InventoryCloseEvent(this, openInventory));
			openInventory = null;
		}
	}
}
