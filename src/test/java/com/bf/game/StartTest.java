package com.bf.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.bf.config.AssetManifest;
import com.bf.menu.SoundChoiceTest;
import com.bf.sound.SoundConstants;
import com.jalnotia.bftool.screen.ScreenState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

	@Test
	public void loadingHandsOverToTheLogoAndTheSoundChoiceLeadsToTheMainMenu() throws Exception {
		BFFAActivity activity = Host.start();
		assertTrue(Host.waitForScreen(activity.logoCanvas, 10000));
		// The logo stays 3 s, then the sound choice shows; OFF is at the bottom right.
		assertTrue(Host.chooseSound(activity, 750));
		assertTrue(Host.waitForScreen(activity.gameMenuCanvas, 15000));
		// Sound stays off and the player released.
		assertFalse(AssetManifest.soundOn || AssetManifest.musicOn);
		assertEquals(SoundConstants.STATE_IDLE, SoundChoiceTest.soundField("state"));
	}
}
