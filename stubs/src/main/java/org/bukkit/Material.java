// Stand-in for Bukkit's Material.
package org.bukkit;

public enum Material {
	AIR(0), STONE(1), GRASS(2), DIRT(3), COBBLESTONE(4), WOOD(5), LOG(17), WOOD_AXE(271);
	final int id;
	Material(int id) {this.id = id;}
	public static Material getMaterial(int id) {
		for (Material m : values()) if (m.id == id) return m;
		return null;
	}
	/**
	 * Names only, ignoring case; Bukkit's also accepts numeric ids and spaces.
	 */
	public static Material matchMaterial(String name) {
		for (Material m : values()) if (m.name().equalsIgnoreCase(name)) return m;
		return null;
	}
}
