// Stand-in for ProtocolLib's ProtocolManager: only the members JMMessages calls.
package com.comphenix.protocol;

import com.comphenix.protocol.events.PacketListener;

import org.bukkit.plugin.Plugin;

public interface ProtocolManager {
	void addPacketListener(PacketListener listener);

	void removePacketListeners(Plugin plugin);
}
