/* Stand-in for the Bukkit server API (see README), written for this plug-in: not the real API. */
package org.bukkit.command;

public interface CommandSender {

	String getName();

	void sendMessage(String message);

	boolean isOp();
}
