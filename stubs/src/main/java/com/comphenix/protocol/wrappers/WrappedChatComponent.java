// Stand-in for ProtocolLib's WrappedChatComponent: a chat component held as its JSON.
package com.comphenix.protocol.wrappers;

public class WrappedChatComponent {
	private final String json;

	private WrappedChatComponent(String json) {
		this.json = json;
	}

	public static WrappedChatComponent fromJson(String json) {
		return new WrappedChatComponent(json);
	}

	public String getJson() {
		return json;
	}
}
