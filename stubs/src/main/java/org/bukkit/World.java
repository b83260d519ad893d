// Stand-in for Bukkit's World: blocks kept in memory, AIR until set.
package org.bukkit;

import java.util.HashMap;
import java.util.Map;
import org.bukkit.block.Block;

public class World {
	Map<String, Block> blocks = new HashMap<String, Block>();
	public Block getBlockAt(int x, int y, int z) {
		String key = x + "," + y + "," + z;
		if (!blocks.containsKey(key)) blocks.put(key, new Block(this, x, y, z));
		return blocks.get(key);
	}
	/**
	 * Ignores type; Bukkit's may return false.
	 */
	public boolean generateTree(Location loc, TreeType type) {
		for (int i = 0; i < 5; i++) getBlockAt(loc.x, loc.y + i, loc.z).setType(Material.LOG);
		return true;
	}
}
