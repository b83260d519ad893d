// Stand-in for Bukkit's FileConfiguration.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.Reader;
import java.io.Writer;
import java.util.Map;
import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

public class FileConfiguration {
	File file;
	Object values, defaults;
	boolean copyDefaults;
	public FileConfiguration(File file, InputStream defaults) {
		this.file = file;
		this.defaults = new Yaml().load(defaults);
		try (Reader in = new FileReader(file)) {
			values = new Yaml().load(in);
		} catch (IOException e) {} // no config.yml yet
	}
	public FileConfiguration options() {return this;}
	public FileConfiguration copyDefaults(boolean copy) {copyDefaults = copy; return this;}
	/**
	 * A set value that is not a boolean gives false here, where Bukkit falls back to the default.
	 */
	public boolean getBoolean(String path) {
		Object value = get(values, path);
		return Boolean.TRUE.equals(value == null ? get(defaults, path) : value);
	}
	/**
	 * Takes no file argument, unlike Bukkit's save(File); it writes back to the file it read.
	 */
	public void save() {
		if (copyDefaults) values = merge(values, defaults);
		DumperOptions options = new DumperOptions();
		options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
		file.getParentFile().mkdirs();
		try (Writer out = new FileWriter(file)) {
			new Yaml(options).dump(values, out);
		} catch (IOException e) {
			System.out.println("Could not save " + file + ": " + e);
		}
	}
	static Object get(Object map, String path) {
		for (String key : path.split("\\.")) map = map instanceof Map ? ((Map<?, ?>) map).get(key) : null;
		return map;
	}
	static Object merge(Object value, Object defaults) {
		if (!(value instanceof Map && defaults instanceof Map)) return value == null ? defaults : value;
		Map<Object, Object> map = (Map<Object, Object>) value;
		for (Map.Entry<?, ?> e : ((Map<?, ?>) defaults).entrySet()) map.put(e.getKey(), merge(map.get(e.getKey()), e.getValue()));
		return map;
	}
}
