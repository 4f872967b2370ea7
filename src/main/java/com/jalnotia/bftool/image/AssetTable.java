package com.jalnotia.bftool.image;

import java.util.HashMap;

/**
 * Maps each bitmap id to its asset file: id N is the file whose name without its extension is N.
 */
public final class AssetTable {
	private final HashMap files = new HashMap();

	/**
	 * table holds pairs of a file name and its size in bytes; the sizes are not used.
	 */
	public final synchronized void load(String[] table) {
		files.clear();
		for (int i = 0; i < table.length; i += 2) {
			String name = table[i];
			files.put(Integer.valueOf(name.substring(0, name.indexOf('.'))), name);
		}
	}

	/**
	 * The file name of id, or null when no file has it.
	 */
	public final synchronized String fileName(int id) {
		return (String) files.get(Integer.valueOf(id));
	}
}
