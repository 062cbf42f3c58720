/*
 * Extends the base dependency record with a release type, author, version format, project ID and a
 * multi-version flag, all fixed by the constructor; Main builds one for ProtocolLib and passes it
 * to G_Loader.load.
 */
package me.landeNex.G_Loader;

public class G_Depends extends G_Depend{
	public enum verType {
		Alpha,
		Beta,
		Release
	}
	private String versionFormat = null;
	private String author = null;
	private boolean multiVersionCompatible;
	private int projID;
	/**
	 * The constructor always overwrites this default with its type argument, so a null argument
	 * makes getVerType throw NullPointerException.
	 */
	private verType _verType = verType.Release;
	public G_Depends(String name,String actualVersion,String gameVersion,verType type,String author,String versionFormat,int projectID,boolean multiVersionCompatible)
	{
		super(name,actualVersion,gameVersion);
		setVersionFormat(versionFormat);
		this._verType = type;
		this.author = author;
		this.projID = projectID;
		this.multiVersionCompatible = multiVersionCompatible;
	}
	public String getVersionFormat() {
		return versionFormat;
	}
	private void setVersionFormat(String versionFormat) {
		this.versionFormat = versionFormat;
	}
	/**
	 * Returns the constant's name as text, for example "Release".
	 */
	public String getVerType()
	{
		return _verType.name();
	}
	public String getAuthor() {
		return author;
	}
	public int getProjID() {
		return projID;
	}
	public boolean isMultiVersionCompatible() {
		return multiVersionCompatible;
	}
}
