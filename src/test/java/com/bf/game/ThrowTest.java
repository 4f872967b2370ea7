package com.bf.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.SoundPool;

import com.bf.db.ScoreStore;
import com.bf.sound.SoundManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSoundPool;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ThrowTest {

	private static int popups() {
		return ((List) Host.read(Play.stage().getClass(), Play.stage(), "popups")).size();
	}

	@Test
	public void aTapThrowsAKnifeWhoseHitScoresWithAPopupAndAForbiddenHitCostsWithSoundOn() throws Exception {
		BFFAActivity activity = Host.start();
		Play.activity = activity;
		Host.waitForScreen(activity.logoCanvas, 10000);
		Host.pause(3000);
		// Sound ON at the sound choice.
		assertTrue(Host.waitFor(() -> {
			Host.tap(50, 430);
			return Host.waitForScreen(activity.gameMenuCanvas, 3000);
		}, 30000));
		ScoreStore.instance.setGmode(1);
		Host.startRun(activity, 1);
		assertTrue(Host.startLevel());
		assertEquals(12, Play.num("hitTargetCount"));
		// A scroll item (+100): the throw is spent at once, the hit lands with its popup.
		Host.tap(334, 229);
		assertEquals(11, Play.num("hitTargetCount"));
		assertTrue(Host.waitFor(() -> Play.stage().getScore() == 100, 5000));
		assertEquals(1, popups());
		// A jar is forbidden on stage 2 (-100); its sound is key 4.
		Host.tap(455, 213);
		assertTrue(Host.waitFor(() -> Play.stage().getScore() == 0, 5000));
		assertEquals(10, Play.num("hitTargetCount"));
		ShadowSoundPool sounds = shadowOf((SoundPool) Host.read(SoundManager.class, SoundManager.INSTANCE, "soundPool"));
		assertTrue(sounds.wasResourcePlayed(R.raw.au3));
		assertTrue(sounds.wasResourcePlayed(R.raw.au4));
		// The loop lives on: the next throw still lands.
		Host.tap(304, 294);
		assertTrue(Host.waitFor(() -> Play.stage().getScore() == 100, 5000));
	}
}
