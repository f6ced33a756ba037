/*
 * Handles the jewels command for players: the GUI main menu opens only when the player's world
 * name is listed under Worlds in the config, and any other player gets a red refusal, with a
 * config hint for operators.
 */
package j.craterhater.commandhandler;

import j.craterhater.gui.GUI;
import j.craterhater.main.Main;

import java.util.List;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.World;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class CommandHandler implements CommandExecutor {

	GUI gui;
	Main main;

	public CommandHandler(GUI gui, Main main) {
		this.gui = gui;
		this.main = main;
	}

	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String commandLabel, String[] args) {
		if (sender instanceof Player && cmd.getName().equalsIgnoreCase("jewels")) {
			Player p = (Player) sender;
			// This is the code which will open the GUI for the player
			World w = p.getWorld();
			// getStringList gives an empty list when Worlds is unset, so then no world qualifies.
			List<String> list = main.getConfig().getStringList("Worlds");
			if (list.contains(w.getName())) {
				gui.main(p);
			} else {
				if (sender.isOp()) {
					sender.sendMessage(ChatColor.RED
							+ "Jewels cannot be accessed from this world! [OPONLY]: Enable in config!");
				} else {
					sender.sendMessage(ChatColor.RED + "Jewels cannot be accessed from this world!");
				}
			}
		}
		// Returning true even for non-players, who get no reply, keeps Bukkit from printing the
		// usage text.
		return true;
	}
}
