package com.bf.menu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.bf.config.GameSettings;
import com.bf.db.ScoreStore;
import com.bf.game.BFFAActivity;
import com.bf.game.Host;
import com.jalnotia.bftool.image.Bitmaps;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class UnlockTest {

	/**
	 * From the picker, plays the stage's card up to its result panel, the level in play counting as
	 * the tenth: playing nine levels first would take minutes.
	 */
	private static void clearTenthLevel(BFFAActivity activity, int stage) {
		Host.tap(160 + 240 * stage, 240);
		assertTrue(Host.waitForScreen(activity.gameScene, 15000));
		Play.play(stage);
		Play.write(activity.gameScene, "levelIndex", 9);
		Play.throwAll();
		assertTrue(Host.waitForScene(6, 15000));
	}

	@Test
	public void theTenthLevelOpensTheNextStageAndTheLastShowsTheAllClearRanking() {
		BFFAActivity activity = Host.startToMenu();
		assertEquals(0, ScoreStore.instance.getGmode());
		Play.timeLimit(600);
		Host.tap(400, 440);
		assertTrue(Host.waitFor(() -> GameSettings.screenState == 1, 5000));
		Host.pause(500);
		int firstCard = Bitmaps.screen.getPixel(160, 120);
		int lockedCard = Bitmaps.screen.getPixel(400, 120);
		clearTenthLevel(activity, 0);
		assertEquals(1, ScoreStore.instance.getGmode());
		// A new store reads the database as the next start of the process does.
		assertEquals(1, new ScoreStore().getGmode());
		Host.tap(700, 420);
		assertTrue(Host.waitForScreen(activity.gameMenuCanvas, 15000));
		Host.tap(400, 440);
		assertTrue(Host.waitFor(() -> Bitmaps.screen.getPixel(160, 120) == firstCard
				&& Bitmaps.screen.getPixel(400, 120) != lockedCard, 5000));

		// Clearing stage 1 takes the same path as stage 0: stage 2 is opened here directly.
		ScoreStore.instance.setGmode(2);
		clearTenthLevel(activity, 2);
		Host.tap(700, 420);
		assertTrue(Host.waitForScene(8, 5000));
		Host.tap(750, 430);
		assertTrue(Host.waitForScreen(activity.gameMenuCanvas, 15000));
	}
}
