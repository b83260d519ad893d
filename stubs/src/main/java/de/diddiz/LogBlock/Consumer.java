// Stand-in for LogBlock's Consumer: prints each block change it is asked to log.
package de.diddiz.LogBlock;

import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.block.BlockState;

public class Consumer {
	public void queueBlockReplace(String player, BlockState before, BlockState after) {log(player, before, after.getType());}
	public void queueBlockBreak(String player, BlockState before) {log(player, before, Material.AIR);}
	void log(String player, BlockState before, Material after) {
		Block b = before.getBlock();
		System.out.println("[LogBlock] " + player + " " + before.getType() + " > " + after + " at " + b.getX() + "," + b.getY() + "," + b.getZ());
	}
}
