// Stand-in for ProtocolLib's PacketContainer of a chat packet: its one JSON message, read and written
// as a string (the packet before 1.7) or as a chat component (1.7 and later).
package com.comphenix.protocol.events;

import com.comphenix.protocol.reflect.StructureModifier;
import com.comphenix.protocol.wrappers.WrappedChatComponent;

public class PacketContainer {
	private String json;

	public PacketContainer(String json) {
		this.json = json;
	}

	public StructureModifier<String> getStrings() {
		return new StructureModifier<String>() {
			protected String get() {
				return json;
			}

			protected void set(String value) {
				json = value;
			}
		};
	}

	public StructureModifier<WrappedChatComponent> getChatComponents() {
		return new StructureModifier<WrappedChatComponent>() {
			protected WrappedChatComponent get() {
				return WrappedChatComponent.fromJson(json);
			}

			protected void set(WrappedChatComponent value) {
				json = value.getJson();
			}
		};
	}
}
