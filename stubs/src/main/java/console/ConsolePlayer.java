// Stand-in for an online player of the Bukkit server: what the server sends it passes ProtocolLib's
// listeners as a chat packet, and what is not cancelled reaches its client.
package console;

import java.util.Collections;
import java.util.function.Consumer;

import com.comphenix.protocol.ProtocolLibrary;
import com.comphenix.protocol.events.PacketContainer;

import org.bukkit.entity.Player;
import org.json.simple.JSONValue;

public class ConsolePlayer implements Player {
	private final ProtocolLibrary protocolLib;
	private final boolean op;
	private final Consumer<String> client;

	public ConsolePlayer(ProtocolLibrary protocolLib, boolean op, Consumer<String> client) {
		this.protocolLib = protocolLib;
		this.op = op;
		this.client = client;
	}

	/**
	 * Fixed at 20 here; Bukkit gives the player's current health.
	 */
	public double getHealth() {
		return 20;
	}

	// An op has every permission, another player none
	public boolean hasPermission(String name) {
		return op;
	}

	public void sendMessage(String message) {
		PacketContainer packet = new PacketContainer(JSONValue.toJSONString(Collections.singletonMap("text", message)));
		if (protocolLib == null || protocolLib.send(this, packet)) {
			client.accept(packet.getStrings().read(0));
		} else {
			client.accept("(cancelled)");
		}
	}
}
