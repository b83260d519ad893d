// Stand-in for Bukkit's TreeType.
package org.bukkit;

/**
 * Four types only; Bukkit's TreeType has more.
 */
public enum TreeType {TREE, BIG_TREE, REDWOOD, BIRCH}
