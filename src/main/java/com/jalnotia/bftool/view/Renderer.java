package com.jalnotia.bftool.view;

import android.graphics.Color;

import com.jalnotia.bftool.image.Bitmaps;

/**
 * Settings for drawing the frame, and the clearing of the frame buffer between screens.
 */
public final class Renderer {
	public int quality;
	public int filter;
	public int depth;

	/**
	 * Blanks the frame buffer. The bitmaps stay cached.
	 */
	public final void clear() {
		if (Bitmaps.screen != null) {
			Bitmaps.screen.eraseColor(Color.BLACK);
		}
	}

	public final void reset() {
		quality = 0;
		filter = 0;
		depth = 0;
		clear();
	}
}
