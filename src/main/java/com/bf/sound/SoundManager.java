/*
 * Singleton that owns a looping music track and a SoundPool of four effects, both loaded through
 * BFFAActivity.instance. A state flag guards every call: initialize builds only while idle,
 * release frees only while active, and play, pause, resume and stop do nothing while idle. The
 * activity releases on pause and initializes on resume, so the players exist only between those
 * calls.
 */
package com.bf.sound;

import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;

import com.bf.game.BFFAActivity;
import com.bf.game.R;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public final class SoundManager {

	public static SoundManager INSTANCE = new SoundManager();
	private SoundPool soundPool;
	private MediaPlayer music;
	private HashMap soundIds;
	private String TAG = "MuAuPlayer";
	private int state = SoundConstants.STATE_IDLE;

	{
		// Runs for each new object, so INSTANCE always points at the most recently built
		// SoundManager.
		INSTANCE = this;
	}

	public final void resumeMusic() {
		if ((state == SoundConstants.STATE_ACTIVE) && (music != null) && (!music.isPlaying())) {
			music.start();
		}
	}

	public final void playSound(int soundKey) {
		if ((state == SoundConstants.STATE_ACTIVE) && (soundPool != null)) {
			AudioManager audioManager = (AudioManager) BFFAActivity.instance.getSystemService("audio");
			int volume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
			int maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
			// Follows the music stream's volume as a fraction of its maximum; for example 9 of 15
			// gives 0.6 on both channels.
			float volumeRatio = (float) volume / maxVolume;
			// soundKey must be one of the four loaded keys; an unmapped key returns null from the
			// map and throws on intValue.
			soundPool.play(((Integer) soundIds.get(Integer.valueOf(soundKey))).intValue(), volumeRatio, volumeRatio, 1, 0, 1.0F);
		}
	}

	public final void pauseMusic()
	{
		if ((state == SoundConstants.STATE_ACTIVE) && (music != null) && (music.isPlaying())) {
			music.pause();
		}
	}

	public final void stopAllSounds() {
		if (state == SoundConstants.STATE_ACTIVE) {
			Iterator iterator = soundIds.entrySet().iterator();
			while (iterator.hasNext())
				soundPool.stop(((Integer) ((Map.Entry) iterator.next()).getValue()).intValue());
		}
	}

	public final void initialize() {
		if (state == SoundConstants.STATE_IDLE) {
			music = MediaPlayer.create(BFFAActivity.instance, R.raw.mu0);
			music.setLooping(true);
			// Up to 6 effects play at once on the music stream.
			soundPool = new SoundPool(6, AudioManager.STREAM_MUSIC, 10);
			soundIds = new HashMap();
			// Each load returns a SoundPool sound id, stored under its key.
			soundIds.put(SoundConstants.SOUND_SHOT, Integer.valueOf(soundPool.load(BFFAActivity.instance, R.raw.au0, 1)));
			soundIds.put(SoundConstants.SOUND_SHOT_PENALTY, Integer.valueOf(soundPool.load(BFFAActivity.instance, R.raw.au1, 1)));
			soundIds.put(SoundConstants.SOUND_THROW, Integer.valueOf(soundPool.load(BFFAActivity.instance, R.raw.au3, 1)));
			soundIds.put(SoundConstants.SOUND_NEGATIVE_HIT, Integer.valueOf(soundPool.load(BFFAActivity.instance, R.raw.au4, 1)));
			// Set only after every player exists, so the guarded calls never see missing objects.
			state = SoundConstants.STATE_ACTIVE;
		}
	}

	public final void release() {
		if (state == SoundConstants.STATE_ACTIVE) {
			// Playback is stopped before the players are freed. The references are then cleared
			// and state returns to idle, so a later initialize builds everything again.
			pauseMusic();
			stopAllSounds();
			music.release();
			music = null;
			soundPool.release();
			soundPool = null;
			soundIds.clear();
			soundIds = null;
			state = SoundConstants.STATE_IDLE;
		}
	}
}
