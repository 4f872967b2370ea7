package com.bf.game;

import static org.junit.Assert.assertTrue;

import com.jalnotia.bftool.screen.ScreenState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

	@Test
	public void loadingHandsOverToTheLogoAndTheSoundChoiceLeadsToTheMainMenu() {
		BFFAActivity activity = Host.start();
		assertTrue(Host.waitForScreen(activity.modeOne, 10000));
		// The logo stays 3 s, then the sound choice shows; OFF is at the bottom right.
		Host.pause(3500);
		Host.tap(750, 430);
		assertTrue(Host.waitForScreen(activity.modeTwo, 15000));
	}
}
