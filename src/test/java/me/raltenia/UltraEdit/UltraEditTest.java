/*
 * Runs the stub server in-process against the compiled plugin classes, feeding it a script of
 * player actions and commands through standard input and checking the printed output for expected
 * phrases. Each run starts a new server, plugin instance and world, so in-memory state lasts only
 * for one script, while config.yml on disk persists. The two-argument run swaps in a given config
 * for one script, appends the file as it stands afterwards to the output, and then restores the
 * earlier contents.
 */
package me.raltenia.UltraEdit;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import org.bukkit.Server;
import org.junit.Test;

public class UltraEditTest {
	static final Path CONFIG = Paths.get("plugins/UltraEdit/config.yml");
	/**
	 * Ops the player, holds id 271 and clicks opposite corners (0,60,0) and (1,61,1), which makes
	 * a 2 by 2 by 2 box; this is why the tests below expect 8 blocks.
	 */
	static final String SELECT = "op\nhold 271\nleft 0 60 0\nright 1 61 1\n";

	static String run(String input) throws Exception {
		PrintStream out = System.out;
		ByteArrayOutputStream buf = new ByteArrayOutputStream();
		System.setIn(new ByteArrayInputStream(input.getBytes()));
		System.setOut(new PrintStream(buf));
		try {
			Server.main(new String[] {"target/classes"});
		} finally {
			// Restored even when main throws, so later test output is not swallowed into the
			// buffer.
			System.setOut(out);
		}
		return buf.toString();
	}

	static String run(String config, String input) throws Exception {
		// A blank run first lets the plugin write config.yml, since readAllBytes throws if the
		// file is missing.
		run("");
		byte[] old = Files.readAllBytes(CONFIG);
		Files.write(CONFIG, config.getBytes());
		try {
			return run(input) + new String(Files.readAllBytes(CONFIG));
		} finally {
			Files.write(CONFIG, old);
		}
	}

	static void has(String out, String... parts) {
		// The missing phrase is the assertion message, so a failure names it.
		for (String part : parts) assertTrue(part, out.contains(part));
	}

	@Test
	public void enables() throws Exception {
		has(run(""), "Logblock support enabled");
		String out = run("logblock:\n  enable: false\n", SELECT + "/set stone");
		has(out, "Logblock support not enabled", "set 8 blocks", "false\n  loginstantdig: true\ntoolbind:\n  tree: true\n  instantdig: true");
		assertFalse(out.contains("[LogBlock]"));
	}

	@Test
	public void selectsAndProtects() throws Exception {
		has(run(SELECT + "/set stone\nbreak 0 60 0\nlook 0 60 0\nworld\nright 1 61 1\n/cut"), "Point 1 selected (0,60,0)", "Point 2 selected (1,61,1)", "STONE PLAINS", "make a selection");
	}

	@Test
	public void helps() throws Exception {
		has(run("op\n/ultraedit\n/ultraedit biomes"), "/setbiome [type]", "plains,desert");
	}

	@Test
	public void sets() throws Exception {
		has(run(SELECT + "/set stone\n/set 4\nlook 0 60 0"), "set 8 blocks", "Player AIR > STONE at 1,61,1", "COBBLESTONE PLAINS");
	}

	@Test
	public void cuts() throws Exception {
		has(run(SELECT + "/set stone\n/cut\nlook 1 61 1"), "Cut 8 blocks", "Player STONE > AIR at 0,60,0", "AIR PLAINS");
	}

	@Test
	public void setsBiome() throws Exception {
		has(run(SELECT + "/setbiome desert\nlook 1 61 1"), "changed 8 blocks to biome type desert", "AIR DESERT");
	}

	@Test
	public void growsTree() throws Exception {
		has(run("op\nhold 280\n/toolbind tree birch\nright 5 60 5\nlook 5 61 5"), "LOG");
	}

	@Test
	public void digs() throws Exception {
		String dig = SELECT + "/set stone\nhold 280\n/toolbind instantdig\nleft 0 60 0\n/toolbind instantdig drop\nleft 1 60 0\nlook 0 60 0\nlook 1 60 0";
		has(run(dig), "to instant dig", "Player STONE > AIR at 0,60,0", "AIR PLAINS\nAIR PLAINS");
		assertFalse(run("logblock:\n  loginstantdig: false\n", dig).contains("STONE > AIR"));
	}

	@Test
	public void refuses() throws Exception {
		has(run("/cut\ncut\nop\n/cut\n" + SELECT + "/set\n/set foo\n/setbiome moon\n/toolbind tree oak\n/toolbind instantdig x"), "Only ops", "only be used ingame", "make a selection", "/set [blocktype]", "Unknown block foo", "Unknown biome moon", "Enter a valid tree type", "SubType x");
		// Each of the two disabled binds should print one valid ToolBind refusal, so two matches
		// give three pieces; the appended config keeps the last piece from being dropped as a
		// trailing empty string.
		assertTrue(run("toolbind:\n  tree: false\n  instantdig: false\n", "op\n/toolbind tree birch\n/toolbind instantdig").split("valid ToolBind").length == 3);
	}
}
