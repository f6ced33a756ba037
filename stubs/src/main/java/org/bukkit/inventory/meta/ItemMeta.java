/* Stand-in for the Bukkit server API (see README), written for this plug-in: not the real API. */
package org.bukkit.inventory.meta;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.ItemFlag;

public class ItemMeta {

	private String displayName;
	private List<String> lore = new ArrayList<String>();
	private final Set<ItemFlag> flags = EnumSet.noneOf(ItemFlag.class);
	private final Map<Enchantment, Integer> enchants = new HashMap<Enchantment, Integer>();

	public String getDisplayName() {
		return displayName;
	}

	public void setDisplayName(String displayName) {
		this.displayName = displayName;
	}

	/**
	 * Lore starts as an empty list here and the live list is returned, whereas Bukkit gives null
	 * when no lore is set.
	 */
	public List<String> getLore() {
		return lore;
	}

	public void setLore(List<String> lore) {
		this.lore = new ArrayList<String>(lore);
	}

	public void addItemFlags(ItemFlag... itemFlags) {
		for (ItemFlag flag : itemFlags) {
			flags.add(flag);
		}
	}

	public boolean hasEnchant(Enchantment enchantment) {
		return enchants.containsKey(enchantment);
	}

	public Map<Enchantment, Integer> getEnchants() {
		return new HashMap<Enchantment, Integer>(enchants);
	}

	public void addEnchant(Enchantment enchantment, int level, boolean ignoreLevelRestriction) {
		enchants.put(enchantment, level);
	}

	public void removeEnchant(Enchantment enchantment) {
		enchants.remove(enchantment);
	}
}
