/*
 * Checks that starting stage 2 from the menu opens on its level card. cardShown draws the expected
 * card into a fresh 800 x 480 bitmap with the game's own drawers and bitmaps. It then compares
 * four pixel boxes against the live frame buffer.
 */
package com.bf.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.bf.config.GameSettings;
import com.bf.data.HintTexts;
import com.bf.db.ScoreStore;
import com.jalnotia.bftool.GameUtil;
import com.jalnotia.bftool.image.Bitmaps;
import com.jalnotia.bftool.view.ScrollingText;
import com.jalnotia.bftool.view.SpriteDrawer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LevelCardTest {

	/** Stage 2's first card: level 1, 30 seconds, 12 throws and the level's hint for stage 2. */
	private static boolean cardShown() {
		Bitmap expected = Bitmap.createBitmap(800, 480, Bitmap.Config.ARGB_8888);
		Canvas c = new Canvas(expected);
		Paint p = new Paint();
		SpriteDrawer.draw(c, p, Bitmaps.get(50), 400, 46, 0);
		GameUtil.frameDrawer.drawNumber(c, p, Bitmaps.get(44), 1, 400, 46, 0, 0);
		SpriteDrawer.draw(c, p, Bitmaps.get(46), 213, 167, 0);
		// drawNumber with anchor 0 centres the digits on (198, 204), so the box x range 170 to 226
		// is 198 ± 28.
		GameUtil.frameDrawer.drawNumber(c, p, Bitmaps.get(44), 30, 198, 204, 0, 0);
		SpriteDrawer.draw(c, p, Bitmaps.get(46), 213, 322, 0);
		GameUtil.frameDrawer.drawNumber(c, p, Bitmaps.get(44), 12, 198, 357, 0, 0);
		SpriteDrawer.draw(c, p, Bitmaps.get(45), 627, 243, 0);
		new ScrollingText().drawScrollText(c, p, HintTexts.TIPS[0][1]);
		// Comparing a snapshot keeps the loop's next frame from changing pixels mid-check.
		Bitmap screen = Bitmaps.screen.copy(Bitmap.Config.ARGB_8888, false);
		// Each box is {left, top, right, bottom}, right and bottom excluded; pixels outside them
		// are not compared.
		int[][] boxes = { { 380, 30, 420, 62 }, { 170, 188, 226, 220 }, { 170, 341, 226, 373 }, { 492, 186, 769, 326 } };
		for (int[] b : boxes) {
			for (int x = b[0]; x < b[2]; x++) {
				for (int y = b[1]; y < b[3]; y++) {
					if (screen.getPixel(x, y) != expected.getPixel(x, y)) {
						return false;
					}
				}
			}
		}
		return true;
	}

	@Test
	public void stageTwoOpensOnTheCardWithLevelTimeThrowsAndHint() {
		Play.activity = Host.startToMenu();
		ScoreStore.instance.setGmode(1);
		Host.startRun(Play.activity, 1);
		// Scene 2 is the level card, the scene Host.startLevel waits for before tapping START.
		assertEquals(2, GameSettings.scene);
		// Polled, since the card may be drawn some frames after the scene changes.
		assertTrue(Host.waitFor(LevelCardTest::cardShown, 10000));
	}
}
