package com.jalnotia.bftool.stage.loader;

import com.jalnotia.bftool.image.Bitmaps;

/**
 * Loads the bitmaps an object needs into the shared cache before it is first drawn.
 */
public final class ResourceLoader {
	public static boolean cacheEnabled = true;

	public static void load(int[] ids) {
		for (int i = 0; i < ids.length; i++) {
			Bitmaps.get(ids[i]);
		}
	}
}
