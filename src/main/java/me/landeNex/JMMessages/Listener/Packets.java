/*
 * Rewrites outgoing server chat messages for each player, either swapping in configured
 * replacement text or cancelling the message. add registers a ProtocolLib listener on server chat
 * packets and, on each send, picks a path by server version. For newer servers it parses the chat
 * component JSON, passes every leaf value through transformPrimitives with an anonymous Processor,
 * and writes the tree back only if a leaf changed. For older servers it edits only the top-level
 * "text" field of the raw JSON string.
 */
package me.landeNex.JMMessages.Listener;

import com.comphenix.protocol.PacketType;
import com.comphenix.protocol.ProtocolManager;
import com.comphenix.protocol.events.PacketAdapter;
import com.comphenix.protocol.events.PacketContainer;
import com.comphenix.protocol.events.PacketEvent;
import com.comphenix.protocol.reflect.StructureModifier;
import com.comphenix.protocol.wrappers.WrappedChatComponent;

import me.landeNex.JMMessages.Main;
import me.landeNex.JMMessages.Utils.Utils;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.json.simple.JSONArray;
import org.json.simple.JSONObject;
import org.json.simple.JSONValue;
import org.json.simple.parser.JSONParser;
import org.json.simple.parser.ParseException;

public class Packets {
	
	public void add() {
		ProtocolManager pm = (ProtocolManager) Main.protocolManager;
		pm.addPacketListener(new PacketAdapter(Main.pl, PacketType.Play.Server.CHAT) {

			@Override
			public void onPacketReceiving(PacketEvent event) {}

			@Override
			public void onPacketSending(PacketEvent event) {
				try {
					event.getPlayer().getHealth();
					// Cuts at the first "-" when the version holds "-R", then drops every
					// non-digit, so "1.7.10-R0.1-SNAPSHOT" becomes "1710".
					final String ver = Utils
							.getBukkitVersion(Bukkit.getBukkitVersion())
							.replaceAll(
							"\\D+","");
					final int version = Integer.parseInt(ver);
					if(version >= 170) {
						final PacketContainer packet = event.getPacket();
						final StructureModifier<WrappedChatComponent> components = packet.getChatComponents();
						final JSONParser jp = new JSONParser();
						final Object data = jp.parse(components.read(0).getJson());
						// A one-slot array lets the anonymous Processor set this flag, since local
						// variables it captures must be effectively final.
						final boolean[] result = new boolean[1];
						// Each string leaf is checked against the three built-in cases first; a
						// match returns at once, so changeMsg is never consulted for that string.
						transformPrimitives(data, null, new Processor(){

							@Override
							public Object process(Object value, Object parent) {
								if(value instanceof String) {
									String stripped = ChatColor.stripColor((String)value);
									if(stripped.contains("Unknown command") && Main.pl.getConfig().getBoolean("Options.Messages.ChangeUnknownCommand")) {

										result[0] = true;
										return Main.pl.getConfig().getString("Message.UnknownCommand").replace("&", "§");
	
									}else if(stripped.contains("internal error occurred") && Main.pl.getConfig().getBoolean("Options.Messages.ChangeInternalError")) {

										result[0] = true;
										return Main.pl.getConfig().getString("Message.InternalError").replace("&", "§");
	
									}else if(stripped.contains("t have permission") && Main.pl.getConfig().getBoolean("Options.Messages.ChangeNoPermission")) {

										result[0] = true;
										return Main.pl.getConfig().getString("Message.NoPermission").replace("&", "§");
									
									}
									// changeMsg gets the colour-stripped text: null leaves the
									// leaf as it is, the word "null" in any case cancels the
									// packet and blanks the leaf, and anything else replaces the
									// leaf with & turned into §.
									String k = Main.changeMsg(stripped);
									if(k != null) {
										result[0] = true;
										if(k.equalsIgnoreCase("null")) {
											event.setCancelled(true);
											return "";
										}else {
											return k.replace("&", "§");
										}
									}
								}
								return value;
							}
							
						});
						// The component is rebuilt from the changed tree only when some leaf was
						// replaced, so untouched packets keep their original component.
						if(result[0]) {
							components.write(0, WrappedChatComponent.fromJson(JSONValue.toJSONString(data)));
						}
					}else {
						final PacketContainer packet = event.getPacket();
						// Here the message is a JSON string in the first string field, and only
						// its top-level "text" is examined.
						final String json = packet.getStrings().read(0);
						final JSONParser jp = new JSONParser();
						final JSONObject data = (JSONObject) jp.parse(json);
						final String message = ChatColor.stripColor((String) data.get("text"));
						if(message.contains("Unknown command") && Main.pl.getConfig().getBoolean("Options.Messages.ChangeUnknownCommand")) {
							data.put("text", Main.pl.getConfig().getString("Message.UnknownCommand").replace("&", "§"));
							packet.getStrings().write(0, data.toJSONString());
						}else
						if(message.contains("internal error occurred") && Main.pl.getConfig().getBoolean("Options.Messages.ChangeInternalError")) {
							data.put("text", Main.pl.getConfig().getString("Message.InternalError").replace("&", "§"));
							packet.getStrings().write(0, data.toJSONString());
						}else
						if(message.contains("you do not have permission") && Main.pl.getConfig().getBoolean("Options.Messages.ChangeNoPermission")) {
							data.put("text", Main.pl.getConfig().getString("Message.NoPermission").replace("&", "§"));
							packet.getStrings().write(0, data.toJSONString());
						}
						// This runs even after a built-in replacement above and uses the original
						// stripped message, so a changeMsg mapping overrides that replacement or
						// cancels the packet.
						final String k = Main.changeMsg(message);
						if(k == null) return;
						if(k.equalsIgnoreCase("null")) {
							event.setCancelled(true);
						}else {
							data.put("text", k.replace("&", "§"));
							packet.getStrings().write(0, data.toJSONString());
						}
					}
				} catch (final ParseException e) {
					// Chat JSON that cannot be parsed ends the send handler with an unchecked
					// exception wrapping the parse error.
					throw new RuntimeException("Cannot parse JSON.", e);
				}
			}
			
		});
	}
	/**
	 * Objects and arrays are walked recursively and changed in place; every other value goes to
	 * the processor along with the object or array that holds it.
	 */
	private Object transformPrimitives(Object value, Object parent, Processor processor) {
		if (value instanceof JSONObject) {
			return transformPrimitives((JSONObject) value, processor);
		} else if(value instanceof JSONArray) {
			return transformPrimitives( (JSONArray) value, processor);
		} else {
			return processor.process(value, parent);
		}
	}


	private JSONObject transformPrimitives(JSONObject source, Processor processor) {
		// Loops over a copied key array while each value is overwritten.
		for (Object key : source.keySet().toArray()) {
			Object value = source.get(key);
			source.put(key, transformPrimitives(value, source, processor));
		}
		return source;
	}


	private JSONArray transformPrimitives(JSONArray source, Processor processor) {
		for (int i = 0; i < source.size(); i++) {
			Object value = source.get(i);
			source.set(i, transformPrimitives(value, source, processor));
		}
		return source;
	}
	
	/**
	 * Called for each non-container JSON value; whatever it returns replaces that value in its
	 * parent.
	 */
	private interface Processor {
		
		Object process(Object value, Object parent);
		
	}
}
