/*
 * Handles the /cms command, which adds or removes message-replacement rules kept in the plugin
 * config. The sender needs a permission node built from the plugin tag and the subcommand name. A
 * change stores the rule name in the Message.Registry list and the rule text under
 * Message.Changer.<name>, saves the config, clears Main.loadedMessages and restarts the plugin so
 * onEnable reloads the rules. Any exception inside, including a missing argument, prints the usage
 * text and returns false.
 */
package me.landeNex.JMMessages.Commands;

import java.util.List;

import me.landeNex.JMMessages.Main;
import me.landeNex.JMMessages.Utils.Utils;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.plugin.Plugin;

public class Commands {
	private Plugin pl = null;
	public Commands(Plugin pl)
	{
		this.pl = pl;
	}
	public boolean processCommand(CommandSender sender, Command command, String label, String[] args){
		if (command.getName().equalsIgnoreCase("cms")){
			try{
					// This check runs before args[0] is compared, so an empty argument list throws
					// here and goes straight to the usage text in the catch.
					if(!sender.hasPermission(Utils.tagToName(Main.tag)+"."+args[0])){
						sender.sendMessage("You don't has permission to use: /"+command.getName()+" "+args[0]);
						return true;
					}
				if (args[0].equalsIgnoreCase("change")){
					if(!(args[2].equalsIgnoreCase("contains") || args[2].equalsIgnoreCase("startswith") || args[2].equalsIgnoreCase("endswith") || args[2].equalsIgnoreCase("equals") || args[2].equalsIgnoreCase("equalsIgnoreCase")))
					{
						sender.sendMessage(ChatColor.RED+Main.tag+ChatColor.RED+" Conditions: "+ChatColor.GREEN+"contains"+ChatColor.RED+", "+ChatColor.GREEN+"startswith"+ChatColor.RED+", "+ChatColor.GREEN+"endswith"+ChatColor.RED+", "+ChatColor.GREEN+"equals"+ChatColor.RED+", "+ChatColor.GREEN+"equalsIgnoreCase"+ChatColor.RED+".");
					}
					else{
						// Arguments are split on spaces, so "__" stands for a space:
						// "Unknown__command" becomes "Unknown command".
						String key = args[3].replace("__", " ");
						String value = args[4].replace("__", " ");
					List<String> tmp = pl.getConfig().getStringList("Message.Registry");
						if(tmp.contains(args[1])){
							sender.sendMessage(ChatColor.RED+Main.tag+" "+args[1]+" already on registry list.");
							return true;
						}
						tmp.add(args[1]);
						pl.getConfig().set("Message.Registry", tmp);
						// The rule is stored as "<condition>=<text>;changeto=<replacement>", for
						// example "contains=Unknown command;changeto=Hi", which is the form
						// Main.changeMsg parses.
						pl.getConfig().set("Message.Changer."+args[1],args[2]+"="+key+";"+"changeto="+value);
						pl.saveConfig();
						// The list is static and onEnable only appends to it, so it must be
						// emptied before the restart below or the old rules would stay.
						Main.loadedMessages.clear();
						// Only the confirmation text shows "Disabled"; the stored value stays
						// "null".
						if(value.equalsIgnoreCase("null"))
							value = "Disabled";
						sender.sendMessage(ChatColor.GREEN+Main.tag+ChatColor.RED+" Created "+ChatColor.GREEN+args[1]+ChatColor.RED+" with condition "+ChatColor.GREEN+args[2]+ChatColor.RED+" "+ChatColor.GREEN+key+ChatColor.RED+" Change to "+ChatColor.GREEN+value+ChatColor.RED+".");
						// Disabling and then enabling the plugin reruns onEnable, which rebuilds
						// the rules from the config saved above.
						Plugin plugin =  Bukkit.getServer().getPluginManager().getPlugin(Main.pl.getName());
						pl.getServer().getPluginManager().disablePlugin(plugin);
						pl.getServer().getPluginManager().enablePlugin(plugin);
					}
				}
				if (args[0].equalsIgnoreCase("remove")){
					List<String> tmp = pl.getConfig().getStringList("Message.Registry");
						if(tmp.contains(args[1])){
							tmp.remove(args[1]);
							pl.getConfig().set("Message.Registry", tmp);
							// Setting the key to null deletes the rule text from the config.
							pl.getConfig().set("Message.Changer."+args[1],null);
							Main.loadedMessages.clear();
							sender.sendMessage(ChatColor.RED+Main.tag+" Removed "+ChatColor.GREEN+args[1]+ChatColor.RED+".");
							Plugin plugin =  Bukkit.getServer().getPluginManager().getPlugin(Main.pl.getName());
							pl.getServer().getPluginManager().disablePlugin(plugin);
							pl.getServer().getPluginManager().enablePlugin(plugin);
							pl.saveConfig();
						}
						else{
							sender.sendMessage(ChatColor.RED+Main.tag+" "+ChatColor.GREEN+args[1]+ChatColor.RED+" can't be found on registry list.");
							return true;
						}
				}
			}catch(Exception e){
				sender.sendMessage(ChatColor.GREEN+Main.tag+" /cms change [Name] [Condition] [Message] [Newer]");
				sender.sendMessage(ChatColor.GREEN+Main.tag+" /cms remove [Name]");
				sender.sendMessage(ChatColor.GREEN+Main.tag+" __: Space");
				return false;
			}
		}
		return false;
	}
}
