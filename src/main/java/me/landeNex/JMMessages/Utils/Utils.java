package me.landeNex.JMMessages.Utils;

import net.lorrorex.u.jkUtils;

public class Utils {
  /**
   * Extracts the address from a socket string such as "/host:port", or returns null if it doesn't contain three dots.
   */
  public static String formCorrectAddres(final String string) {
    if (Utils.chars(string, '.') != 3) {
      return null;
    }
    return string.substring(1, string.indexOf(":"));
  }

  /**
   * A simple method that counts how many times a char is in a string.
   */
  public static int chars(final String str, final char ch) {
    final char[] c = str.toCharArray();
    int counter = 0;

    for (final char k : c) {
      if (k == ch) {
        counter++;
      }
    }
    return counter;
  }

  /**
   * Throws an exception with the given message.
   */
  public static void forcedException(final String string) throws Exception {
    throw new Exception(string);
  }

  public static String tagToName(final String tag) {
    return tag.replace("[", "").replace("]", "");
  }

  /**
   * Fills "![Version]" in the format with the version, then removes every occurrence of name.
   */
  public static String formVersionBasedJakk(final String versionFormat, final String name, final String version) {
    String ver = jkUtils.jkUtils().formText(versionFormat, "Version=" + version + ";");
    ver = ver.replace(name, "");
    return ver;
  }

  public static String getBukkitVersion(String bukkitVersion) {
    // "1.16.5-R0.1-SNAPSHOT" becomes "1.16.5". The string is cut at the first '-' only when "-R"
    // is present.
    if (bukkitVersion.indexOf("-R") != -1) {
      bukkitVersion = bukkitVersion.substring(0, bukkitVersion.indexOf("-"));
    }
    return bukkitVersion;
  }
}
