/* Stand-in for the Bukkit server API (see README), written for this plug-in: not the real API. */
package org.bukkit.command;

public interface CommandExecutor {

	boolean onCommand(CommandSender sender, Command cmd, String commandLabel, String[] args);
}
