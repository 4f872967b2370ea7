/*
 * Draws wrapped text inside a box in one of two ways. One is a timed vertical auto-scroll through
 * a fixed box, whose state lives at index 2 of the scroll arrays. The other is a paged display
 * with an optional scrollbar, keeping separate state for each of five slots. Each public entry
 * point sets the shared mode field and any colours, then draws. Text is re-wrapped into a cached
 * line Vector only when the trimmed text or the box changes. Scrolling is driven by wall-clock
 * time compared across calls, so it advances only while the caller keeps drawing every frame.
 */
package com.jalnotia.bftool.view;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;

import com.jalnotia.bftool.GameUtil;

import java.util.Vector;

public final class ScrollingText {
	private int mode;//显示模式：0为简单显示，1、2为描边显示，3为用活动颜色显示文字，4、5为描边并用活动颜色显示
	/**
	 * Passed unchanged to the outlined drawing variants that modes 1, 2, 4 and 5 select.
	 */
	private int[][] extraArgs;
	
	/**
	 * The Vector arrays are created empty by their field initializers. They must be filled before
	 * any draw call, because both wrap paths call removeAllElements on an element.
	 */
	public ScrollingText()
	{
		initVectors();
	}
	
	private void initVectors() {
		for (int i = 0; i < this.slotLines.length; i++) {
			this.slotLines[i] = new Vector();
		}

		for (int i = 0; i < this.lineCache.length; i++) {
			this.lineCache[i] = new Vector();
		}
	}
	
	private String[] unusedLabels = new String[] { "", "", "", "", "" };
	private int[] slotMarks = new int[5];
	private int[] slotSpacings = new int[5];
	private int[] slotFontSizes = new int[5];
	private int[] slotGaps = new int[5];
	private int[] slotCounts = new int[5];
	private long[] slotStarts = new long[5];
	private long[] slotEnds = new long[5];
	private int pageLimit = 3;
	private int[] slotBackgrounds = new int[5];
	private int[] slotBorders = new int[5];
	private int[] slotShadows = new int[5];
	private int[] slotMaxLines = new int[5];
	private int[] slotUnits = new int[5];
	private int[] slotLinesPerPage = new int[5];
	private int[] slotPageCounts = new int[5];
	private int[] slotRepeats = new int[5];
	private boolean[] slotVisible = new boolean[5];
	/**
	 * Wrapped lines for the auto-scroll text. Only index 2 is read or written in this code.
	 */
	private Vector[] lineCache = new Vector[5];
	/**
	 * The trimmed text last wrapped into lineCache. A mismatch with a new call's trimmed text
	 * triggers a re-wrap.
	 */
	private String[] textCache = new String[] { "", "", "", "", "" };
	private int[] slotLeft = new int[5];
	private int[] slotTop = new int[5];
	private int[] slotWidth = new int[5];
	private int[] slotHeight = new int[5];
	/**
	 * Number of pixels the text has scrolled up. It is reset to 0 on re-wrap and after each hold.
	 */
	private int[] slotOffset = new int[5];
	/**
	 * Scroll distance at which scrolling stops. It is the wrapped text height minus the box
	 * height, so it is zero or negative when the text fits.
	 */
	private int[] slotMaxOffset = new int[5];
	/**
	 * The three delays below double as state markers, because currentDelay is compared against
	 * each of them by value. They must stay distinct, or the scroll state machine cannot tell
	 * pause, step and hold apart.
	 */
	private int pauseMillis = 3000;
	private int holdMillis = 5000;
	private int stepMillis = 100;
	private int[] currentDelay = new int[5];
	/**
	 * Time of the last state change or step. Each step waits at least stepMillis from this value.
	 */
	private long[] lastStepTime = new long[5];
	private long[] nowTime = new long[5];

