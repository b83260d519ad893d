// Stand-in for Bukkit's JavaPlugin.
package org.bukkit.plugin.java;

import java.io.File;
import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.plugin.Plugin;

public class JavaPlugin implements Plugin {
	Server server;
	File dataFolder;
	FileConfiguration config;
	/**
	 * Server.enable must call this before onEnable; Bukkit's loader does it itself.
	 */
	public void init(Server server, File dataFolder) {this.server = server; this.dataFolder = dataFolder;}
	public Server getServer() {return server;}
	public FileConfiguration getConfig() {
		if (config == null) config = new FileConfiguration(new File(dataFolder, "config.yml"), getClass().getResourceAsStream("/config.yml"));
		return config;
	}
	public void saveConfig() {getConfig().save();}
	public void onEnable() {}
	public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {return false;}
}
