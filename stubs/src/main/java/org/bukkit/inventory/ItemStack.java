/* Stand-in for the Bukkit server API (see README), written for this plug-in: not the real API. */
package org.bukkit.inventory;

import java.util.Map;

import org.bukkit.Material;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.meta.ItemMeta;

/**
 * An item; its enchantments live in its meta, which it has once one is set or enchanted.
 */
public class ItemStack {

	private final Material type;
	private ItemMeta meta;

	public ItemStack(Material type) {
		this.type = type;
	}

	public Material getType() {
		return type;
	}

	public boolean hasItemMeta() {
		return meta != null;
	}

	public ItemMeta getItemMeta() {
		return meta == null ? new ItemMeta() : meta;
	}

	public void setItemMeta(ItemMeta meta) {
		this.meta = meta;
	}

	public Map<Enchantment, Integer> getEnchantments() {
		return getItemMeta().getEnchants();
	}

	public boolean containsEnchantment(Enchantment enchantment) {
		return getItemMeta().hasEnchant(enchantment);
	}

	public void removeEnchantment(Enchantment enchantment) {
		getItemMeta().removeEnchant(enchantment);
	}

	public void addUnsafeEnchantment(Enchantment enchantment, int level) {
		meta = getItemMeta();
		meta.addEnchant(enchantment, level, true);
	}
}
