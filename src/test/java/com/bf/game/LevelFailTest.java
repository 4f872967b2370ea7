package com.bf.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.bf.config.GameSettings;
import com.bf.db.ScoreStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LevelFailTest {

	@Test
	public void throwsTheFatalPartnerHitAndTimeEndALevelAsTheRunScreenSays() {
		Play.activity = Host.startToMenu();
		ScoreStore.instance.setGmode(2);
		Host.startRun(Play.activity, 2);
		assertTrue(Host.startLevel());
		assertEquals(2, Play.num("knifeCount"));
		// Stage 3, level 1: nine throws. Spent on nothing, the level ends on the result panel
		// while knives are left.
		for (int i = 9; i > 0; i--) {
			Host.tap(400, 120);
			assertEquals(i - 1, Play.num("hitTargetCount"));
		}
		assertTrue(Host.waitForScene(6, 15000));
		assertEquals(2, Play.num("knifeCount"));
		Host.tap(700, 420);
		// Level 2: the fourth hit on the partner (at the ring's centre) takes a knife; with one
		// left the run has failed.
		assertTrue(Host.startLevel());
		for (int i = 0; i < 4; i++) {
			Host.tap(558, 237);
		}
		assertTrue(Host.waitForScene(7, 15000));
		assertEquals(1, Play.num("knifeCount"));
		assertEquals(-2600, Play.stage().getScore());
		Host.tap(750, 430);
		assertTrue(Host.waitForScene(10, 5000));
		Host.tap(750, 430);
		assertTrue(Host.waitForScreen(Play.activity.gameMenuCanvas, 15000));
		// A new run: level 1 gives 20 seconds, then fails.
		Host.startRun(Play.activity, 2);
		assertTrue(Host.startLevel());
		Host.pause(15000);
		assertEquals(4, GameSettings.scene);
		assertTrue(Host.waitForScene(7, 15000));
		assertEquals(20, Play.num("elapsedSeconds"));
	}
}
