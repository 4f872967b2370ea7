package com.bf.game;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.bf.config.GameSettings;
import com.jalnotia.bftool.GameUtil;
import com.jalnotia.bftool.device.KeyInput;
import com.jalnotia.bftool.image.Bitmaps;
import com.jalnotia.bftool.plugin.CanvasView;
import com.jalnotia.bftool.screen.ScreenState;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLegacyBitmap;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.Map;
import java.util.concurrent.locks.LockSupport;
import java.util.function.BooleanSupplier;

/**
 * The host's part, as a device would do it: starts the activity, delivers taps and the back key to
 * the CanvasView, runs the main thread's messages while waiting, and saves the frame.
 */
public final class Host {

	/**
	 * Starts BFFAActivity; every sound resource is known to the media player as a clip an hour
	 * long: at each end of a looping clip ShadowMediaPlayer posts its next end twice, so a short
	 * looping music doubles the main looper's messages each turn.
	 */
	public static BFFAActivity start() {
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3600000, 0));
		return Robolectric.buildActivity(BFFAActivity.class).setup().get();
	}

	/**
	 * Starts the activity and goes past the logo with sound off, to the main menu.
	 */
	public static BFFAActivity startToMenu() {
		BFFAActivity activity = start();
		chooseSound(activity, 750);
		waitForScreen(activity.gameMenuCanvas, 15000);
		return activity;
	}

	/**
	 * Waits for the logo, then taps the sound choice ON (x 50) or OFF (x 750) until the logo
	 * screen hands over: the choice shows after the logo has been drawn for 3 s, and a slow frame
	 * must not lose the tap.
	 */
	public static boolean chooseSound(BFFAActivity activity, int x) {
		return waitForScreen(activity.logoCanvas, 15000) && waitFor(() -> {
			tap(x, 430);
			return ScreenState.getCurrent() != activity.logoCanvas;
		}, 15000);
	}

	/**
	 * From the main menu, opens the stage picker and starts a run of the given stage (0, 1, 2),
	 * waiting for the run's screen.
	 */
	public static void startRun(BFFAActivity activity, int stage) {
		tap(400, 440);
		// A slow frame may open the picker after the next tap: tap the card until loading starts.
		waitFor(() -> {
			tap(160 + 240 * stage, 240);
			return ScreenState.getCurrent() != activity.gameMenuCanvas;
		}, 30000);
		waitForScreen(activity.gameScene, 15000);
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
			// The default graphics mode keeps a text record of every draw on a bitmap, which grows
			// each frame and slows the game down to a crawl: the host drops it.
			if (Bitmaps.screen != null && shadowOf(Bitmaps.screen) instanceof ShadowLegacyBitmap) {
				shadowOf(Bitmaps.screen).setDescription("");
			}
			// Under Robolectric SystemClock.sleep only moves the main looper's clock: the real wait
			// leaves the game's threads the time.
			SystemClock.sleep(20);
			LockSupport.parkNanos(20000000L);
		}
		return true;
	}

	public static void pause(long ms) {
		waitFor(() -> false, ms);
	}

	public static boolean waitForScreen(ScreenState screen, long ms) {
		return waitFor(() -> ScreenState.getCurrent() == screen, ms);
	}

	/** Waits for the run's scene (GameSettings.scene). */
	public static boolean waitForScene(int scene, long ms) {
		return waitFor(() -> GameSettings.scene == scene, ms);
	}

	/**
	 * From the level card: taps START until the countdown runs (a slow frame must not lose the
	 * tap), then waits for play (scene 4).
	 */
	public static boolean startLevel() {
		return waitForScene(2, 15000) && waitFor(() -> {
			tap(400, 440);
			return GameSettings.scene != 2;
		}, 15000) && waitForScene(4, 15000);
	}

	/**
	 * A finger down at (x, y) until a frame has taken this very point in (a frame held up, by a
	 * database write for one, still holds the last one), then lifted: in play a finger held down
	 * throws again as soon as the knife has landed.
	 */
	public static void tap(int x, int y) {
		touch(MotionEvent.ACTION_DOWN, x, y);
		Object down = CanvasView.touchPoints.get(0);
		waitFor(() -> frameTouches().get(0) == down, 5000);
		touch(MotionEvent.ACTION_UP, x, y);
		pause(250);
	}

	/** The touches the main loop copied for the current frame (ScreenState's own map). */
	private static Map<?, ?> frameTouches() {
		return (Map<?, ?>) read(ScreenState.class, null, "touchPoints");
	}

	/** A private field of the owner (null for a static one), for what no public state shows. */
	public static Object read(Class<?> type, Object owner, String name) {
		try {
			return field(type, name).get(owner);
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}

	public static void write(Class<?> type, Object owner, String name, Object value) {
		try {
			field(type, name).set(owner, value);
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}

	private static Field field(Class<?> type, String name) throws NoSuchFieldException {
		Field field = type.getDeclaredField(name);
		field.setAccessible(true);
		return field;
	}

	public static void touch(int action, int x, int y) {
		long now = SystemClock.uptimeMillis();
		MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
		GameUtil.canvasView.onTouchEvent(event);
		event.recycle();
	}

	public static void back() {
		GameUtil.canvasView.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		pause(150);
	}

	/**
	 * Saves one whole frame, as the device shows it: the loop draws the next frame into this same
	 * bitmap, so it is held between frames (it skips frames while GameUtil.paused is set) until the
	 * copy is made.
	 */
	public static void saveScreen(String file) throws IOException {
		boolean paused = GameUtil.paused;
		GameUtil.paused = true;
		try (FileOutputStream out = new FileOutputStream(file)) {
			Thread loop = (Thread) read(KeyInput.class, KeyInput.instance, "thread");
			waitFor(() -> loop == null || betweenFrames(loop.getStackTrace()), 10000);
			Bitmaps.screen.compress(Bitmap.CompressFormat.PNG, 100, out);
		} finally {
			GameUtil.paused = paused;
		}
	}

	/**
	 * Whether the loop has ended or sleeps in KeyInput.run's own sleep, after a frame: once it has
	 * been seen there with paused set, it draws nothing more.
	 */
	private static boolean betweenFrames(StackTraceElement[] stack) {
		int i = 0;
		while (i < stack.length && stack[i].getClassName().equals(Thread.class.getName())) {
			i++;
		}
		return stack.length == 0 || i > 0 && i < stack.length && stack[i].getClassName().equals(KeyInput.class.getName());
	}
}
