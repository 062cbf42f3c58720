// Stand-in for ProtocolLib's PacketListener: only the members JMMessages and the stand-in manager call.
package com.comphenix.protocol.events;

import org.bukkit.plugin.Plugin;

public interface PacketListener {
	void onPacketSending(PacketEvent event);

	void onPacketReceiving(PacketEvent event);

	Plugin getPlugin();
}
