/*
 * Lets ops clear, fill or change the biome of a box between two points each player picks, and bind
 * a held item to a tree-growing or instant-dig action. Points and binds live in maps on the shared
 * listener. onCommand reads them, sorts the two corners into the low/high fields, then acts by
 * command name. When LogBlock is present and enabled in config, each block change is queued to its
 * consumer with the before and after state.
 */
package me.raltenia.UltraEdit;

import de.diddiz.LogBlock.Consumer;
import de.diddiz.LogBlock.LogBlock;

import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.TreeType;
import org.bukkit.World;
import org.bukkit.block.Biome;
import org.bukkit.block.Block;
import org.bukkit.block.BlockState;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

public class UltraEdit extends JavaPlugin {
	/**
	 * Stays null unless LogBlock was found and enabled in onEnable; every logging branch checks
	 * for null before using it.
	 */
	public Consumer lbconsumer = null;
	public Plugin lb = null;
	String prefix = ChatColor.BLUE + "[UltraEdit] ";
	/**
	 * Inclusive bounds of the selection, recomputed at the start of every player command and read
	 * by getAmount; they are plugin-wide fields, not kept per player.
	 */
	int lowx = 0;
	int highx = 0;
	int lowy = 0;
	int highy = 0;
	int lowz = 0;
	int highz = 0;
	public UltraEditListener ueListener = new UltraEditListener(this);

	public void onEnable() {
		// Copying defaults and saving writes any missing config keys, such as logblock.enable,
		// before they are read below.
		getConfig().options().copyDefaults(true);
		saveConfig();
		PluginManager pm = this.getServer().getPluginManager();
		Plugin lb = pm.getPlugin("LogBlock");
		// Either a missing plugin or a false config flag leaves lbconsumer null, so edits then run
		// without logging.
		if ((lb == null) || (!this.getConfig().getBoolean("logblock.enable"))) {
			System.out.println(prefix + "Logblock support not enabled");
		} else {
			lbconsumer = ((LogBlock)lb).getConsumer();
			System.out.println(prefix + "Logblock support enabled");
		}
		// Without this registration no clicks are seen, so no points or binds would ever be
		// recorded.
		this.getServer().getPluginManager().registerEvents(ueListener, this);
	}

	public void onDisable() {
	}

