// Stand-in for Bukkit's BlockState.
package org.bukkit.block;

import org.bukkit.Material;

public class BlockState {
	Block block;
	Material type;
	/**
	 * Snapshots only the type; Bukkit's state also holds data and can update().
	 */
	public BlockState(Block block) {this.block = block; type = block.type;}
	public Block getBlock() {return block;}
	public Material getType() {return type;}
}
