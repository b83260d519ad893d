// Stand-in for Bukkit's Player.
package org.bukkit.entity;

import org.bukkit.World;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.ItemStack;

public class Player extends CommandSender {
	/**
	 * Public so the stub server can swap worlds; Bukkit moves players by teleporting.
	 */
	public World world;
	ItemStack hand = new ItemStack(0);
	public Player(String name, World world) {super(name, false); this.world = world;}
	public World getWorld() {return world;}
	public ItemStack getItemInHand() {return hand;}
	public void setItemInHand(ItemStack item) {hand = item;}
}
