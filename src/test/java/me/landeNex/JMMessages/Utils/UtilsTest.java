/*
 * Checks helpers of the bundled utility classes against fixed inputs: placeholder filling, the
 * isValid and revUtils string helpers, the plug-in Utils' address, tag and version helpers, page
 * output and forcedException.
 */
package me.landeNex.JMMessages.Utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.jar.JarEntry;
import java.util.jar.JarOutputStream;

import net.lorrorex.u.ReaderType;
import net.lorrorex.u.Types;
import net.lorrorex.u.jkUtils;
import pellatec.utils.string.revUtils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

// The bundled utility calls
public class UtilsTest {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@Test
	public void textAndVersionHelpers() {
		// Values arrive as name=value pairs ended by ';' and fill ![name] placeholders.
		assertEquals("v 3.2.0", jkUtils.jkUtils().formText("v ![Version]", "Version=3.2.0;"));
		// The SIMPLE type fills %name% placeholders from pairs split on ","; the value A\\sB (four
		// backslashes in the Java literal) comes out as "A B".
		assertEquals("A B-2", new jkUtils(Types.SIMPLE, ReaderType.AcReader, false, ",").formText("%a%-%b%", "a=A\\\\sB,b=2"));
		assertEquals("Bob", new jkUtils(Types.PHP, ReaderType.AcReader, false, "x").formText("$name", "name=Bob;"));
		// Pairs are split on ':' here, and c has no value, so ![c] stays in the text.
		assertEquals("1 2 ![c]", net.lorrorex.u.Utils.formText("![a] ![b] ![c]", "a=1:b=2:c"));
		assertTrue(net.lorrorex.u.Utils.isValid("abcdefgh12"));
		assertFalse(net.lorrorex.u.Utils.isValid("abcdefg123"));
		assertFalse(net.lorrorex.u.Utils.isValid("abcdefghi1"));
		// IndexOfIn gives the text after the last separator and IndexOfInt its index, 4 in
		// "a.b.c"; without a separator they give null and -1.
		assertEquals("c", revUtils.IndexOfIn("a.b.c", "."));
		assertEquals(4, revUtils.IndexOfInt("a.b.c", "."));
		assertNull(revUtils.IndexOfIn("abc", "."));
		assertEquals(-1, revUtils.IndexOfInt("abc", "."));
		// The leading "/" and the ":port" are dropped; a host name in place of a numeric address
		// gives null.
		assertEquals("127.0.0.1", Utils.formCorrectAddres("/127.0.0.1:25565"));
		assertNull(Utils.formCorrectAddres("/localhost:25565"));
		assertEquals("JMMessages", Utils.tagToName("[JMMessages]"));
		assertEquals("1.8.8", Utils.getBukkitVersion("1.8.8-R0.1-SNAPSHOT"));
		assertEquals("1.8.8", Utils.getBukkitVersion("1.8.8"));
		// The name passed in is removed from the format, leaving the space before the version.
		assertEquals(" 3.2.0", Utils.formVersionBasedJakk("ProtocolLib ![Version]", "ProtocolLib", "3.2.0"));
	}

	@Test
	public void pageAndException() throws Exception {
		StringWriter page = new StringWriter();
		net.lorrorex.u.Utils.showHtmlPageInternal("plugin.yml", new PrintWriter(page, true));
		assertTrue(page.toString().startsWith("name: JMMessages"));
		page = new StringWriter();
		// A missing page writes nothing rather than throwing.
		net.lorrorex.u.Utils.showHtmlPageInternal("missing.html", new PrintWriter(page, true));
		assertEquals("", page.toString());
		// From a jar in a folder whose name has a space, the page is read beside the jar
		File pages = folder.newFolder("pages here");
		File jar = new File(pages, "u.jar");
		try (JarOutputStream out = new JarOutputStream(new FileOutputStream(jar))) {
			out.putNextEntry(new JarEntry("net/lorrorex/u/Utils.class"));
			out.write(Files.readAllBytes(Paths.get("target/classes/net/lorrorex/u/Utils.class")));
		}
		Files.write(new File(pages, "page.html").toPath(), "<p>page</p>".getBytes("UTF-8"));
		page = new StringWriter();
		// The null parent keeps the test class path out, so this copy of Utils comes only from the
		// jar; File.toURI writes the space in its path as %20.
		try (URLClassLoader loader = new URLClassLoader(new URL[] {jar.toURI().toURL()}, null)) {
			loader.loadClass("net.lorrorex.u.Utils").getMethod("showHtmlPageInternal", String.class, PrintWriter.class)
					.invoke(null, "page.html", new PrintWriter(page, true));
		}
		assertEquals("<p>page</p>", page.toString().trim());
		try {
			// Returning from the catch is the pass; reaching the throw below means nothing was
			// thrown.
			Utils.forcedException("boom");
		} catch (Exception e) {
			assertEquals("boom", e.getMessage());
			return;
		}
		throw new AssertionError("no exception");
	}
}
