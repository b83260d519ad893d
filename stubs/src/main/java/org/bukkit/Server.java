// Stand-in for the Minecraft server: loads the given plugin jars and plays one player from standard input.
package org.bukkit;

import de.diddiz.LogBlock.LogBlock;
import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import org.bukkit.block.Block;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class Server {
	PluginManager pluginManager = new PluginManager();
	public PluginManager getPluginManager() {return pluginManager;}

	void enable(String name, JavaPlugin plugin) {
		plugin.init(this, new File("plugins", name));
		pluginManager.plugins.put(name, plugin);
		plugin.onEnable();
	}

	/**
	 * Bukkit's Server is an interface with no main. This stub enables LogBlock, loads each folder
	 * or jar in args through its plugin.yml, then plays one player from stdin: op/deop, hold id,
	 * world (fresh empty world), left/right/break/look x y z, or a command, sent from the player
	 * with a leading slash and from the console otherwise. Errors print and the script continues.
	 */
	public static void main(String[] args) throws Exception {
		Server server = new Server();
		Map<String, JavaPlugin> owners = new HashMap<String, JavaPlugin>();
		Map<String, String> usages = new HashMap<String, String>();
		server.enable("LogBlock", new LogBlock());
		for (String jar : args) {
			URLClassLoader loader = new URLClassLoader(new URL[] {new File(jar).toURI().toURL()});
			Map<String, Object> yml = (Map<String, Object>) new Yaml().load(loader.findResource("plugin.yml").openStream());
			JavaPlugin plugin = (JavaPlugin) loader.loadClass((String) yml.get("main")).newInstance();
			Map<String, Map<String, String>> commands = (Map<String, Map<String, String>>) yml.get("commands");
			for (String name : commands.keySet()) {
				owners.put(name, plugin);
				usages.put(name, commands.get(name).get("usage"));
			}
			server.enable((String) yml.get("name"), plugin);
		}
		World world = new World();
		Player player = new Player("Player", world);
		CommandSender console = new CommandSender("CONSOLE", true);
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		for (String line; (line = in.readLine()) != null;) {
			String[] w = line.trim().split(" +");
			String a = w[0];
			try {
				if (a.matches("op|deop")) {
					player.setOp(a.equals("op"));
				} else if (a.equals("hold")) {
					player.setItemInHand(new ItemStack(Integer.parseInt(w[1])));
				} else if (a.equals("world")) {
					player.world = world = new World();
				} else if (a.matches("left|right|break|look")) {
					Block block = world.getBlockAt(Integer.parseInt(w[1]), Integer.parseInt(w[2]), Integer.parseInt(w[3]));
					if (a.equals("look")) {
						System.out.println(block.getType() + " " + block.getBiome());
					} else if (a.equals("break")) {
						BlockBreakEvent event = new BlockBreakEvent(player);
						server.pluginManager.callEvent(event);
						if (!event.isCancelled()) block.setType(Material.AIR);
					} else {
						server.pluginManager.callEvent(new PlayerInteractEvent(player, Action.valueOf(a.toUpperCase() + "_CLICK_BLOCK"), block));
					}
				} else if (!a.isEmpty()) {
					CommandSender sender = a.startsWith("/") ? player : console;
					String name = a.replace("/", "").toLowerCase();
					JavaPlugin plugin = owners.get(name);
					if (plugin == null) {
						sender.sendMessage("Unknown command");
					} else if (!plugin.onCommand(sender, new Command(name), name, Arrays.copyOfRange(w, 1, w.length))) {
						sender.sendMessage(usages.get(name));
					}
				}
			} catch (Exception e) {
				System.out.println("Error: " + e);
			}
		}
	}
}
