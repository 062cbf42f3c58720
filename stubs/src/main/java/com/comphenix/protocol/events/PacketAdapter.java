// Stand-in for ProtocolLib's PacketAdapter. Chat is the only packet type the stand-in sends, so the types are not kept.
package com.comphenix.protocol.events;

import com.comphenix.protocol.PacketType;

import org.bukkit.plugin.Plugin;

public abstract class PacketAdapter implements PacketListener {
	private final Plugin plugin;

	public PacketAdapter(Plugin plugin, PacketType... types) {
		this.plugin = plugin;
	}

	public Plugin getPlugin() {
		return plugin;
	}
}
