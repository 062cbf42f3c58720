// Stand-in for Bukkit's Plugin interface: only the members JMMessages and the stand-in server call.
package org.bukkit.plugin;

import java.util.logging.Logger;

import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;

public interface Plugin {
	String getName();

	Server getServer();

	FileConfiguration getConfig();

	void saveConfig();

	Logger getLogger();

	boolean isEnabled();

	void onEnable();

	void onDisable();

	boolean onCommand(CommandSender sender, Command command, String label, String[] args);
}
