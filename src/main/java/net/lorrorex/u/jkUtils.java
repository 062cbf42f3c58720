/*
 * Fills templates by replacing placeholder tokens with values. The constructor fixes the separator
 * between "key=value" pairs and, from a Types value, the token pattern whose "_" stands for the
 * key. formText then splits the pairs and substitutes each one into the text, while the two static
 * jkUtils factories supply default settings.
 */
package net.lorrorex.u;

public class jkUtils {
  /**
   * Variables
   */

  private ReaderType reader = ReaderType.OptimizedJakkER;
  private String pre;
  private String sepTag = ";";
  /**
   * In formText, this literal two-character text is turned into a real space after ordinary spaces
   * have been removed from the pairs; calling space() replaces it.
   */
  private String space = "\\\\s";

  private boolean debug = false;

  public jkUtils(final Types type, final ReaderType rt, final boolean debug,
		  final String sepTag) {
	  // A custom separator is kept only if it avoids the characters used in token patterns,
	  // spaces, letters and digits; otherwise ";" stays.
	  if(!sepTag.contains("!") && !sepTag.contains("[") && !sepTag.contains("]")
			  && !sepTag.contains("_") && !sepTag.contains("%") && !sepTag.contains("@") && !sepTag.contains("{")
			  && !sepTag.contains("}") && !sepTag.contains(".") && !sepTag.contains(":") && !sepTag.contains("$")
			  && !sepTag.contains(" ") && val(sepTag)) {
		    this.sepTag = sepTag;
		  }
	   else {
		  new Throwable("Error, don't use sepTag: !, [], _, %, {}, @, ., :, $, space, letters, numbers");
	  }
	  this.debug = debug;
		  this.reader = rt;
		    switch (type) {
		    case SIMPLE:
		      pre = "%_%";
		      break;
		    case MULTI:
		      pre = "!{_}";
		      break;
		    case PHP:
		      pre = "$_";
		      break;
		    case Jakk:
		      pre = ":[@accessor.val.withtag:_]";
		      break;
		    case AccessorTypeZ:
		      pre = "![val:_]";
		      break;
		    default:
		    case DEFAULT:
		      pre = "![_]";
		      break;
		    }
  }

  /**
   * Returns false as soon as any letter or digit appears, so an empty string passes.
   */
  private boolean val(final String str) {
    for (final char c : str.toCharArray()) {
      if (Character.isLetterOrDigit(c)) {
        return false;
      }
    }
    return true;
  }

  public static jkUtils jkUtils(final Types type, final ReaderType rt) {

    return new jkUtils(
      type,
      rt,
      false, ";"
    );
  }

  /**
   * Factory methods
   */

  public static jkUtils jkUtils() {

	  return new jkUtils(
      Types.DEFAULT,
      ReaderType.OptimizedJakkER,
      false, ";"
    );
  }

  public String formText(String text, String vals) {
    String[] buffer0;

    vals = vals.replace(" ", "");

    vals = vals.replace(space, " ");

    // split reads sepTag as a regular expression, not as plain text.
    buffer0 = vals.split(sepTag);
    for (int h = 0; h < buffer0.length; h++) {
      if (debug) {
        System.out.println("Separado por " + sepTag);
      }
      String[] buffer = buffer0[h].split("=");
      if (debug) {
        System.out.println(buffer0[h]);
      }
      try {
        if (debug) {
          System.out.println("Tentando fazer replace");
        }
        if (debug) {
          System.out.println(buffer[0] + " " + buffer[1]);
        }
        if (debug) {
          System.out.println(pre.replace("_", buffer[0]) + " " + buffer[1]);
        }
        // With DEFAULT, formText("Hi ![n]", "n=Bob") gives "Hi Bob"; a pair without "=" fails on
        // buffer[1] and is skipped.
        text = text.replace(pre.replace("_", buffer[0]), buffer[1]);
      } catch (final Exception e) {
        if (debug) {
          System.out.println("Uma excecao: " + e.toString());
        }
      }
    }
    return text;
  }

  public ReaderType getReader() {
    return reader;
  }

  public void space(final String l) {
    space = l;
  }
}
