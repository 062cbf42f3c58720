// Stand-in for Bukkit's HandlerList: this stand-in server has no events, so no plug-in has listeners to unregister.
package org.bukkit.event;

import org.bukkit.plugin.Plugin;

public class HandlerList {
	public static void unregisterAll(Plugin plugin) {
	}
}
