package com.bf.menu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.bf.config.GameSettings;
import com.bf.db.ScoreStore;
import com.bf.game.BFFAActivity;
import com.bf.game.Host;
import com.jalnotia.bftool.screen.ScreenState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Job 6: the stage picker's cards open as ScoreStore's gmode says; an open card starts a run of
 * its stage.
 */
@RunWith(RobolectricTestRunner.class)
public class StagePickerTest {

	static void tapLocked(BFFAActivity activity, int x) {
		Host.tap(x, 240);
		Host.pause(300);
		assertSame("a locked card does nothing", activity.gameMenuCanvas, ScreenState.getCurrent());
		assertEquals(1, GameSettings.screenState);
	}

	@Test
	public void lockedCardsIgnoreTapsAndAnOpenCardStartsItsStage() {
		BFFAActivity activity = Host.startToMenu();
		Host.tap(400, 440);
		assertTrue(Host.waitFor(() -> GameSettings.screenState == 1, 3000));
		// A fresh install has only stage 0 open.
		assertEquals(0, ScoreStore.instance.getGmode());
		tapLocked(activity, 400);
		tapLocked(activity, 640);
		// gmode 1 opens stage 1 and keeps stage 2 locked.
		ScoreStore.instance.setGmode(1);
		tapLocked(activity, 640);
		Host.tap(400, 240);
		assertTrue(Host.waitForScreen(activity.gameScene, 15000));
		assertEquals(1, GameSettings.difficulty);
	}
}
