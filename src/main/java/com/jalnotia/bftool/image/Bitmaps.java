package com.jalnotia.bftool.image;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.jalnotia.bftool.GameUtil;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * The bitmap cache, shared by the loader threads and the main loop, and the frame buffer. Ids in
 * stageIds stay resident when a screen unloads. An id that no asset file has gives null.
 */
public final class Bitmaps {
	/**
	 * The frame buffer every screen draws into.
	 */
	public static Bitmap screen;
	public static int[] stageIds = new int[0];
	private static final HashMap cache = new HashMap();

	/**
	 * The cached bitmap, decoded from its asset at once on a miss.
	 */
	public static synchronized Bitmap get(int id) {
		Integer key = Integer.valueOf(id);
		Bitmap bitmap = (Bitmap) cache.get(key);
		String file = bitmap == null ? GameUtil.assets.fileName(id) : null;
		if (file != null) {
			try {
				InputStream in = GameUtil.resources.getAssets().open(file);
				bitmap = BitmapFactory.decodeStream(in);
				in.close();
				cache.put(key, bitmap);
			} catch (IOException e) {
				GameUtil.log("Bitmaps", file + " " + e);
			}
		}
		return bitmap;
	}

	/**
	 * Decodes every id of both lists into the cache.
	 */
	public static void load(List stageList, List imageList) {
		loadList(stageList);
		loadList(imageList);
	}

	private static void loadList(List ids) {
		for (Iterator it = ids.iterator(); it.hasNext();) {
			get(((Integer) it.next()).intValue());
		}
	}

	/**
	 * Drops the ids of both lists from the cache, but for the resident stageIds. The bitmaps are
	 * not recycled, since the loop may still be drawing one.
	 */
	public static synchronized void unload(List stageList, List imageList) {
		ArrayList ids = new ArrayList(stageList);
		ids.addAll(imageList);
		for (int i = 0; i < stageIds.length; i++) {
			ids.removeAll(Collections.singleton(Integer.valueOf(stageIds[i])));
		}
		dispose(ids);
	}

	/**
	 * Drops the ids of the list from the cache, resident or not.
	 */
	public static synchronized void dispose(List ids) {
		cache.keySet().removeAll(ids);
	}

	/**
	 * Empties the whole cache.
	 */
	public static synchronized void recycle() {
		cache.clear();
	}
}
