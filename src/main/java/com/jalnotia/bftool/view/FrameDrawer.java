package com.jalnotia.bftool.view;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

/**
 * Draws one frame of a strip whose frames lie side by side, numbers from a strip of the ten
 * digits, and scaled bitmaps. Anchors are SpriteDrawer's.
 */
public final class FrameDrawer {

	public final void drawFrame(Canvas c, Paint p, Bitmap strip, int x, int y, int frame, int frames, int anchor) {
		if (strip != null) {
			int width = strip.getWidth() / frames;
			SpriteDrawer.drawRegion(c, p, strip, new Rect(frame * width, 0, (frame + 1) * width, strip.getHeight()),
					x, y, anchor, 0);
		}
	}

	/**
	 * Draws the digits of |value|, spacing pixels apart (negative overlaps), the whole number
	 * placed by the anchor.
	 */
	public final void drawNumber(Canvas c, Paint p, Bitmap digits, int value, int x, int y, int spacing, int anchor) {
		if (digits != null) {
			String text = String.valueOf(Math.abs((long) value));
			int width = digits.getWidth() / 10;
			int total = text.length() * (width + spacing) - spacing;
			Rect box = SpriteDrawer.place(x, y, total, digits.getHeight(), anchor);
			for (int i = 0; i < text.length(); i++) {
				drawFrame(c, p, digits, box.left + i * (width + spacing), box.top, text.charAt(i) - '0', 10, 5);
			}
		}
	}

	public final void drawScaled(Canvas c, Paint p, Bitmap b, int x, int y, int width, int height) {
		if (b != null) {
			c.drawBitmap(b, null, new Rect(x, y, x + width, y + height), p);
		}
	}
}
