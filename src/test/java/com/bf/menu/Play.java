package com.bf.menu;

import static org.junit.Assert.assertTrue;

import com.bf.config.GameSettings;
import com.bf.data.LevelData;
import com.bf.db.ScoreStore;
import com.bf.game.BFFAActivity;
import com.bf.game.Host;

import java.util.Arrays;

/**
 * The steps of a run that the tests of this package share: from the main menu into play (scene 4)
 * through the stage picker, the level card and the countdown, as a player taps them. Tests of a
 * run draw for real (GraphicsMode NATIVE): under the default mode, Robolectric's stand-in canvas
 * loses the main loop's canvas some seconds in ("Could not find object with nativeId"), and the
 * loop thread dies.
 */
final class Play {

	/**
	 * Starts the game and plays stage 0 up to scene 4, with a long time limit.
	 */
	static BFFAActivity start() {
		BFFAActivity activity = Host.startToMenu();
		timeLimit(600);
		run(activity, 0);
		return activity;
	}

	/**
	 * Sets the first level's time limit on every stage (LevelData.timeLimits, 40 s for level
	 * 1). switchScene(2) reads it when the run starts. A long limit keeps a slow machine from
	 * running out of time in the middle of a test; a short one makes running out of time quick.
	 */
	static void timeLimit(int seconds) {
		Arrays.fill(LevelData.timeLimits[0], seconds);
	}

	/**
	 * From the main menu, picks the stage and plays it up to scene 4.
	 */
	static void run(BFFAActivity activity, int stage) {
		// The picker's first frame opens the database, which takes seconds under Robolectric and
		// would swallow the card tap: it is opened here first.
		ScoreStore.instance.getGmode();
		Host.startRun(activity, stage);
		play(stage);
	}

	/**
	 * From the start of a run (stage 0 opens with the intro) to scene 4.
	 */
	static void play(int stage) {
		assertTrue(Host.waitForScene(2, 30000));
		if (stage == 0) {
			// The first level of stage 0 shows the tutorial over its card; its close box is at the
			// bottom right. START works once the tutorial has slid away.
			Host.tap(750, 430);
		}
		assertTrue(Host.startLevel());
	}

	/**
	 * Throws knives at an empty strip under the board until the level ends: the last throw the
	 * level allows (throwLimits, 15 for level 1) ends it, and with knives left it is cleared.
	 */
	static void throwAll() {
		for (int i = 0; i < 40 && GameSettings.scene == 4; i++) {
			Host.tap(200 + 10 * i, 462);
		}
	}

	/**
	 * Reads a private int of the run's screen: for what no public state shows.
	 */
	static int read(MenuScreen screen, String name) {
		return (Integer) Host.read(MenuScreen.class, screen, name);
	}

	static void write(MenuScreen screen, String name, int value) {
		Host.write(MenuScreen.class, screen, name, value);
	}
}
