package com.jalnotia.bftool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;

import com.bf.config.AssetManifest;
import com.jalnotia.bftool.image.Bitmaps;
import com.jalnotia.bftool.plugin.TouchBox;
import com.jalnotia.bftool.view.PointAngles;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.TreeMap;

/**
 * The rules the screens rest on: TouchBox clicks, ScrollingText's wrapping and paging, PointAngles,
 * the Bitmaps cache and the two random ranges.
 */
@RunWith(RobolectricTestRunner.class)
public class EngineRulesTest {

	/** One frame as the screens run it: update with the frame's touches, then ask for a click. */
	private static boolean frame(TouchBox box, int... idXY) {
		TreeMap map = new TreeMap();
		for (int i = 0; i < idXY.length; i += 3) {
			map.put(idXY[i], new Point(idXY[i + 1], idXY[i + 2]));
		}
		box.update(map);
		return box.consumeRelease();
	}

	@Test
	public void touchBoxClicksOnceWhenAFingerSeenInsideLiftsOrLeaves() {
		TouchBox box = new TouchBox();
		box.setBounds(100, 100, 40, 40);
		// Lifted: seen inside, then gone from the map; reported once.
		assertFalse(frame(box, 0, 110, 90));
		box.update(new TreeMap());
		assertTrue(box.consumeRelease());
		assertFalse(box.consumeRelease());
		assertFalse(frame(box));
		// Moved out: still inside is no click, outside is one.
		assertFalse(frame(box, 1, 100, 100));
		assertFalse(frame(box, 1, 119, 119));
		assertTrue(frame(box, 1, 120, 100));
		// Never inside: a finger landing outside, moving and lifting gives nothing.
		assertFalse(frame(box, 0, 121, 100));
		assertFalse(frame(box, 0, 130, 100));
		assertFalse(frame(box));
	}

	/** Records the lines drawn in the text colour (red, or white for the tip), and the rectangles. */
	private static final class Recorder extends Canvas {
		final List<String> lines = new ArrayList<>();
		final List<String> at = new ArrayList<>();
		final List<Rect> rects = new ArrayList<>();

		@Override
		public void drawText(String text, float x, float y, Paint paint) {
			if (paint.getColor() == Color.RED || paint.getColor() == Color.WHITE) {
				lines.add(text);
				at.add((int) x + "," + (int) y);
			}
		}

		@Override
		public void drawRect(Rect r, Paint paint) {
			rects.add(new Rect(r));
		}
	}

	private static final int[] RED = { 255, 0, 0 }, BLACK = { 0, 0, 0 };

	@Test
	public void pagedTextWrapsAtStarsAndOverflowAndPagesByHeight() {
		// The default graphics mode measures a character as 1 px; a line is 28 px high.
		assertEquals(4, GameUtil.textPainter.stringWidth(new Paint(), "abcd"));
		assertEquals(28, GameUtil.textPainter.lineHeight(new Paint()));
		Recorder c = new Recorder();
		// Width 3: "abcd" overflows before "d"; '*' breaks and is dropped. 150 px hold 5 lines.
		GameUtil.text.drawPagedText(c, new Paint(), "abcdefg*hi", 10, 20, 3, 150, RED, BLACK, 0, 0);
		assertEquals(Arrays.asList("abc", "def", "g", "hi"), c.lines);
		assertEquals(Arrays.asList("10,42", "10,70", "10,98", "10,126"), c.at);
		// 84 px hold ceil(84 / 28) - 1 = 2 lines a page; width 8 less the 5 px bar (bit 1) leaves
		// 3. Five lines at two a page are three pages, not two: the bar's thumb is 84 / 3 px long.
		c = new Recorder();
		GameUtil.text.drawPagedText(c, new Paint(), "abcdefg*hi*j", 10, 20, 8, 84, RED, BLACK, 2, 1);
		assertEquals(Arrays.asList("abc", "def"), c.lines);
		assertEquals(new Rect(13, 20, 18, 48), c.rects.get(0));
		// Bit 0 centres each line in the width: at 10 + (3 - 1) / 2 and 10 + (3 - 2) / 2.
		c = new Recorder();
		GameUtil.text.drawPagedText(c, new Paint(), "g*hi", 10, 20, 3, 84, RED, BLACK, 1, 2);
		assertEquals(Arrays.asList("11,42", "10,70"), c.at);
	}

	@Test
	public void tipTextWrapsInItsFixedBox() {
		char[] cs = new char[280];
		Arrays.fill(cs, 'c');
		String cs277 = new String(cs, 0, 277);
		Recorder c = new Recorder();
		// The tip box is 277 px wide at (492, 186).
		GameUtil.text.drawScrollText(c, new Paint(), "ab*" + new String(cs));
		assertEquals(Arrays.asList("ab", cs277, "ccc"), c.lines);
		assertEquals(Arrays.asList("492,208", "492,236", "492,264"), c.at);
	}