	/**
	 * Wraps text into lineCache[2], advances the time-based scroll, then draws only the lines that
	 * overlap the box. Each line is shifted up by the current offset and clipped to the box.
	 */
	private void drawScrollingText(Canvas g, Paint paint, String text, int x, int y,
			int width, int height) {
		// The save here pairs with the restore at the end, so the clip rectangle set below does
		// not leak into later drawing on the same canvas.
		g.save();
		// A changed text or box restarts scrolling from the top with a fresh pause. Switching
		// between callers that use different boxes therefore re-wraps and restarts on every
		// switch.
		if ((!(this.textCache[2].trim().equals(text.trim())))
				|| (this.slotLeft[2] != x) || (this.slotTop[2] != y)
				|| (this.slotWidth[2] != width) || (this.slotHeight[2] != height)) {
			this.slotLeft[2] = x;
			this.slotTop[2] = y;
			this.slotWidth[2] = width;
			this.slotHeight[2] = height;
			this.slotOffset[2] = 0;
			this.lastStepTime[2] = System.currentTimeMillis();
			this.currentDelay[2] = this.pauseMillis;
			this.textCache[2] = text.trim();
			this.lineCache[2].removeAllElements();
			// '*' 为强制换行，超出宽度时自动换行
			int lineStart = 0;
			// A '*' ends a line and is dropped. Otherwise, each prefix that includes the current
			// character is measured, and once it is wider than the box, the line ends before that
			// character. For example, "AB*CD" gives "AB" and "CD", and "a**b" gives "a", "" and
			// "b". A trailing '*' adds no empty final line. A single character wider than the box
			// produces an empty line before it, then a line holding that character alone.
			for (int pos = 0; pos < this.textCache[2].length(); ++pos) {
				if (this.textCache[2].charAt(pos) == '*') {
					this.lineCache[2].addElement(this.textCache[2].substring(lineStart,
							pos));
					lineStart = pos + 1;
				} else {
					if (GameUtil.textPainter.stringWidth(
							paint,
							this.textCache[2].substring(lineStart, pos + 1)) > this.slotWidth[2]) {
						this.lineCache[2].addElement(this.textCache[2].substring(
								lineStart, pos));
						lineStart = pos;
					}

					// The remainder is flushed only at the last character. Empty text therefore
					// yields no lines and draws nothing.
					if (pos == this.textCache[2].length() - 1) {
						this.lineCache[2].addElement(this.textCache[2]
								.substring(lineStart));
					}
				}
			}
			// For example, 10 lines at a line height of 20 in a 140-pixel box give 200 - 140 = 60
			// pixels of scroll.
			this.slotMaxOffset[2] = this.lineCache[2].size()
					* GameUtil.textPainter.lineHeight(paint) - this.slotHeight[2];
		}
		if ((this.lineCache[2] != null) && (this.lineCache[2].size() > 0)) {
			// The one-pixel margin keeps the box edges visible while lines that are only partly
			// scrolled in or out get cut off.
			g.clipRect(new Rect(this.slotLeft[2] - 1, this.slotTop[2] - 1,
					this.slotLeft[2] + this.slotWidth[2] + 1,
					this.slotTop[2] + this.slotHeight[2] + 1));
			this.nowTime[2] = System.currentTimeMillis();
			// The state machine moves pause to step, then steps one pixel per tick, then holds
			// once the offset reaches the maximum, then returns to the top and pauses. The tick
			// that ends a pause moves nothing. The next tick time is set to now rather than
			// advanced, so slow frames give at most one pixel per frame. At 100 ms a step, 60
			// pixels take at least 6 seconds.
			if (this.nowTime[2] - lastStepTime[2] >= this.currentDelay[2]) {
				this.lastStepTime[2] = this.nowTime[2];
				if (this.currentDelay[2] == this.pauseMillis) {
					this.currentDelay[2] = this.stepMillis;
				} else if (this.currentDelay[2] == this.stepMillis) {
					this.slotOffset[2] += 1;
				}
				// This check runs on the same tick as the pause-to-step change. Text that fits,
				// with a maximum of zero or less, goes straight from pause to hold and never
				// moves.
				if (this.slotOffset[2] >= this.slotMaxOffset[2]) {
					if (this.currentDelay[2] == this.stepMillis) {
						this.currentDelay[2] = this.holdMillis;
					} else if (this.currentDelay[2] == this.holdMillis) {
						this.slotOffset[2] = 0;
						this.currentDelay[2] = this.pauseMillis;
					}
				}
			}
			for (int line = 0; line < this.lineCache[2].size(); ++line) {
				if (this.slotOffset[2]
						- (line + 1)
						* GameUtil.textPainter.lineHeight(paint) <= 0
						&& this.slotHeight[2] >= GameUtil.textPainter.lineHeight(paint) * line - this.slotOffset[2]) {
					switch (mode) {
					case 0:
						GameUtil.textPainter.drawText(g, paint, (String) this.lineCache[2].elementAt(line),
								this.slotLeft[2], this.slotTop[2]
										- this.slotOffset[2] + GameUtil.textPainter.lineHeight(paint)
										* line);
						break;
					case 1:
						GameUtil.textPainter.drawOutlinedText(g, paint, (String) this.lineCache[2].elementAt(line),
								this.slotLeft[2], this.slotTop[2]
										- this.slotOffset[2] + GameUtil.textPainter.lineHeight(paint)
										* line, this.extraArgs);
						break;
					case 2:
						GameUtil.textPainter.drawAnchoredOutlinedText(g, paint, (String) this.lineCache[2].elementAt(line),
								this.slotLeft[2], this.slotTop[2]
										- this.slotOffset[2] + GameUtil.textPainter.lineHeight(paint)
										* line, this.extraArgs);
						break;
					case 3:
						// Mode 3 colours come from the index-2 active colour arrays, which
						// drawScrollTextColored fills.
						GameUtil.textPainter.drawColoredText(g, paint, (String) this.lineCache[2].elementAt(line),
								this.slotLeft[2], this.slotTop[2]
										- this.slotOffset[2] + GameUtil.textPainter.lineHeight(paint)
										* line, 5, new int[] {
										this.activeColorR[2],
										this.activeColorG[2],
										this.activeColorB[2] }, new int[] {
										this.activeShadowR[2],
										this.activeShadowG[2],
										this.activeShadowB[2] });
						break;
					case 4:
						GameUtil.textPainter.drawTintedOutlinedText(g, paint, (String) this.lineCache[2].elementAt(line),
								this.slotLeft[2], this.slotTop[2]
										- this.slotOffset[2] + GameUtil.textPainter.lineHeight(paint)
										* line, this.extraArgs, new int[] {
										this.activeShadowR[2],
										this.activeShadowG[2],
										this.activeShadowB[2] });
						break;
					case 5:
						GameUtil.textPainter.drawTintedAnchoredOutlinedText(g, paint, (String) this.lineCache[2].elementAt(line),
								this.slotLeft[2], this.slotTop[2]
										- this.slotOffset[2] + GameUtil.textPainter.lineHeight(paint)
										* line, this.extraArgs, new int[] {
										this.activeShadowR[2],
										this.activeShadowG[2],
										this.activeShadowB[2] });
						break;
					default:
						break;
					}
				}
			}
		}
		g.restore();
	}
	/**
	 * Plain auto-scroll in a fixed box. It shares the index-2 cache with drawScrollTextColored, so
	 * the two compete for the same scroll state.
	 */
	public final void drawScrollText(Canvas g, Paint paint,
			String text) {
		this.mode = 0;
		drawScrollingText(g, paint, text, 492, 186, 277, 140);
	}
	
