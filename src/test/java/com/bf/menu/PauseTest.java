/*
 * Pauses a level in play and checks that the pause scene (9) stops its seconds, then walks that
 * scene's entries: one opens a page (subMode 2) that the bottom-right tap closes, one resumes
 * scene 4 with the seconds moving again, and one asks to quit. The activity's onPause also sends
 * play to scene 9; NO to quitting returns there, YES returns to the main menu.
 */
package com.bf.menu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.bf.config.GameSettings;
import com.bf.game.BFFAActivity;
import com.bf.game.Host;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowInstrumentation;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // see Play
public class PauseTest {

	@Test
	public void pauseAndLeavingTheAppHoldTheLevelAndQuitAsksFirst() {
		BFFAActivity activity = Play.start();
		Host.tap(765, 104);
		assertTrue(Host.waitFor(() -> GameSettings.scene == 9 && GameSettings.subMode == -1, 5000));
		// The level's seconds, counted in scene 4 only: nothing else shows them but the dial.
		int held = Play.read(activity.gameScene, "elapsedSeconds");
		// Two and a half seconds span at least two whole seconds, so a running count would have
		// moved.
		Host.pause(2500);
		assertEquals(held, Play.read(activity.gameScene, "elapsedSeconds"));

		Host.tap(400, 253);
		assertTrue(Host.waitFor(() -> GameSettings.subMode == 2, 5000));
		Host.tap(750, 430);
		assertTrue(Host.waitFor(() -> GameSettings.subMode == -1, 5000));
		Host.tap(400, 163);
		assertTrue(Host.waitForScene(4, 5000));
		assertTrue(Host.waitFor(() -> Play.read(activity.gameScene, "elapsedSeconds") > held, 10000));

		// Leaving the app: the activity's onPause.
		ShadowInstrumentation.getInstrumentation().callActivityOnPause(activity);
		// Leaving while in scene 4 parks the run in the pause scene.
		assertEquals(9, GameSettings.scene);
		ShadowInstrumentation.getInstrumentation().callActivityOnResume(activity);
		Host.tap(400, 343);
		assertTrue(Host.waitFor(() -> GameSettings.playMode == 1, 5000));
		Host.tap(750, 430);
		assertTrue(Host.waitFor(() -> GameSettings.playMode == -1 && GameSettings.subMode == -1, 5000));
		assertEquals(9, GameSettings.scene);
		Host.tap(400, 343);
		assertTrue(Host.waitFor(() -> GameSettings.playMode == 1, 5000));
		Host.tap(50, 430);
		assertTrue(Host.waitForScreen(activity.gameMenuCanvas, 15000));
	}
}
