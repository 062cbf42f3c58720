/*
 * Static helpers that copy a text file found beside the code location into a writer, fill "![key]"
 * placeholders from "key=value" pairs split on ":", and check password strength.
 */
package net.lorrorex.u;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.PrintWriter;
import java.net.URI;
import java.net.URL;

public class Utils {
  /**
   * The "_" is replaced by each key, so the key "a" matches "![a]".
   */
  public static String prefix = "![_]";

  public static void showHtmlPageInternal(String htmlPage, final PrintWriter p) {
    final URL location = Utils.class.getProtectionDomain().getCodeSource().getLocation();
    // When the code runs from a jar file, the path resolves against the jar's folder; otherwise it
    // resolves against the classes directory itself.
    final File code = new File(URI.create(location.toString()));
    htmlPage = new File(code.isFile() ? code.getParentFile() : code, htmlPage).getPath();
    BufferedReader br = null;
    try {

      String sCurrentLine;

      br = new BufferedReader(new FileReader(htmlPage));

      while ((sCurrentLine = br.readLine()) != null) {
        p.println(sCurrentLine);
      }

    } catch (final IOException e) {
      e.printStackTrace();
    } finally {
      try {
        if (br != null) {
          br.close();
        }
      } catch (final IOException ex) {
        ex.printStackTrace();
      }
    }
  }

  public static String formText(String text, final String vals) {
    final String[] buffer0 = vals.split(":");
    for (int h = 0; h < buffer0.length; h++) {
      System.out.println("Separado por :");
      final String[] buffer = buffer0[h].split("=");
      System.out.println(buffer0[h]);
      try {
        System.out.println("Tentando fazer replace");
        System.out.println(buffer[0] + " " + buffer[1]);
        // For example, formText("Hi ![n]", "n=Bob") returns "Hi Bob". A pair with no "=" fails on
        // buffer[1], and that exception is caught and printed, so the remaining pairs still apply.
        text = text.replace(prefix.replace("_", buffer[0]), buffer[1]);
      } catch (final Exception e) {
        System.out.println("Uma excecao: " + e.toString());
      }
    }
    return text;
  }

  public static boolean isValid(final String password) {

	    if (password.length() < 8) {
	      return false;
	    }

	    int numbers = 0, letters = 0;

	    final char[] c = password.toCharArray();

	    for (final char x : c) {
	      if (Character.isLetter(x)) {
	        letters++;
	      }
	      if (Character.isDigit(x)) {
	        numbers++;
	      }
	    }

	    // Requires at least 8 letters and 2 digits: "abcdefgh12" passes, but "abcdefg123" has only
	    // 7 letters and fails.
	    if (letters < 8 || numbers < 2) {
	      return false;
	    }

	    return true;
	  }
}
