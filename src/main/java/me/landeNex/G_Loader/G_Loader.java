/*
 * Checks that the dependency plug-in a G_Depends names is installed, and enables it if it is
 * loaded but disabled. formVersion passes a Bukkit version string to Utils to shorten it.
 */
package me.landeNex.G_Loader;

import me.landeNex.JMMessages.Utils.Utils;

import org.bukkit.Bukkit;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginManager;

public class G_Loader {
	public static String formVersion(String bukkitVersion)
	{
		return Utils.getBukkitVersion(bukkitVersion);
	}
	// Enables the dependency if it is installed; else logs what is needed and returns false
	public static boolean load(G_Depends dep)
	{
		PluginManager pm = Bukkit.getServer().getPluginManager();
		Plugin plugin = pm.getPlugin(dep.getName());
		if (plugin == null) {
			// In UtilsTest, the format "ProtocolLib ![Version]" with name ProtocolLib and version
			// 3.2.0 yields " 3.2.0". Its leading space separates the version from the name in the
			// message below.
			String version = Utils.formVersionBasedJakk(dep.getVersionFormat(), dep.getName(), dep.getActualVersion());
			Bukkit.getLogger().severe(dep.getName()+" "+version+" by "+dep.getAuthor()+" is needed (BukkitDev project "+dep.getProjID()+").");
			return false;
		}
		if (!plugin.isEnabled())
			pm.enablePlugin(plugin);
		return true;
	}
}
