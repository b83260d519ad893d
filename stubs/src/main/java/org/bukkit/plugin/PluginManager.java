// Stand-in for Bukkit's PluginManager.
package org.bukkit.plugin;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;

public class PluginManager {
	public Map<String, Plugin> plugins = new HashMap<String, Plugin>();
	List<Listener> listeners = new ArrayList<Listener>();
	public Plugin getPlugin(String name) {return plugins.get(name);}
	public void registerEvents(Listener listener, Plugin plugin) {listeners.add(listener);}
	/**
	 * Ignores priority and ignoreCancelled and lets handler exceptions escape; Bukkit orders
	 * handlers by priority and logs their errors.
	 */
	public void callEvent(Object event) throws Exception {
		for (Listener l : listeners) {
			for (Method m : l.getClass().getMethods()) {
				if (m.isAnnotationPresent(EventHandler.class) && m.getParameterTypes()[0].isInstance(event)) m.invoke(l, event);
			}
		}
	}
}
