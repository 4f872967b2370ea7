/*
 * Starts a run into play, then presses back; the quit question must show over scene 9 (playMode
 * 1), and its NO must clear playMode and subMode while scene 9 stays.
 */
package com.bf.menu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.bf.config.GameSettings;
import com.bf.game.Host;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // see Play
public class BackKeyTest {

	@Test
	public void backInPlayAsksToQuitAndNoLeavesThePauseMenu() {
		Play.start();
		Host.back();
		assertTrue(Host.waitFor(() -> GameSettings.scene == 9 && GameSettings.playMode == 1, 5000));
		// NO, at the bottom right as on the other pages.
		Host.tap(750, 430);
		assertTrue(Host.waitFor(() -> GameSettings.playMode == -1, 5000));
		assertEquals(9, GameSettings.scene);
		assertEquals(-1, GameSettings.subMode);
	}
}
