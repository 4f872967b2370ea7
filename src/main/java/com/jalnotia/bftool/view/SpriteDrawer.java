package com.jalnotia.bftool.view;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

/**
 * Draws bitmaps placed by an anchor: 0 centre, 1 top-centre, 2 bottom-centre, 3 left-centre, 4
 * right-centre, 5 top-left, 6 top-right, 7 bottom-left, 8 bottom-right. Transform 4 mirrors the
 * image left to right. A null bitmap draws nothing.
 */
public final class SpriteDrawer {
	// Halves of the width and height to step back from (x, y), per anchor.
	private static final int[] HALVES_X = { 1, 1, 1, 0, 2, 0, 2, 0, 2 };
	private static final int[] HALVES_Y = { 1, 0, 2, 1, 1, 0, 0, 2, 2 };

	public static void draw(Canvas c, Paint p, Bitmap b, int x, int y, int anchor) {
		draw(c, p, b, x, y, anchor, 0);
	}

	public static void draw(Canvas c, Paint p, Bitmap b, int x, int y, int anchor, int transform) {
		if (b != null) {
			drawRegion(c, p, b, new Rect(0, 0, b.getWidth(), b.getHeight()), x, y, anchor, transform);
		}
	}

	/**
	 * Draws the src part of b as if it were the whole image.
	 */
	static void drawRegion(Canvas c, Paint p, Bitmap b, Rect src, int x, int y, int anchor, int transform) {
		Rect dst = place(x, y, src.width(), src.height(), anchor);
		c.save();
		if (transform == 4) {
			c.scale(-1, 1, dst.exactCenterX(), dst.exactCenterY());
		}
		c.drawBitmap(b, src, dst, p);
		c.restore();
	}

	/**
	 * The box of a width x height image that the anchor puts at (x, y).
	 */
	static Rect place(int x, int y, int width, int height, int anchor) {
		int left = x - HALVES_X[anchor] * width / 2;
		int top = y - HALVES_Y[anchor] * height / 2;
		return new Rect(left, top, left + width, top + height);
	}

	/**
	 * Places the point (pivotX, pivotY) of b at (x, y) and turns b about it clockwise.
	 */
	public static void drawRotated(Canvas c, Paint p, Bitmap b, int pivotX, int pivotY, int degrees, int x, int y) {
		drawTurned(c, p, b, pivotX, pivotY, degrees, x, y, false);
	}

	/**
	 * As drawRotated, with b mirrored left to right about the pivot.
	 */
	public static void drawRotatedFlipped(Canvas c, Paint p, Bitmap b, int pivotX, int pivotY, int degrees, int x, int y) {
		drawTurned(c, p, b, pivotX, pivotY, degrees, x, y, true);
	}

	private static void drawTurned(Canvas c, Paint p, Bitmap b, int pivotX, int pivotY, int degrees, int x, int y,
			boolean mirrored) {
		if (b != null) {
			c.save();
			c.translate(x, y);
			c.rotate(degrees);
			if (mirrored) {
				c.scale(-1, 1);
			}
			c.drawBitmap(b, -pivotX, -pivotY, p);
			c.restore();
		}
	}
}
