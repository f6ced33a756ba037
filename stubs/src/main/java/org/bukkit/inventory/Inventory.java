/* Stand-in for the Bukkit server API (see README), written for this plug-in: not the real API. */
package org.bukkit.inventory;

import org.bukkit.Material;

/**
 * A chest inventory. As on a server, an empty slot reads as null, and an item of AIR empties the
 * slot it is set in.
 */
public class Inventory {

	private final ItemStack[] items;
	private final String title;

	public Inventory(int size, String title) {
		this.items = new ItemStack[size];
		this.title = title;
	}

	public String getTitle() {
		return title;
	}

	public ItemStack getItem(int slot) {
		return items[slot];
	}

	public void setItem(int slot, ItemStack item) {
		items[slot] = item == null || item.getType() == Material.AIR ? null : item;
	}

	public ItemStack[] getContents() {
		return items.clone();
	}

	public void setContents(ItemStack[] contents) {
		for (int i = 0; i < items.length; i++) {
			setItem(i, contents[i]);
		}
	}
}
