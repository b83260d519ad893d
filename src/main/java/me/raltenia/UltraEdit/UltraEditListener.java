/*
 * Records each player's two corners from block clicks made while holding item id 271, and runs a
 * player's toolbind action on block clicks. The three maps are also read and filled by
 * UltraEdit.onCommand, which writes the bind strings this class splits. Block breaks with item 271
 * are cancelled, so left-clicking to pick point 1 leaves the block in place.
 */
package me.raltenia.UltraEdit;

import java.util.HashMap;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.TreeType;
import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.player.PlayerInteractEvent;

public class UltraEditListener implements Listener {
	public UltraEdit plugin;
	
	public UltraEditListener(UltraEdit instance) {
		plugin = instance;
	}
	
	/**
	 * Keyed by the Player object, one entry per player; nothing here removes entries.
	 */
	HashMap<Player, Location> selection1 = new HashMap<Player, Location>();
	HashMap<Player, Location> selection2 = new HashMap<Player, Location>();
	HashMap<Player, String> toolbinds = new HashMap<Player, String>();
	
	@EventHandler
	public void onPlayerInteract(PlayerInteractEvent event) {
		Player player = event.getPlayer();
		Block block = event.getClickedBlock();
		Action action = event.getAction();
		// Left click sets point 1 and right click sets point 2; both actions always carry a
		// clicked block.
		if (player.getItemInHand().getTypeId() == 271) {
			if (action == Action.LEFT_CLICK_BLOCK) {
				player.sendMessage(plugin.prefix + "Point 1 selected (" + block.getX() + "," + block.getY() + "," + block.getZ() + ")");
				selection1.put(player, block.getLocation());
			} else if (action == Action.RIGHT_CLICK_BLOCK) {
				player.sendMessage(plugin.prefix + "Point 2 selected (" + block.getX() + "," + block.getY() + "," + block.getZ() + ")");
				selection2.put(player, block.getLocation());
			}
		}
		if (toolbinds.containsKey(player)) {
			String[] spl = toolbinds.get(player).split(":");
			// The bind fires only while the player holds the item type recorded when it was set.
			if (player.getItemInHand().getTypeId() == Integer.parseInt(spl[0])) {
				if (action == Action.RIGHT_CLICK_BLOCK) {
					if (spl[1].equalsIgnoreCase("tree")) {
						// The tree grows on the block above the one clicked; spl[2] was checked
						// with TreeType.valueOf when the bind was made.
						block.getWorld().generateTree(block.getRelative(BlockFace.UP).getLocation(), TreeType.valueOf(spl[2]));
					}
				} else if (action == Action.LEFT_CLICK_BLOCK) {
					if (spl[1].equalsIgnoreCase("instantdig")) {
						if (plugin.lbconsumer != null && (plugin.getConfig().getBoolean("logblock.loginstantdig"))) {
							// Logged before the change, so the recorded state is the block being
							// removed.
							plugin.lbconsumer.queueBlockBreak(player.getName(), block.getState());
						}
						if (spl[2].equalsIgnoreCase("nodrop")) {
							block.setType(Material.AIR);
						} else if (spl[2].equalsIgnoreCase("drop")) {
							// breakNaturally drops the block's items, while nodrop only sets the
							// block to air.
							block.breakNaturally();
						}
					}
				}
			}
		}
	}

	@EventHandler
	public void onBlockBreak(BlockBreakEvent event) {
		if (event.getPlayer().getItemInHand().getTypeId() == 271) {
			event.setCancelled(true);
		}
	}
}