	@Test
	public void pointAnglesAreCompassDegreesAndOffsetsTheirInverse() {
		// Clockwise from north, y down; the zero vector has no angle.
		assertEquals(0, PointAngles.angleOf(new Point(0, -5)));
		assertEquals(90, PointAngles.angleOf(new Point(5, 0)));
		assertEquals(180, PointAngles.angleOf(new Point(0, 5)));
		assertEquals(270, PointAngles.angleOf(new Point(-5, 0)));
		assertEquals(-1, PointAngles.angleOf(new Point(0, 0)));
		assertEquals(new Point(0, -9), PointAngles.offsetByAngle(0, 9));
		assertEquals(new Point(9, 0), PointAngles.offsetByAngle(90, 9));
		assertEquals(new Point(0, 9), PointAngles.offsetByAngle(180, 9));
		assertEquals(new Point(-9, 0), PointAngles.offsetByAngle(270, 9));
		// Callers turn a point about a centre: angle and distance give the point back, in every
		// quadrant, and an angle past 360 wraps (angleOf + a turn).
		int[][] quadrants = { { 30, -40, 37 }, { 40, 30, 127 }, { -30, 40, 217 }, { -40, -30, 307 } };
		for (int[] q : quadrants) {
			int angle = PointAngles.angleOf(new Point(q[0], q[1]));
			assertTrue(angle + " for " + q[0] + "," + q[1], Math.abs(angle - q[2]) <= 1);
			Point back = PointAngles.offsetByAngle(angle, 50);
			assertTrue(back + " for " + q[0] + "," + q[1], Math.hypot(back.x - q[0], back.y - q[1]) < 2);
			assertEquals(back, PointAngles.offsetByAngle(angle + 360, 50));
		}
		// A point hit test: left and top edges in, right and bottom edges out.
		assertTrue(PointAngles.containsPoint(10, 10, 5, 5, 10, 10));
		assertTrue(PointAngles.containsPoint(10, 10, 5, 5, 14, 14));
		assertFalse(PointAngles.containsPoint(10, 10, 5, 5, 15, 12));
		assertFalse(PointAngles.containsPoint(10, 10, 5, 5, 12, 15));
		assertFalse(PointAngles.containsPoint(10, 10, 5, 5, 9, 12));
		assertFalse(PointAngles.containsPoint(10, 10, 5, 5, 12, 9));
	}

	@Test
	public void bitmapsLoadIdsByFileKeepResidentIdsAndSkipIdsWithoutFile() {
		// As BFFAActivity.onStart sets them up.
		GameUtil.setResources(RuntimeEnvironment.getApplication().getResources());
		Bitmaps.stageIds = AssetManifest.stageIds;
		GameUtil.assets.load(AssetManifest.assetTable);
		Bitmap logo = Bitmaps.get(302), digits = Bitmaps.get(0);
		assertEquals(800, logo.getWidth());
		assertEquals(480, logo.getHeight());
		assertEquals(240, digits.getWidth());
		assertEquals(32, digits.getHeight());
		for (int id : new int[] { 8, 9, 10, 11, 33 }) {
			assertNull("id " + id, Bitmaps.get(id));
		}
		// unload keeps the resident 0 and drops 302, which is decoded anew.
		assertSame(logo, Bitmaps.get(302));
		Bitmaps.unload(Arrays.asList(0, 302), Collections.emptyList());
		assertSame(digits, Bitmaps.get(0));
		Bitmap logo2 = Bitmaps.get(302);
		assertNotNull(logo2);
		assertNotSame(logo, logo2);
		// dispose drops resident ids too.
		Bitmaps.dispose(Arrays.asList(0));
		assertNotSame(digits, Bitmaps.get(0));
	}

	@Test
	public void randomRangesReachTheirEnds() {
		int[] below = new int[5], between = new int[5], next = new int[5];
		for (int i = 0; i < 2000; i++) {
			below[GameUtil.randomInt(4)]++;
			between[GameUtil.randomBetween(1, 4)]++;
			next[GameUtil.nextInt(1, 4)]++;
		}
		// [0,4): 0 and 3 reached, 4 never; [1,4]: 1 and 4 reached; [1,4): 4 never.
		assertTrue(below[0] > 0 && below[3] > 0 && below[4] == 0);
		assertTrue(between[0] == 0 && between[1] > 0 && between[4] > 0);
		assertTrue(next[0] == 0 && next[1] > 0 && next[3] > 0 && next[4] == 0);
	}
}
