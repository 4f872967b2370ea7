/*
 * Starts a run from the main menu, waits for scene 2 to hold an item stage, then checks that the
 * tutorial's OK must come before START, which plays level index 0.
 */
package com.bf.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.bf.config.GameSettings;
import com.bf.game.scene.ItemStage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RunStartTest {

	@Test
	public void stageOneOpensWithTheIntroThenTheTutorialAndTheCardWhoseStartCountsDownToPlay() {
		Play.activity = Host.startToMenu();
		Host.startRun(Play.activity, 0);
		assertEquals(0, GameSettings.scene);
		assertTrue(Host.waitForScene(2, 20000));
		assertTrue(Host.waitFor(() -> Play.stage() instanceof ItemStage, 5000));
		// The tutorial covers the card: START does nothing until OK closes it.
		Host.tap(400, 440);
		Host.pause(500);
		// Still scene 2 after half a second, so the tap at (400, 440) did not start the level.
		assertEquals(2, GameSettings.scene);
		Host.tap(750, 430);
		assertTrue(Host.startLevel());
		assertEquals(0, Play.num("levelIndex"));
	}
}
