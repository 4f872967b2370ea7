package com.jalnotia.bftool.view;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

/**
 * Draws single lines of text at one fixed size, (x, y) being the top-left corner of the line.
 */
public final class TextPainter {
	private static final int TEXT_SIZE = 22;
	private static final int LINE_GAP = 6;

	public final int stringWidth(Paint p, String s) {
		p.setTextSize(TEXT_SIZE);
		return (int) p.measureText(s);
	}

	public final int lineHeight(Paint p) {
		return TEXT_SIZE + LINE_GAP;
	}

	public final void drawText(Canvas c, Paint p, String s, int x, int y) {
		p.setColor(Color.WHITE);
		p.setStyle(Paint.Style.FILL);
		p.setTextSize(TEXT_SIZE);
		c.drawText(s, x, y + TEXT_SIZE, p);
	}

	/**
	 * Draws s in color over a copy in shadow one pixel down and right. Both are {r, g, b}; the
	 * anchor is top-left (5), the only one callers use.
	 */
	public final void drawColoredText(Canvas c, Paint p, String s, int x, int y, int anchor, int[] color,
			int[] shadow) {
		p.setStyle(Paint.Style.FILL);
		p.setTextSize(TEXT_SIZE);
		p.setColor(Color.rgb(shadow[0], shadow[1], shadow[2]));
		c.drawText(s, x + 1, y + TEXT_SIZE + 1, p);
		p.setColor(Color.rgb(color[0], color[1], color[2]));
		c.drawText(s, x, y + TEXT_SIZE, p);
	}

	/**
	 * colors holds {text, outline}.
	 */
	public final void drawOutlinedText(Canvas c, Paint p, String s, int x, int y, int[][] colors) {
		drawColoredText(c, p, s, x, y, 5, colors[0], colors[1]);
	}

	public final void drawAnchoredOutlinedText(Canvas c, Paint p, String s, int x, int y, int[][] colors) {
		drawOutlinedText(c, p, s, x, y, colors);
	}

	public final void drawTintedOutlinedText(Canvas c, Paint p, String s, int x, int y, int[][] colors, int[] shadow) {
		drawColoredText(c, p, s, x, y, 5, colors[0], shadow);
	}

	public final void drawTintedAnchoredOutlinedText(Canvas c, Paint p, String s, int x, int y, int[][] colors,
			int[] shadow) {
		drawTintedOutlinedText(c, p, s, x, y, colors, shadow);
	}
}
