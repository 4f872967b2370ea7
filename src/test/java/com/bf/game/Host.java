package com.bf.game;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.jalnotia.bftool.GameUtil;
import com.jalnotia.bftool.image.Bitmaps;
import com.jalnotia.bftool.screen.ScreenState;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.FileOutputStream;
import java.io.IOException;
import java.util.function.BooleanSupplier;

/**
 * The host's part, as a device would do it: starts the activity, delivers taps and the back key to
 * the CanvasView, runs the main thread's messages while waiting, and saves the frame.
 */
public final class Host {

	/**
	 * Starts BFFAActivity; every sound resource is known to the media player as a short clip.
	 */
	public static BFFAActivity start() {
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(200, 0));
		return Robolectric.buildActivity(BFFAActivity.class).setup().get();
	}

	/**
	 * Waits until the condition holds, at most ms milliseconds, running the main thread's messages.
	 */
	public static boolean waitFor(BooleanSupplier condition, long ms) {
		long end = System.currentTimeMillis() + ms;
		while (!condition.getAsBoolean()) {
			if (System.currentTimeMillis() > end) {
				return false;
			}
			shadowOf(getMainLooper()).idle();
			SystemClock.sleep(20);
		}
		return true;
	}

	public static void pause(long ms) {
		waitFor(() -> false, ms);
	}

	public static boolean waitForScreen(ScreenState screen, long ms) {
		return waitFor(() -> ScreenState.getCurrent() == screen, ms);
	}

	/**
	 * A finger down at (x, y) for a few frames, then lifted.
	 */
	public static void tap(int x, int y) {
		touch(MotionEvent.ACTION_DOWN, x, y);
		pause(150);
		touch(MotionEvent.ACTION_UP, x, y);
		pause(150);
	}

	private static void touch(int action, int x, int y) {
		long now = SystemClock.uptimeMillis();
		MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
		GameUtil.canvasView.onTouchEvent(event);
		event.recycle();
	}

	public static void back() {
		GameUtil.canvasView.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		pause(150);
	}

	public static void saveScreen(String file) throws IOException {
		try (FileOutputStream out = new FileOutputStream(file)) {
			Bitmaps.screen.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}
}
