// Stand-in for the host, a Bukkit server: it loads a plug-in jar through its plugin.yml, runs its commands
// and enables and disables it. Run as a program, it reads lines from the console for one online op player:
// "/command ..." runs a command, any other line is a chat message the server sends that player.
package console;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Logger;

import com.comphenix.protocol.ProtocolLibrary;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class ConsoleServer implements Server, PluginManager, ConsoleCommandSender {
	private final String version;
	private final File pluginsFolder;
	private final Map<String, Plugin> plugins = new LinkedHashMap<String, Plugin>();
	private final Map<String, Plugin> commands = new HashMap<String, Plugin>();
	private final Map<String, String> usages = new HashMap<String, String>();
	public final ProtocolLibrary protocolLib;

	public ConsoleServer(String version, boolean withProtocolLib, File pluginsFolder) throws Exception {
		this.version = version;
		this.pluginsFolder = pluginsFolder;
		Bukkit.setServer(this);
		protocolLib = withProtocolLib ? add(new ProtocolLibrary(), "ProtocolLib") : null;
	}

	private <T extends JavaPlugin> T add(T plugin, String name) throws Exception {
		plugin.init(this, name, new File(pluginsFolder, name));
		plugins.put(name, plugin);
		return plugin;
	}

	// Loads a plug-in jar or classes folder through its plugin.yml, in a class loader of its own
	@SuppressWarnings("unchecked")
	public Plugin load(File jar) throws Exception {
		URLClassLoader loader = new URLClassLoader(new URL[] { jar.toURI().toURL() }, getClass().getClassLoader()) {
			@Override
			protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
				synchronized (getClassLoadingLock(name)) {
					Class<?> loaded = findLoadedClass(name);
					try {
						return loaded != null ? loaded : findClass(name);
					} catch (ClassNotFoundException e) {
						return super.loadClass(name, resolve);
					}
				}
			}
		};
		Map<String, Object> description;
		try (InputStream in = loader.findResource("plugin.yml").openStream()) {
			description = new Yaml().load(in);
		}
		Class<?> main = loader.loadClass((String) description.get("main"));
		Plugin plugin = add((JavaPlugin) main.getDeclaredConstructor().newInstance(), (String) description.get("name"));
		Map<String, Map<String, Object>> pluginCommands = (Map<String, Map<String, Object>>) description.get("commands");
		for (Map.Entry<String, Map<String, Object>> command : pluginCommands.entrySet()) {
			commands.put(command.getKey(), plugin);
			usages.put(command.getKey(), String.valueOf(command.getValue().get("usage")));
		}
		return plugin;
	}

	public void enablePlugins() {
		for (Plugin plugin : plugins.values()) {
			enablePlugin(plugin);
		}
	}

	public void disablePlugins() {
		List<Plugin> reversed = new ArrayList<Plugin>(plugins.values());
		Collections.reverse(reversed);
		for (Plugin plugin : reversed) {
			disablePlugin(plugin);
		}
	}

	// Runs a command line without its "/" for sender; a plug-in's false answer sends the command's usage
	public void dispatchCommand(CommandSender sender, String commandLine) {
		String[] words = commandLine.split(" ");
		String name = words[0].toLowerCase();
		// Nothing here checks that the plug-in is enabled or that the sender holds the command's
		// permission before onCommand runs, whereas Bukkit's PluginCommand checks both first.
		Plugin plugin = commands.get(name);
		if (plugin == null) {
			sender.sendMessage("Unknown command. Type \"/help\" for help.");
		} else if (!plugin.onCommand(sender, new Command(name) {}, words[0], Arrays.copyOfRange(words, 1, words.length))) {
			sender.sendMessage(usages.get(name).replace("<command>", words[0]));
		}
	}

	public Plugin getPlugin(String name) {
		return plugins.get(name);
	}

	/**
	 * An exception from onEnable reaches the caller here, whereas Bukkit's plugin loader catches
	 * and logs it.
	 */
	public void enablePlugin(Plugin plugin) {
		((JavaPlugin) plugin).setEnabled(true);
	}

	public void disablePlugin(Plugin plugin) {
		((JavaPlugin) plugin).setEnabled(false);
	}

	public String getBukkitVersion() {
		return version;
	}

	public ConsoleCommandSender getConsoleSender() {
		return this;
	}

	public PluginManager getPluginManager() {
		return this;
	}

	public Logger getLogger() {
		return Logger.getLogger("Minecraft");
	}

	public void sendMessage(String message) {
		System.out.println(ChatColor.stripColor(message));
	}

	public boolean hasPermission(String name) {
		return true;
	}

	// Arguments: the plug-in jar; -Dversion= sets the server's version, -DnoProtocolLib leaves ProtocolLib out
	public static void main(String[] args) throws Exception {
		System.setProperty("java.util.logging.SimpleFormatter.format", "[%3$s] %5$s%n");
		ConsoleServer server = new ConsoleServer(System.getProperty("version", "1.8.8-R0.1-SNAPSHOT"), System.getProperty("noProtocolLib") == null, new File("plugins"));
		server.load(new File(args[0]));
		server.enablePlugins();
		ConsolePlayer player = new ConsolePlayer(server.protocolLib, true, json -> System.out.println("[client] " + json));
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in, "UTF-8"));
		for (String line; (line = in.readLine()) != null;) {
			if (line.startsWith("/")) {
				server.dispatchCommand(player, line.substring(1));
			} else {
				player.sendMessage(line);
			}
		}
		server.disablePlugins();
	}
}
