package com.bf.menu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.MediaPlayer;

import com.bf.config.AssetManifest;
import com.bf.game.Host;
import com.bf.sound.SoundManager;
import com.jalnotia.bftool.image.Bitmaps;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaPlayer;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SoundToggleTest {

	@Test
	public void theToggleInPlayFlipsSoundMusicAndItsIcon() throws Exception {
		// The run starts with sound off (chosen after the logo).
		Play.start();
		assertTrue(Host.waitFor(() -> icon() == frame(2), 10000));
		Host.tap(765, 35);
		assertTrue(Host.waitFor(() -> AssetManifest.soundOn && icon() == frame(1), 10000));
		assertTrue(AssetManifest.musicOn);
		assertTrue(music().isPlaying());
		// Paused music plays on when resumed (a call the player's state does not allow throws, as
		// on a device).
		shadowOf(music()).setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.ASSERT);
		SoundManager.INSTANCE.pauseMusic();
		SoundManager.INSTANCE.resumeMusic();
		assertTrue(music().isPlaying());
		MediaPlayer player = music();
		Host.tap(765, 35);
		assertTrue(Host.waitFor(() -> !AssetManifest.soundOn && icon() == frame(2), 10000));
		assertTrue(!AssetManifest.musicOn);
		assertNull(music());
		// The player let go is released.
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(player).getState());
	}

	/**
	 * A point of the icon as drawn at the top right of the frame (strip 119, frames 70 wide: 0
	 * pause, 1 sound on, 2 sound off), and the same point of a frame of the strip.
	 */
	private static int icon() {
		return Bitmaps.screen.getPixel(740, 15);
	}

	private static int frame(int frame) {
		return Bitmaps.get(119).getPixel(70 * frame + 15, 10);
	}

	/**
	 * SoundManager's player: nothing public tells whether music plays.
	 */
	private static MediaPlayer music() {
		return (MediaPlayer) Host.read(SoundManager.class, SoundManager.INSTANCE, "music");
	}
}
