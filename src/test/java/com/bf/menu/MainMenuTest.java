package com.bf.menu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;
import android.view.KeyEvent;

import com.bf.config.GameSettings;
import com.bf.data.GameConfig;
import com.bf.game.BFFAActivity;
import com.bf.game.Host;
import com.jalnotia.bftool.GameUtil;
import com.jalnotia.bftool.image.Bitmaps;
import com.jalnotia.bftool.plugin.TouchBox;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.TreeMap;

/**
 * Jobs 2, 4 and 5: the main menu's entries, the help and about pages, the exit confirmation.
 * Drawn for real: the entry's frame and the pages' text are looked at.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MainMenuTest {

	/** Pixels of exactly the colour {r, g, b} in the frame's rectangle. */
	static int count(int[] rgb, int left, int top, int right, int bottom) {
		int[] pixels = new int[(right - left) * (bottom - top)];
		Bitmaps.screen.getPixels(pixels, 0, right - left, left, top, right - left, bottom - top);
		int n = 0;
		for (int pixel : pixels) {
			if (pixel == Color.rgb(rgb[0], rgb[1], rgb[2])) {
				n++;
			}
		}
		return n;
	}

	/** The centre button shows frame `entry` of the six-entry strip 7 (300x70 frames, at 251,407). */
	static boolean showsEntry(int entry) {
		return Bitmaps.screen.getPixel(271, 442) == Bitmaps.get(7).getPixel(300 * entry + 20, 35);
	}

	static void step(int x, int expected) {
		Host.tap(x, 440);
		assertTrue("entry " + expected, Host.waitFor(() -> GameSettings.selectionIndex == expected && showsEntry(expected), 3000));
	}

	@Test
	public void menuEntriesPagesAndExit() {
		BFFAActivity activity = Host.startToMenu();

		// Job 2: right goes 0, 2, 3, 4, 5 and wraps; left wraps back; entry 1 never comes.
		assertTrue(Host.waitFor(() -> showsEntry(0), 3000));
		for (int entry : new int[] { 2, 3, 4, 5, 0 }) {
			step(640, entry);
		}
		for (int entry : new int[] { 5, 4, 3 }) {
			step(160, entry);
		}
		// The centre opens the entry: 3 is the help page, with its text and the back button.
		Host.tap(400, 440);
		assertTrue(Host.waitFor(() -> GameSettings.command == 3, 3000));

		// Job 4: the help text (yellow over red) in its box; back returns to the menu.
		assertTrue("help text", Host.waitFor(() -> count(GameConfig.COLOR_A, 68, 100, 759, 380) > 100, 5000));
		Host.tap(750, 430);
		assertTrue(Host.waitFor(() -> GameSettings.command == -1, 3000));
		// The about page (4): its text in pink.
		Host.tap(640, 440);
		Host.tap(400, 440);
		assertTrue(Host.waitFor(() -> GameSettings.command == 4, 3000));
		assertTrue("about text", Host.waitFor(() -> count(GameConfig.COLOR_C, 19, 94, 786, 380) > 100, 5000));

		// Job 5: the back key on a page asks to exit; NO returns to the main menu.
		Host.back();
		assertTrue(Host.waitFor(() -> GameSettings.screenState == 2, 3000));
		assertEquals(-1, GameSettings.command);
		Host.tap(750, 430);
		assertTrue(Host.waitFor(() -> GameSettings.screenState == -1, 3000));
		// Only the back key asks: a volume key is left to the system.
		assertFalse(GameUtil.canvasView.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP)));
		Host.pause(300);
		assertEquals(-1, GameSettings.screenState);
		// Entry 5 asks too; YES finishes the activity.
		Host.tap(640, 440);
		Host.tap(400, 440);
		assertTrue(Host.waitFor(() -> GameSettings.screenState == 2, 3000));
		assertFalse(activity.isFinishing());
		Host.tap(50, 430);
		assertTrue(Host.waitFor(activity::isFinishing, 3000));
	}

	/** The menu buttons' rule: a click is a finger seen inside that lifts or leaves, read once. */
	@Test
	public void touchBoxClicks() {
		TouchBox box = new TouchBox();
		box.setBounds(100, 100, 50, 50);
		TreeMap<Integer, Point> touches = new TreeMap<>();
		touches.put(0, new Point(110, 90));
		box.update(touches);
		box.update(touches);
		assertFalse("held inside", box.consumeRelease());
		touches.clear();
		box.update(touches);
		assertTrue("lifted", box.consumeRelease());
		assertFalse("read once", box.consumeRelease());
		touches.put(0, new Point(100, 100));
		box.update(touches);
		touches.put(0, new Point(200, 100));
		box.update(touches);
		assertTrue("left the box", box.consumeRelease());
		touches.put(0, new Point(40, 40));
		box.update(touches);
		touches.clear();
		box.update(touches);
		assertFalse("never inside", box.consumeRelease());
	}
}
