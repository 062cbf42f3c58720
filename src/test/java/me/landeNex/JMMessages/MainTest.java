/*
 * Runs the JMMessages plug-in end to end on a ConsoleServer, which loads the compiled plug-in from
 * target/classes and keeps its data in a temporary folder. chat sends one message past
 * ProtocolLib's packet listeners and returns the text that reached the client, so a test sees
 * whether the plug-in rewrote, cancelled or kept it. command runs a /cms line and joins the
 * replies. Tests that need rules call writeConfig before start, because the plug-in's config.yml
 * is read when the server loads it.
 */
package me.landeNex.JMMessages;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import com.comphenix.protocol.ProtocolLibrary;

import console.ConsolePlayer;
import console.ConsoleServer;

import org.json.simple.JSONValue;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

// Each job through the plug-in as the stand-in server loads it from target/classes through plugin.yml
public class MainTest {
	private static final String V1_8 = "1.8.8-R0.1-SNAPSHOT";
	/**
	 * The tests show how each condition kind behaves: endswith and startswith ignore case ("Good
	 * BYE" gives Later, "hello all" gives Hi). "Ping" takes the ping rule, which is listed before
	 * pingAnyCase. changeto=null cancels the message.
	 */
	private static final String RULES = "Options:\n  Messages:\n    ChangeInternalError: false\n"
			+ "Message:\n  UnknownCommand: '&cNo such command'\n  Registry: [bye, ping, pingAnyCase, hide, greet]\n  Changer:\n"
			+ "    bye: endswith=Bye;changeto=Later\n    ping: equals=Ping;changeto=Pong\n    pingAnyCase: equalsIgnoreCase=Ping;changeto=pong!\n"
			+ "    hide: contains=secret;changeto=null\n    greet: startswith=Hello;changeto=Hi\n";

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();
	/**
	 * Holds the JSON of each message the client got, in order, or "(cancelled)"; chat and command
	 * remove what they read.
	 */
	private final List<String> client = new ArrayList<String>();
	private final List<String> log = new ArrayList<String>();
	/**
	 * Keeps only each record's message text; the "Minecraft" and plug-in loggers pass their
	 * records up to the root logger, where captureLog attaches this handler.
	 */
	private final Handler handler = new Handler() {
		public void publish(LogRecord record) {
			log.add(record.getMessage());
		}

		public void flush() {
		}

		public void close() {
		}
	};
	private ConsoleServer server;
	private ConsolePlayer player;

	@Before
	public void captureLog() {
		Logger.getLogger("").addHandler(handler);
	}

	/**
	 * Detaches the handler so that later tests don't keep filling this instance's list.
	 */
	@After
	public void releaseLog() {
		Logger.getLogger("").removeHandler(handler);
	}

	/**
	 * Each call builds a fresh server, which also replaces the one Bukkit returns. Calling it
	 * again after disablePlugins therefore acts as a restart that rereads config.yml. With
	 * protocolLib false, the player's messages skip every listener.
	 */
	private void start(String version, boolean protocolLib) throws Exception {
		server = new ConsoleServer(version, protocolLib, folder.getRoot());
		server.load(new File("target/classes"));
		server.enablePlugins();
		player = new ConsolePlayer(server.protocolLib, true, client::add);
	}

	private File configFile() {
		return new File(folder.getRoot(), "JMMessages/config.yml");
	}

	private void writeConfig(String yaml) throws Exception {
		configFile().getParentFile().mkdirs();
		Files.write(configFile().toPath(), yaml.getBytes("UTF-8"));
	}

	private String config() throws Exception {
		return new String(Files.readAllBytes(configFile().toPath()), "UTF-8");
	}

	// The text of a message that reached the player's client, null for a cancelled one
	private String text(String json) {
		return json.equals("(cancelled)") ? null : (String) ((Map<?, ?>) JSONValue.parse(json)).get("text");
	}

	/**
	 * Delivery is synchronous, so the reply is the first entry; remove(0) throws if nothing
	 * reached the client.
	 */
	private String chat(String message) {
		player.sendMessage(message);
		return text(client.remove(0));
	}

	/**
	 * Joins the texts of every message sent while the command ran; a cancelled one would add
	 * "null".
	 */
	private String command(String line) {
		server.dispatchCommand(player, line);
		StringBuilder texts = new StringBuilder();
		for (String json : client) {
			texts.append(text(json));
		}
		client.clear();
		return texts.toString();
	}

	@Test
	public void enableWritesDefaultsAndLoadsTheRulesInConfig() throws Exception {
		// greet is a valid rule, broken has no condition form and missing has no Changer entry.
		// The two faulty names are only logged, and greet still loads.
		writeConfig("Message:\n  Registry: [greet, broken, missing]\n  Changer:\n    greet: contains=Welcome;changeto=Hi\n    broken: Welcome\n");
		start(V1_8, true);
		assertTrue(config().contains("    ChangeUnknownCommand: true\n"));
		assertTrue(config().contains("  NoPermission: You don't have permissions.\n"));
		assertEquals("Hi", chat("welcome back"));
		// ChangeInternalError is not set here and the internal-error text is rewritten, unlike
		// under RULES, which turns the option off.
		assertEquals("Internal error occured.", chat("An internal error occurred while attempting to perform this command"));
		assertTrue(log.contains("Loaded greet"));
		assertTrue(log.contains("Error, message broken can't be found or has an error."));
		assertTrue(log.contains("Error, message missing can't be found or has an error."));
	}

