// Stand-in for Bukkit's JavaPlugin: its config.yml in the plug-in's data folder, its logger and its enabled state.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.plugin.Plugin;

public abstract class JavaPlugin implements Plugin {
	private final FileConfiguration config = new FileConfiguration() {};
	private Server server;
	private String name;
	private File configFile;
	private boolean enabled;

	// Called by the server when it loads the plug-in: reads its config.yml.
	public final void init(Server server, String name, File dataFolder) throws IOException {
		this.server = server;
		this.name = name;
		configFile = new File(dataFolder, "config.yml");
		config.load(configFile);
	}

	public String getName() {
		return name;
	}

	public Server getServer() {
		return server;
	}

	public FileConfiguration getConfig() {
		return config;
	}

	public void saveConfig() {
		try {
			config.save(configFile);
		} catch (IOException e) {
			getLogger().log(Level.SEVERE, "Could not save config to " + configFile, e);
		}
	}

	/**
	 * A plain logger named after the plug-in, so records lack the "[Name] " prefix that Bukkit's
	 * PluginLogger adds to each message.
	 */
	public Logger getLogger() {
		return Logger.getLogger(name);
	}

	public boolean isEnabled() {
		return enabled;
	}

	public final void setEnabled(boolean enabled) {
		if (this.enabled != enabled) {
			this.enabled = enabled;
			if (enabled) {
				onEnable();
			} else {
				onDisable();
			}
		}
	}

	public void onEnable() {
	}

	public void onDisable() {
	}

	public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
		return false;
	}
}
