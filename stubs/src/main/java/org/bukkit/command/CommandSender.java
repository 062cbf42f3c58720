// Stand-in for Bukkit's CommandSender: only the members JMMessages calls.
package org.bukkit.command;

public interface CommandSender {
	void sendMessage(String message);

	boolean hasPermission(String name);
}