	/**
	 * Per-slot text and shadow RGB values that drawPagedText stores for its coloured rendering.
	 */
	private int[] slotColorR = new int[5];
	private int[] slotColorG = new int[5];
	private int[] slotColorB = new int[5];
	private int[] slotShadowR = new int[5];
	private int[] slotShadowG = new int[5];
	private int[] slotShadowB = new int[5];
	/**
	 * slot selects one of five independent page states, so it must be from 0 to 4. colors and
	 * shadowColors each need at least three entries, read as R, G and B. Flag bit 0 centres each
	 * line and flag bit 1 reserves room for a scrollbar. Since mode is set to 3 on entry, the
	 * switches below take their case 3 branch.
	 */
	public final void drawPagedText(Canvas g, Paint paint,
			String text, int x, int y, int width,
			int height, int[] colors, int[] shadowColors,
			int flags, int slot) {
		this.mode = 3;
		this.slotColorR[slot] = colors[0];
		this.slotColorG[slot] = colors[1];
		this.slotColorB[slot] = colors[2];
		this.slotShadowR[slot] = shadowColors[0];
		this.slotShadowG[slot] = shadowColors[1];
		this.slotShadowB[slot] = shadowColors[2];
		boolean centered = (flags & 0x1) != 0;
		boolean showScrollbar = (flags & 0x2) != 0;
		int textWidth;
		// The scrollbar takes scrollbarWidth pixels from the right edge, so the text wraps in the
		// narrower width.
		if (showScrollbar) {
			textWidth = width - this.scrollbarWidth;
		}
		else
			textWidth = width;
		// The stored width is the text width after any scrollbar deduction. Toggling the scrollbar
		// flag therefore also forces a re-wrap, which returns the slot to its first page.
		if (((!(this.slotTexts[slot].trim().equals(text.trim())))
				|| (this.slotLeftX[slot] != x)
				|| (this.slotTopY[slot] != y)
				|| (this.slotWidthPx[slot] != textWidth) || (this.slotHeightPx[slot] != height))) {
			this.slotLeftX[slot] = x;
			this.slotTopY[slot] = y;
			this.slotWidthPx[slot] = textWidth;
			this.slotHeightPx[slot] = height;
			this.slotRowsPerPage[slot] = 0;
			this.slotPages[slot] = 0;
			this.slotPageIndex[slot] = 0;
			this.slotTexts[slot] = text.trim();
			this.slotLines[slot].removeAllElements();

			// '*' 为强制换行，超出宽度时自动换行
			int lineStart = 0;
			// Same wrapping rules as the auto-scroll path: '*' forces a break, overflow wraps
			// before the character that overflowed, and a trailing '*' adds no line.
			for (int pos = 0; pos < this.slotTexts[slot].length(); ++pos) {
				if (this.slotTexts[slot].charAt(pos) == '*') {
					this.slotLines[slot].addElement(this.slotTexts[slot].substring(
							lineStart, pos));
					lineStart = pos + 1;
				} else {
					if (GameUtil.textPainter.stringWidth(
							paint,
							this.slotTexts[slot].substring(lineStart, pos + 1)) > this.slotWidthPx[slot]) {
						this.slotLines[slot].addElement(this.slotTexts[slot].substring(
								lineStart, pos));
						lineStart = pos;
					}

					if (pos == this.slotTexts[slot].length() - 1) {
						this.slotLines[slot].addElement(this.slotTexts[slot]
								.substring(lineStart));
					}
				}
			}
			// slotRowsPerPage holds lines per page, ceil(height / lineHeight) - 1: 140 / 20 gives 6
			// and 150 / 20 gives 7. height must exceed one line height, or this is 0 and the
			// division below throws ArithmeticException.
			this.slotRowsPerPage[slot] = (this.slotHeightPx[slot] / GameUtil.textPainter.lineHeight(paint));

			--this.slotRowsPerPage[slot];
			if (this.slotHeightPx[slot] % GameUtil.textPainter.lineHeight(paint) != 0) {
				++this.slotRowsPerPage[slot];
			}
			// Pages are the ceiling of lines over rows per page. For example, 13 lines at 6 rows
			// give 2 pages plus 1 for the remainder, so 3 pages. No lines gives 0 pages.
			this.slotPages[slot] = (this.slotLines[slot].size() / this.slotRowsPerPage[slot]);

			if (this.slotLines[slot].size() % this.slotRowsPerPage[slot] != 0) {
				++this.slotPages[slot];
			}
		}

		// Draws only the rows of the current page, starting at line slotPageIndex * rowsPerPage.
		if ((this.slotLines[slot] != null) && (this.slotLines[slot].size() > 0)) {
			for (int line = 0; line < this.slotRowsPerPage[slot]; ++line) {
				if (this.slotPageIndex[slot] * this.slotRowsPerPage[slot] + line >= this.slotLines[slot]
						.size()) {
					continue;
				}
				// Centring uses integer division. A 150-pixel line in a 200-pixel box starts at
				// left + 25, and a line wider than the box gets a negative shift.
				if (centered) {
					switch (this.mode) {
					case 0:
						GameUtil.textPainter.drawText(g,
								paint,
								(String) this.slotLines[slot].elementAt(this.slotPageIndex[slot]
										* this.slotRowsPerPage[slot] + line),
								this.slotLeftX[slot]
										+ (this.slotWidthPx[slot] - GameUtil.textPainter.stringWidth(
												paint,
												(String) this.slotLines[slot].elementAt(this.slotPageIndex[slot]
														* this.slotRowsPerPage[slot]
														+ line))) / 2,
								this.slotTopY[slot] + GameUtil.textPainter.lineHeight(paint)
										* line);
						break;
					case 1:
						GameUtil.textPainter.drawOutlinedText(g,
								paint,
								(String) this.slotLines[slot].elementAt(this.slotPageIndex[slot]
										* this.slotRowsPerPage[slot] + line),
								this.slotLeftX[slot]
										+ (this.slotWidthPx[slot] - GameUtil.textPainter.stringWidth(
												paint,
												(String) this.slotLines[slot].elementAt(this.slotPageIndex[slot]
														* this.slotRowsPerPage[slot]
														+ line))) / 2,
								this.slotTopY[slot] + GameUtil.textPainter.lineHeight(paint)
										* line, this.extraArgs);
						break;
					case 2:
						GameUtil.textPainter.drawAnchoredOutlinedText(g,
								paint,
								(String) this.slotLines[slot].elementAt(this.slotPageIndex[slot]
										* this.slotRowsPerPage[slot] + line),
								this.slotLeftX[slot]
										+ (this.slotWidthPx[slot] - GameUtil.textPainter.stringWidth(
												paint,
												(String) this.slotLines[slot].elementAt(this.slotPageIndex[slot]
														* this.slotRowsPerPage[slot]
														+ line))) / 2,
								this.slotTopY[slot] + GameUtil.textPainter.lineHeight(paint)
										* line, this.extraArgs);
						break;
					case 3:
						GameUtil.textPainter.drawColoredText(g,
								paint,
								(String) this.slotLines[slot].elementAt(this.slotPageIndex[slot]
										* this.slotRowsPerPage[slot] + line),
								this.slotLeftX[slot]
										+ (this.slotWidthPx[slot] - GameUtil.textPainter.stringWidth(
												paint,
												(String) this.slotLines[slot].elementAt(this.slotPageIndex[slot]
														* this.slotRowsPerPage[slot]
														+ line))) / 2, this.slotTopY[slot]
										+ GameUtil.textPainter.lineHeight(paint) * line, 5,
								new int[] { this.slotColorR[slot],
										this.slotColorG[slot],
										this.slotColorB[slot] }, new int[] {
										this.slotShadowR[slot],
										this.slotShadowG[slot],
										this.slotShadowB[slot] });
						break;
					case 4:
						GameUtil.textPainter.drawTintedOutlinedText(g,
								paint,
								(String) this.slotLines[slot].elementAt(this.slotPageIndex[slot]
										* this.slotRowsPerPage[slot] + line),
								this.slotLeftX[slot]
										+ (this.slotWidthPx[slot] - GameUtil.textPainter.stringWidth(
												paint,
												(String) this.slotLines[slot].elementAt(this.slotPageIndex[slot]
														* this.slotRowsPerPage[slot]
														+ line))) / 2, this.slotTopY[slot]
										+ GameUtil.textPainter.lineHeight(paint) * line,
								this.extraArgs, new int[] {
										this.slotShadowR[slot],
										this.slotShadowG[slot],
										this.slotShadowB[slot] });
						break;
					case 5:
						GameUtil.textPainter.drawTintedAnchoredOutlinedText(g,
								paint,
								(String) this.slotLines[slot].elementAt(this.slotPageIndex[slot]
										* this.slotRowsPerPage[slot] + line),
								this.slotLeftX[slot]
										+ (this.slotWidthPx[slot] - GameUtil.textPainter.stringWidth(
												paint,
												(String) this.slotLines[slot].elementAt(this.slotPageIndex[slot]
														* this.slotRowsPerPage[slot]
														+ line))) / 2, this.slotTopY[slot]
										+ GameUtil.textPainter.lineHeight(paint) * line,
								this.extraArgs, new int[] {
										this.slotShadowR[slot],
										this.slotShadowG[slot],
										this.slotShadowB[slot] });
						break;
					default:
						break;
					}
				}
				else {
					// Without the centring flag, every row starts at the box's left edge.
					switch (this.mode) {
					case 0:
						GameUtil.textPainter.drawText(g, paint, (String) this.slotLines[slot].elementAt(this.slotPageIndex[slot]
								* this.slotRowsPerPage[slot] + line), this.slotLeftX[slot],
								this.slotTopY[slot] + GameUtil.textPainter.lineHeight(paint)
										* line);
						break;
					case 1:
						GameUtil.textPainter.drawOutlinedText(g, paint, (String) this.slotLines[slot].elementAt(this.slotPageIndex[slot]
								* this.slotRowsPerPage[slot] + line), this.slotLeftX[slot],
								this.slotTopY[slot] + GameUtil.textPainter.lineHeight(paint)
										* line, this.extraArgs);
						break;
					case 2:
						GameUtil.textPainter.drawAnchoredOutlinedText(g, paint, (String) this.slotLines[slot].elementAt(this.slotPageIndex[slot]
								* this.slotRowsPerPage[slot] + line), this.slotLeftX[slot],
								this.slotTopY[slot] + GameUtil.textPainter.lineHeight(paint)
										* line, this.extraArgs);
						break;
					case 3:
						GameUtil.textPainter.drawColoredText(g, paint, (String) this.slotLines[slot].elementAt(this.slotPageIndex[slot]
								* this.slotRowsPerPage[slot] + line), this.slotLeftX[slot],
								this.slotTopY[slot] + GameUtil.textPainter.lineHeight(paint)
										* line, 5, new int[] {
										this.slotColorR[slot],
										this.slotColorG[slot],
										this.slotColorB[slot] },
								new int[] { this.slotShadowR[slot],
										this.slotShadowG[slot],
										this.slotShadowB[slot] });
						break;
					case 4:
						GameUtil.textPainter.drawTintedOutlinedText(g, paint, (String) this.slotLines[slot].elementAt(this.slotPageIndex[slot]
								* this.slotRowsPerPage[slot] + line), this.slotLeftX[slot],
								this.slotTopY[slot] + GameUtil.textPainter.lineHeight(paint)
										* line, this.extraArgs,
								new int[] { this.slotShadowR[slot],
										this.slotShadowG[slot],
										this.slotShadowB[slot] });
						break;
					case 5:
						GameUtil.textPainter.drawTintedAnchoredOutlinedText(g, paint, (String) this.slotLines[slot].elementAt(this.slotPageIndex[slot]
								* this.slotRowsPerPage[slot] + line), this.slotLeftX[slot],
								this.slotTopY[slot] + GameUtil.textPainter.lineHeight(paint)
										* line, this.extraArgs,
								new int[] { this.slotShadowR[slot],
										this.slotShadowG[slot],
										this.slotShadowB[slot] });
						break;
					default:
						break;
					}
				}
			}
		}

		// The scrollbar appears only when there is more than one page, so it is skipped for text
		// that fits on one page.
		if ((showScrollbar) && (this.slotPages[slot] > 1)) {
			paint.setColor(Color.rgb(this.scrollbarFillRgb[0],
					this.scrollbarFillRgb[1], this.scrollbarFillRgb[2]));
			paint.setStyle(Paint.Style.FILL);
			// The thumb's top is pageIndex * height / pages and its height is height / pages plus
			// the remainder, evaluated left to right in integers. For a height of 140 and 3 pages,
			// page 1 spans top + 46 to top + 94.
			g.drawRect(new Rect(this.slotLeftX[slot]
					+ this.slotWidthPx[slot], this.slotTopY[slot]
					+ this.slotPageIndex[slot]
					* this.slotHeightPx[slot]
					/ this.slotPages[slot], this.slotLeftX[slot]
					+ this.slotWidthPx[slot] + this.scrollbarWidth,
					this.slotTopY[slot]
							+ this.slotPageIndex[slot]
							* this.slotHeightPx[slot]
							/ this.slotPages[slot]
							+ this.slotHeightPx[slot]
							/ this.slotPages[slot] + this.slotHeightPx[slot]
							% this.slotPages[slot]), paint);
			// The track outline is drawn after the thumb. The paint is left in STROKE style with
			// this colour, so callers that share the paint must set their own style and colour.
			paint.setStyle(Paint.Style.STROKE);
			paint.setColor(Color.rgb(this.scrollbarStrokeRgb[0],
					this.scrollbarStrokeRgb[1], this.scrollbarStrokeRgb[2]));
			g.drawRect(new Rect(
					this.slotLeftX[slot] + this.slotWidthPx[slot],
					this.slotTopY[slot],
					this.slotLeftX[slot] + this.slotWidthPx[slot]
							+ this.scrollbarWidth, this.slotTopY[slot]
							+ this.slotHeightPx[slot]), paint);
		}
	}

