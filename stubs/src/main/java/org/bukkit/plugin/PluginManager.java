// Stand-in for Bukkit's PluginManager: only the members JMMessages calls.
package org.bukkit.plugin;

public interface PluginManager {
	Plugin getPlugin(String name);

	void enablePlugin(Plugin plugin);

	void disablePlugin(Plugin plugin);
}
