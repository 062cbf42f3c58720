/*
 * The plugin entry point rewrites server messages using rules kept in the config. onEnable adds
 * default options and asks G_Loader to provide ProtocolLib, stopping if that fails. It then loads
 * each rule named in Message.Registry whose text names a condition and a replacement, and
 * registers the packet listener. The static plugin reference and rule list are shared with
 * Commands. changeMsg returns the replacement for the first rule that matches a message, or null.
 */
package me.landeNex.JMMessages;

import com.comphenix.protocol.ProtocolLibrary;
import com.comphenix.protocol.ProtocolManager;

import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;

import me.landeNex.G_Loader.G_Depends;
import me.landeNex.G_Loader.G_Loader;
import me.landeNex.JMMessages.Commands.Commands;
import me.landeNex.JMMessages.Listener.Packets;
import me.landeNex.JMMessages.Utils.Utils;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.event.HandlerList;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin {
	/**
	 * This stays null until onEnable gets past the dependency check, which onDisable tests before
	 * removing listeners.
	 */
	public static Object protocolManager;
	public static Plugin pl;
	public static final String tag = "[JMMessages]";
	private static Packets packets;
	private Commands cmds;
	private G_Depends dep = null;
	/**
	 * The list is static, so it survives a disable/enable cycle.
	 */
	public static ArrayList<String> loadedMessages = new ArrayList<String>();
	@Override
	public void onEnable(){
		pl = this;
		cmds = new Commands(pl);
		String ver = Utils.getBukkitVersion(Bukkit.getBukkitVersion());
		Bukkit.getConsoleSender().sendMessage(ChatColor.GREEN+"Your current server version is "+ver+".");
		pl.getConfig().addDefault("Options.Messages.ChangeUnknownCommand", true);
		pl.getConfig().addDefault("Options.Messages.ChangeInternalError", true);
		pl.getConfig().addDefault("Options.Messages.ChangeNoPermission", true);
		pl.getConfig().addDefault("Message.UnknownCommand", "Unknown command. Type \"/help\" for help.");
		pl.getConfig().addDefault("Message.InternalError", "Internal error occured.");
		pl.getConfig().addDefault("Message.NoPermission", "You don't have permissions.");
		pl.getConfig().options().copyDefaults(true);
		pl.saveConfig();
		dep = new G_Depends("ProtocolLib","3.2.0",G_Loader.formVersion(Bukkit.getBukkitVersion()),G_Depends.verType.Release,"aadnk","![Version]", 45564,true);
			// A failed load returns before the registry is read, so no rules or packet listener
			// are set up.
			if (!G_Loader.load(dep)){
				return;
			}
		pl.getConfig().addDefault("Message.Registry", new ArrayList<String>());
		List<String> contents = pl.getConfig().getStringList("Message.Registry");
		pl.getLogger().info("Loading messages to change...");
		for (String name:contents)
		{
			try{
				if(pl.getConfig().contains("Message.Changer."+name)){
					String content = pl.getConfig().getString("Message.Changer."+name);
					// This only checks that the words appear somewhere in the text, including the
					// matched text itself.
					if(!(((content.contains("changeto"))&&(content.contains("contains")||content.contains("endswith")||content.contains("startswith")||content.contains("equals")||content.contains("equalsIgnoreCase")))))
						Utils.forcedException("Error");
					else{
						loadedMessages.add(content);
						pl.getLogger().info("Loaded "+name);
					}
				}
				else
					Utils.forcedException("Error");
			}catch(Exception e){
				pl.getLogger().info("Error, message "+name+" can't be found or has an error.");
			}
		}
		pl.getLogger().info("Loaded!");
		// This writes the Message.Registry default added above into the saved file when it is
		// absent.
		pl.getConfig().options().copyDefaults(true);
		pl.saveConfig();
		protocolManager = ProtocolLibrary.getProtocolManager();
		packets = new Packets();
		packets.add();
		getLogger().log(Level.INFO, "Enabled, Activated!");
	}
	@Override
	public void onDisable(){
		if (protocolManager != null) {
			((ProtocolManager)protocolManager).removePacketListeners(this);
		}
		HandlerList.unregisterAll(this);
		getLogger().log(Level.INFO, "Disabled!");
	}
	@Override
	public boolean onCommand(CommandSender sender, Command command, String label, String[] args){
		return cmds.processCommand(sender, command, label, args);
	}
	// Entries have the form "<condition>=<text>;changeto=<replacement>"
	public static String changeMsg(String msg)
	{
		for (String entry:loadedMessages)
		{
			// With "contains=hello;changeto=Hi", the condition is "hello" and the change is "Hi";
			// everything after the first "=" is kept, so a replacement may itself contain "=".
			String[] parts = entry.split(";");
			if (parts[1].startsWith("changeto="))
			{
				String condition = parts[0].substring(parts[0].indexOf("=")+1);
				String change = parts[1].substring(parts[1].indexOf("=")+1);
				// Only the prefix is lowercased for the test; the condition was cut in its
				// original case, so "equals" still compares case-sensitively.
				parts[0] = parts[0].toLowerCase();
				// For example, the message "Say Hello" matches the rule above here and returns
				// "Hi"; the first matching entry in list order wins.
				if(parts[0].startsWith("contains="))
					if(msg.toLowerCase().contains(condition.toLowerCase()))
						return change;
				if(parts[0].startsWith("equals="))
					if(msg.equals(condition))
						return change;
				if(parts[0].startsWith("equalsignorecase="))
					if(msg.equalsIgnoreCase(condition))
						return change;
				if(parts[0].startsWith("startswith="))
					if(msg.toLowerCase().startsWith(condition.toLowerCase()))
						return change;
				if(parts[0].startsWith("endswith="))
					if(msg.toLowerCase().endsWith(condition.toLowerCase()))
						return change;
			}
		}
		// Null means no rule matched the message.
		return null;
	}
}
