/* Stand-in for a Bukkit server's own part (see README), written for this plug-in: not a server. */
package standin;

import java.io.File;
import java.io.InputStream;
import java.util.Arrays;
import java.util.Collections;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

/**
 * The server with its three worlds loaded and the plugin that plugin.yml on the classpath names
 * enabled, its data folder being pluginsFolder/name.
 */
public class Host {

	private final Server server = new Server();
	private final JavaPlugin plugin;

	@SuppressWarnings("unchecked")
	public Host(File pluginsFolder) throws Exception {
		Bukkit.setServer(server);
		for (String name : new String[] { "world", "world_nether", "world_the_end" }) {
			server.getWorlds().add(new World(name));
		}
		Map<String, Object> description;
		try (InputStream in = Host.class.getClassLoader().getResourceAsStream("plugin.yml")) {
			description = new Yaml().load(in);
		}
		plugin = (JavaPlugin) Class.forName((String) description.get("main")).getDeclaredConstructor().newInstance();
		Map<String, Object> commands = (Map<String, Object>) description.get("commands");
		plugin.init(server, new File(pluginsFolder, (String) description.get("name")),
				commands == null ? Collections.<String>emptySet() : commands.keySet());
		plugin.onEnable();
	}

	public Server getServer() {
		return server;
	}

	/**
	 * Runs a command line that the sender typed, without its slash.
	 */
	public void dispatch(CommandSender sender, String line) {
		String[] words = line.trim().split(" +");
		PluginCommand command = plugin.getCommand(words[0]);
		if (command == null) {
			sender.sendMessage("Unknown command.");
		} else {
			command.execute(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
		}
	}

	/**
	 * The player clicks a slot of the inventory open on their screen.
	 */
	public InventoryClickEvent click(Player player, int slot) {
		return click(player, player.getOpenInventory(), slot);
	}

	/**
	 * The player clicks a slot of clicked, the inventory open on their screen or their own below it.
	 */
	public InventoryClickEvent click(Player player, Inventory clicked, int slot) {
		InventoryClickEvent event = new InventoryClickEvent(player, player.getOpenInventory(), clicked, slot);
		server.getPluginManager().callEvent(event);
		return event;
	}

	public void tickUntilIdle() {
		while (server.getScheduler().hasWaitingTasks()) {
			server.getScheduler().tick();
		}
	}
}