	/**
	 * Colours for the auto-scroll mode 3. Only index 2 is set and read, to match the scroll state
	 * slot.
	 */
	private int[] activeColorR = new int[5];
	private int[] activeColorG = new int[5];
	private int[] activeColorB = new int[5];
	private int[] activeShadowR = new int[5];
	private int[] activeShadowG = new int[5];
	private int[] activeShadowB = new int[5];

	/**
	 * Coloured auto-scroll in a larger fixed box. Like drawScrollText, it uses the index-2 cache
	 * and so restarts scrolling whenever the caller alternates between the two.
	 */
	public final void drawScrollTextColored(Canvas g, Paint paint,
			String text, int[] colors, int[] shadowColors) {
		this.mode = 3;
		this.activeColorR[2] = colors[0];
		this.activeColorG[2] = colors[1];
		this.activeColorB[2] = colors[2];
		this.activeShadowR[2] = shadowColors[0];
		this.activeShadowG[2] = shadowColors[1];
		this.activeShadowB[2] = shadowColors[2];
		drawScrollingText(g, paint, text, 19, 94, 767, 325);
	}

	/**
	 * Per-slot wrapped lines for drawPagedText. The constructor fills each entry with an empty
	 * Vector.
	 */
	private Vector[] slotLines = new Vector[5];
	private String[] slotTexts = new String[] { "", "", "", "", "" };
	/**
	 * Rows that fit on one page. Each re-wrap recomputes it, and paging divides by it.
	 */
	private int[] slotRowsPerPage = new int[5];
	private int[] slotPages = new int[5];
	private int[] slotPageIndex = new int[5];
	private int[] slotLeftX = new int[5];
	private int[] slotTopY = new int[5];
	private int[] slotWidthPx = new int[5];
	private int[] slotHeightPx = new int[5];
	/**
	 * Horizontal space in pixels that the scrollbar reserves to the right of the text.
	 */
	private int scrollbarWidth = 5;
	/**
	 * RGB of the scrollbar thumb fill. The next array holds the track outline colour.
	 */
	private int[] scrollbarFillRgb = { 255, 255, 255 };
	private int[] scrollbarStrokeRgb = { 255, 255, 0 };
}
