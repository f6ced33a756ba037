/* Console start of the stand-in Bukkit server (see README): not a server. */
package standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;

import org.bukkit.World;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

/**
 * Starts the server with the plugin and one player, named by the first argument, in the world
 * named by the second, an operator when the third is "op". Reads "/command args", "click N" and
 * "close", and after each prints what the player received and the inventory open on their screen.
 */
public class Console {

	public static void main(String[] args) throws Exception {
		Host host = new Host(new File("plugins"));
		Player player = new Player(args.length > 0 ? args[0] : "Player", new World(args.length > 1 ? args[1] : "world"),
				args.length > 2 && args[2].equals("op"));
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		System.out.print("> ");
		System.out.flush();
		for (String line = in.readLine(); line != null; line = in.readLine()) {
			line = line.trim();
			try {
				if (line.startsWith("/")) {
					host.dispatch(player, line.substring(1));
				} else if (line.startsWith("click ")) {
					host.click(player, Integer.parseInt(line.substring(6).trim()));
				} else if (line.equals("close")) {
					player.closeInventory();
				}
				host.tickUntilIdle();
			} catch (RuntimeException e) {
				System.out.println(e);
			}
			print(player);
			System.out.print("> ");
			System.out.flush();
		}
	}

	private static void print(Player player) {
		for (String received : player.getReceived()) {
			System.out.println(plain(received));
		}
		player.getReceived().clear();
		Inventory inv = player.getOpenInventory();
		if (inv == null) {
			return;
		}
		System.out.println(plain(inv.getTitle()));
		ItemStack[] items = inv.getContents();
		StringBuilder names = new StringBuilder();
		for (int i = 0; i < items.length; i++) {
			ItemStack is = items[i];
			String cell = ".";
			if (is != null) {
				cell = is.getType().name().substring(0, 3) + (is.containsEnchantment(Enchantment.DURABILITY) ? "*" : "");
				if (is.getItemMeta().getDisplayName() != null) {
					names.append(i).append(": ").append(plain(is.getItemMeta().getDisplayName()));
					for (String lore : is.getItemMeta().getLore()) {
						names.append(" | ").append(plain(lore));
					}
					names.append('\n');
				}
			}
			System.out.print(cell + (i % 9 == 8 ? "\n" : " "));
		}
		System.out.print(names);
	}

	private static String plain(String text) {
		return text.replaceAll("\u00a7.", "");
	}
}
