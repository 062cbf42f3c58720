/*
 * Holds three fixed strings describing a dependency (name, version, game version); the constructor
 * sets each through a private setter, and only the getters are public.
 */
package me.landeNex.G_Loader;

public abstract class G_Depend {
	private String actualVersion = null;
	private String name = null;
	private String gameVersion = null;
	public G_Depend(String name,String actualVersion,String gameVersion)
	{
		setActualVersion(actualVersion);
		setName(name);
		setGameVersion(gameVersion);
	}
	public String getActualVersion() {
		return actualVersion;
	}
	private void setActualVersion(String actualVersion) {
		this.actualVersion = actualVersion;
	}
	public String getName() {
		return name;
	}
	private void setName(String name) {
		this.name = name;
	}
	public String getGameVersion() {
		return gameVersion;
	}
	private void setGameVersion(String gameVersion) {
		this.gameVersion = gameVersion;
	}
}