	public boolean onCommand(CommandSender sender, Command command, String commandLabel, String[] args) {
		if (sender instanceof Player) {
			if (!sender.isOp()) {
				sender.sendMessage(prefix + "Only ops can use UltraEdit");
				return true;
			}
			Player player = (Player)sender;
			// (0, 256, 0) marks a point that has not been selected yet
			if (!ueListener.selection1.containsKey(player)) {
				ueListener.selection1.put(player, new Location(player.getWorld(), 0, 256, 0));
			}
			if (!ueListener.selection2.containsKey(player)) {
				ueListener.selection2.put(player, new Location(player.getWorld(), 0, 256, 0));
			}
			Location selection1 = ueListener.selection1.get(player);
			Location selection2 = ueListener.selection2.get(player);
			World world = selection1.getWorld();
			// If the two points are in different worlds, the second is reset to the sentinel in
			// the first world, so the edit commands ask for a new selection.
			if (!world.equals(selection2.getWorld())) {
				selection2 = new Location(world, 0, 256, 0);
			}
			int x1 = selection1.getBlockX();
			int y1 = selection1.getBlockY();
			int z1 = selection1.getBlockZ();
			int x2 = selection2.getBlockX();
			int y2 = selection2.getBlockY();
			int z2 = selection2.getBlockZ();
			// Corners (5,70,-3) and (2,64,1) give x 2..5, y 64..70 and z -3..1, so the loops below
			// run low to high whichever order the points were clicked.
			lowx = Math.min(x1, x2);
			highx = Math.max(x1, x2);
			lowy = Math.min(y1, y2);
			highy = Math.max(y1, y2);
			lowz = Math.min(z1, z2);
			highz = Math.max(z1, z2);
			if (command.getName().equalsIgnoreCase("ultraedit")) {
				if ((args.length == 1) && (args[0].equalsIgnoreCase("biomes"))) {
					String biomelist = "";
					for (Biome bio : Biome.values()) {
						biomelist += bio + ",";
					}
					// Drops the trailing comma added after the last biome.
					biomelist = biomelist.substring(0, biomelist.length() - 1);
					player.sendMessage(prefix + biomelist.toLowerCase());
					return true;
				}
				// Any other arguments, or none, show the usage list.
				player.sendMessage(prefix + "/ultraedit");
				player.sendMessage(prefix + "/ultraedit biomes");
				player.sendMessage(prefix + "/set [blocktype]");
				player.sendMessage(prefix + "/setbiome [type]");
				player.sendMessage(prefix + "/cut");
				player.sendMessage(prefix + "/toolbind [type/tree/instantdig] [subtype/treetype]");
			}
			if (command.getName().equalsIgnoreCase("toolbind")) {
				if (args.length < 1) {
					return false;
				} else if (args[0].equalsIgnoreCase("tree") && (this.getConfig().getBoolean("toolbind.tree"))) {
					try {
						// Used only to check the name: an unknown tree type throws, and a missing
						// second argument throws on args[1], so both reach the catch below.
						TreeType.valueOf(args[1].toUpperCase());
						// Stored as itemId:action:subtype, the format the listener splits on ':';
						// each player holds one bind, so a new one replaces the old.
						ueListener.toolbinds.put(player, player.getItemInHand().getTypeId() + ":tree:" + args[1].toUpperCase());
						player.sendMessage(prefix + "ToolBind set to treetype " + args[1]);
					} catch(Exception ex) {
						player.sendMessage(prefix + "Enter a valid tree type");
					}
				} else if (args[0].equalsIgnoreCase("instantdig") && (this.getConfig().getBoolean("toolbind.instantdig"))) {
					// Only the exact subtype drop gives a dropping dig; no subtype, or more than
					// two arguments, sets nodrop.
					if (args.length == 2) {
						if (args[1].equalsIgnoreCase("drop")) {
							ueListener.toolbinds.put(player, player.getItemInHand().getTypeId() + ":instantdig:drop");
							player.sendMessage(prefix + "ToolBind set to instant dig");
						} else {
							player.sendMessage(prefix + "Unknown ToolBind SubType " + args[1]);
						}
					} else {
						ueListener.toolbinds.put(player, player.getItemInHand().getTypeId() + ":instantdig:nodrop");
						player.sendMessage(prefix + "ToolBind instantdig enabled");
					}
				} else {
					// Reached for an unknown action or one whose toolbind config flag is false.
					player.sendMessage(prefix + "Enter a valid ToolBind");
					return true;
				}
			}
			if (command.getName().equalsIgnoreCase("cut")) {
				// Either corner still at the sentinel means the selection is incomplete.
				if (((selection1.getBlockX() == 0) && (selection1.getBlockY() == 256) && (selection1.getBlockZ() == 0)) || ((selection2.getBlockX() == 0) && (selection2.getBlockY() == 256) && (selection2.getBlockZ() == 0))) {
					player.sendMessage(prefix + "make a selection");
					return true;
				}
				// With LogBlock the state is captured before each change, so the log holds both
				// the old and the new block.
				for (int y = lowy; y <= highy; y++) {
					for (int x = lowx; x <= highx; x++) {
						for (int z = lowz; z <= highz; z++) {
							Block block = world.getBlockAt(x, y, z);
							if (lbconsumer != null) {
								BlockState before = block.getState();
								block.setType(Material.AIR);
								lbconsumer.queueBlockReplace(player.getName(), before, block.getState());
							} else {
								block.setType(Material.AIR);
							}
						}
					}
				}
				// The count is the full box size, including blocks that were already air.
				player.sendMessage(prefix + "Cut " + getAmount() + " blocks");
				return true;
			}
			if (command.getName().equalsIgnoreCase("set")) {
				if (((selection1.getBlockX() == 0) && (selection1.getBlockY() == 256) && (selection1.getBlockZ() == 0)) || ((selection2.getBlockX() == 0) && (selection2.getBlockY() == 256) && (selection2.getBlockZ() == 0))) {
					player.sendMessage(prefix + "make a selection");
				} else {
					if (args.length < 1) {
						return false;
					}
					try {
						Material mat = null;
						try {
							// A numeric argument is looked up as a block id; anything else fails
							// parseInt and is matched by name. Either lookup may return null,
							// which is handled below.
							mat = Material.getMaterial(Integer.parseInt(args[0]));
						} catch (NumberFormatException nfe) {
							mat = Material.matchMaterial(args[0].toUpperCase());
						}
						if (mat != null) {
							for (int y = lowy; y <= highy; y++) {
								for (int x = lowx; x <= highx; x++) {
									for (int z = lowz; z <= highz; z++) {
										Block block = world.getBlockAt(x, y, z);
										if (lbconsumer != null) {
											BlockState before = block.getState();
											block.setType(mat);
											lbconsumer.queueBlockReplace(player.getName(), before, block.getState());
										} else {
											block.setType(mat);
										}
									}
								}
							}
							player.sendMessage(prefix + "set " + getAmount() + " blocks");
							return true;
						} else {
							player.sendMessage(prefix + "Unknown block " + args[0]);
						}
					} catch (Exception e) {
						// Any failure while placing blocks lands here; the loop may already have
						// changed part of the area.
						player.sendMessage(prefix + "Unknown error");
					}
				}
			}
			if (command.getName().equalsIgnoreCase("setbiome")) {
				if (((selection1.getBlockX() == 0) && (selection1.getBlockY() == 256) && (selection1.getBlockZ() == 0)) || ((selection2.getBlockX() == 0) && (selection2.getBlockY() == 256) && (selection2.getBlockZ() == 0))) {
					player.sendMessage(prefix + "make a selection");
				} else {
					if (args.length < 1) {
						return false;
					}
					try {
						for (int y = lowy; y <= highy; y++) {
							for (int x = lowx; x <= highx; x++) {
								for (int z = lowz; z <= highz; z++) {
									Block block = world.getBlockAt(x, y, z);
									// The name is parsed inside the loop, so an unknown biome
									// throws on the first block, before anything changes, and is
									// reported by the catch.
									block.setBiome(Biome.valueOf(args[0].toUpperCase()));
								}
							}
						}
						player.sendMessage(prefix + "changed " + getAmount() + " blocks to biome type " + args[0]);
						return true;
					} catch (Exception e) {
						player.sendMessage(prefix + "Unknown biome " + args[0]);
					}
				}
			}
		} else {
			// Console and other non-player senders have no selection or held item.
			sender.sendMessage(prefix + "This can only be used ingame");
		}
		// Returning true keeps the server from printing the command's usage; only missing
		// arguments return false.
		return true;
	}

	/**
	 * For x 2..5, y 64..70, z -3..1 this gives 4 * 7 * 5 = 140.
	 */
	public int getAmount() {
		int x = highx - lowx + 1;
		int y = highy - lowy + 1;
		int z = highz - lowz + 1;
		return x * y * z;
	}
}
