// Stand-in for Bukkit's Block.
package org.bukkit.block;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;

public class Block {
	World world;
	int x, y, z;
	Material type = Material.AIR;
	Biome biome = Biome.PLAINS;
	public Block(World world, int x, int y, int z) {this.world = world; this.x = x; this.y = y; this.z = z;}
	public World getWorld() {return world;}
	public int getX() {return x;}
	public int getY() {return y;}
	public int getZ() {return z;}
	public Location getLocation() {return new Location(world, x, y, z);}
	public Block getRelative(BlockFace face) {return world.getBlockAt(x + face.x, y + face.y, z + face.z);}
	public BlockState getState() {return new BlockState(this);}
	public Material getType() {return type;}
	public void setType(Material type) {this.type = type;}
	public Biome getBiome() {return biome;}
	public void setBiome(Biome biome) {this.biome = biome;}
	/**
	 * Sets AIR and drops nothing, unlike Bukkit, which also spawns the block's drops.
	 */
	public void breakNaturally() {type = Material.AIR;}
}
