// Stand-in for ProtocolLib: the plug-in "ProtocolLib" and its packet manager, which passes each chat packet
// the server sends a player through the packet listeners before it is delivered.
package com.comphenix.protocol;

import java.util.ArrayList;
import java.util.List;

import com.comphenix.protocol.events.PacketContainer;
import com.comphenix.protocol.events.PacketEvent;
import com.comphenix.protocol.events.PacketListener;

import org.bukkit.entity.Player;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.java.JavaPlugin;

public class ProtocolLibrary extends JavaPlugin implements ProtocolManager {
	private static ProtocolManager manager;
	private final List<PacketListener> listeners = new ArrayList<PacketListener>();

	public ProtocolLibrary() {
		manager = this;
	}

	public static ProtocolManager getProtocolManager() {
		return manager;
	}

	public void addPacketListener(PacketListener listener) {
		listeners.add(listener);
	}

	public void removePacketListeners(Plugin plugin) {
		listeners.removeIf(listener -> listener.getPlugin() == plugin);
	}

	// Runs the listeners on a packet sent to player; false when one of them cancelled it.
	public boolean send(Player player, PacketContainer packet) {
		PacketEvent event = new PacketEvent(packet, player);
		for (PacketListener listener : new ArrayList<PacketListener>(listeners)) {
			listener.onPacketSending(event);
		}
		return !event.isCancelled();
	}
}