	@Test
	public void withoutProtocolLibEnableStopsBeforeTheListener() throws Exception {
		// Built before start, so a protocol manager exists although ProtocolLib is not installed.
		// A listener added anyway would sit on this instance, and the chat below would come back
		// rewritten.
		ProtocolLibrary stale = new ProtocolLibrary();
		start(V1_8, false);
		assertTrue(log.contains("ProtocolLib 3.2.0 by aadnk is needed (BukkitDev project 45564)."));
		assertFalse(config().contains("Registry"));
		player = new ConsolePlayer(stale, true, client::add);
		assertEquals("Sorry, you don't have permission.", chat("Sorry, you don't have permission."));
	}

	@Test
	public void changeStoresTheRuleAndItWorksAtOnceAndAfterARestart() throws Exception {
		start(V1_8, true);
		// Double underscores become spaces, so the rule stores "Hello there" and "Hi you".
		assertTrue(command("cms change greet contains Hello__there Hi__you").contains("Created"));
		assertTrue(config().contains("  Registry:\n  - greet\n"));
		assertTrue(config().contains("    greet: contains=Hello there;changeto=Hi you\n"));
		// contains ignores case here too.
		assertEquals("Hi you", chat("well, hello there"));
		server.disablePlugins();
		start(V1_8, true);
		assertEquals("Hi you", chat("well, hello there"));
	}

	@Test
	public void changeAnswersMistakes() throws Exception {
		start(V1_8, true);
		assertTrue(command("cms change a like x y").contains("Conditions: "));
		assertTrue(command("cms change a contains").contains("/cms change [Name] [Condition] [Message] [Newer]"));
		assertTrue(command("cms change a contains x y").contains("Created"));
		assertTrue(command("cms change a contains x z").contains("a already on registry list."));
		// A non-op player has no permissions, and the plug-in answers with its own message instead
		// of the usage.
		player = new ConsolePlayer(server.protocolLib, false, client::add);
		assertEquals("You don't has permission to use: /cms change", command("cms change b contains x y"));
	}

	@Test
	public void removeDropsTheRule() throws Exception {
		start(V1_8, true);
		command("cms change greet contains hello Hi");
		assertTrue(command("cms remove greet").contains("Removed"));
		assertEquals("hello", chat("hello"));
		assertFalse(config().contains("greet"));
		assertTrue(command("cms remove greet").contains("can't be found on registry list."));
	}

	@Test
	public void chatComponentsAreRewrittenOnA17Server() throws Exception {
		writeConfig(RULES);
		start(V1_8, true);
		assertEquals("\u00A7cNo such command", chat("Unknown command. Type \"/help\" for help."));
		// Passes unchanged because RULES turns ChangeInternalError off.
		assertEquals("An internal error occurred while attempting to perform this command", chat("An internal error occurred while attempting to perform this command"));
		// The server's no-permission text becomes the NoPermission default written at enable.
		assertEquals("You don't have permissions.", chat("Sorry, you don't have permission."));
		assertEquals("Later", chat("Good BYE"));
		assertEquals("Pong", chat("Ping"));
		assertEquals("pong!", chat("PING"));
		assertEquals("Hi", chat("hello all"));
		// changeto=null cancels the packet, so nothing reaches the client.
		assertNull(chat("the secret word"));
		assertEquals("nothing to change", chat("nothing to change"));
	}

	@Test
	public void packetStringsAreRewrittenOnAnOlderServer() throws Exception {
		writeConfig(RULES);
		start("1.6.4-R2.0", true);
		assertEquals("\u00A7cNo such command", chat("Unknown command. Type \"/help\" for help."));
		// The older server's wording of the no-permission text is recognised as well.
		assertEquals("You don't have permissions.", chat("I'm sorry, but you do not have permission to perform this command."));
		// Set on the live configuration, with no save or reload, the option already applies to the
		// next message.
		server.getPlugin("JMMessages").getConfig().set("Options.Messages.ChangeInternalError", true);
		assertEquals("Internal error occured.", chat("An internal error occurred while attempting to perform this command"));
		assertEquals("Hi", chat("Hello all"));
		assertNull(chat("the secret word"));
		assertEquals("nothing to change", chat("nothing to change"));
	}

	@Test
	public void disableLetsMessagesPass() throws Exception {
		writeConfig(RULES);
		start(V1_8, true);
		// After disabling, the message passes unchanged, so no rewriting listener stays active.
		server.disablePlugin(server.getPlugin("JMMessages"));
		assertEquals("hello all", chat("hello all"));
	}
}
