// Stand-in for Bukkit's Server interface: only the members JMMessages calls.
package org.bukkit;

import java.util.logging.Logger;

import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.plugin.PluginManager;

public interface Server {
	String getBukkitVersion();

	ConsoleCommandSender getConsoleSender();

	PluginManager getPluginManager();

	Logger getLogger();
}
