package com.bf.menu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.MediaPlayer;
import android.media.SoundPool;

import com.bf.config.AssetManifest;
import com.bf.config.GameSettings;
import com.bf.game.BFFAActivity;
import com.bf.game.Host;
import com.bf.game.R;
import com.bf.sound.SoundConstants;
import com.bf.sound.SoundManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

/**
 * Jobs 1 and 3: sound ON after the logo starts the music and the four effects; the sound page's
 * OFF releases them and its ON starts them again, each back to the main menu.
 */
@RunWith(RobolectricTestRunner.class)
public class SoundChoiceTest {

	/** SoundManager keeps its player private: nothing public shows whether it runs. */
	public static Object soundField(String name) {
		return Host.read(SoundManager.class, SoundManager.INSTANCE, name);
	}

	static void assertSoundOn() throws Exception {
		assertTrue(AssetManifest.soundOn && AssetManifest.musicOn);
		assertEquals(SoundConstants.STATE_ACTIVE, soundField("state"));
		MediaPlayer music = (MediaPlayer) soundField("music");
		assertTrue("music plays, looping", music.isPlaying() && music.isLooping());
		// The four effects answer to their keys 0, 1, 3, 4 and play au0, au1, au3, au4.
		assertEquals(4, ((Map) soundField("soundIds")).size());
		SoundPool pool = (SoundPool) soundField("soundPool");
		int[] keys = { 0, 1, 3, 4 };
		int[] clips = { R.raw.au0, R.raw.au1, R.raw.au3, R.raw.au4 };
		for (int i = 0; i < 4; i++) {
			SoundManager.INSTANCE.playSound(keys[i]);
			assertTrue("effect " + keys[i], shadowOf(pool).wasResourcePlayed(clips[i]));
		}
	}

	@Test
	public void soundOnAfterTheLogoAndTheSoundPageTurnSoundOffAndOn() throws Exception {
		BFFAActivity activity = Host.start();
		assertTrue(Host.chooseSound(activity, 50));
		assertTrue("ON leads to the main menu", Host.waitForScreen(activity.gameMenuCanvas, 15000));
		assertSoundOn();

		// The sound page (entry 2): OFF releases the player and returns to the menu.
		GameSettings.command = 2;
		Host.tap(750, 430);
		assertTrue(Host.waitFor(() -> GameSettings.command == -1, 3000));
		assertFalse(AssetManifest.soundOn || AssetManifest.musicOn);
		assertEquals(SoundConstants.STATE_IDLE, soundField("state"));
		assertNull(soundField("music"));

		// ON starts it again.
		GameSettings.command = 2;
		Host.tap(50, 430);
		assertTrue(Host.waitFor(() -> GameSettings.command == -1, 3000));
		assertSoundOn();
	}
}
