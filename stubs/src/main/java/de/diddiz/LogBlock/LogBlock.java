// Stand-in for the LogBlock plugin.
package de.diddiz.LogBlock;

import org.bukkit.plugin.java.JavaPlugin;

public class LogBlock extends JavaPlugin {
	Consumer consumer = new Consumer();
	public Consumer getConsumer() {return consumer;}
}
