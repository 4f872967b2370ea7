package com.jalnotia.bftool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.bf.game.Host;
import com.jalnotia.bftool.device.KeyInput;
import com.jalnotia.bftool.image.Bitmaps;
import com.jalnotia.bftool.plugin.CanvasView;
import com.jalnotia.bftool.screen.ScreenState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The main loop runs a shown screen's hooks each frame, with that frame's touches and keys, and its
 * drawing lands in Bitmaps.screen; a screen that hands over in update leaves the frame's rest to
 * the next.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MainLoopTest {

	/** Logs its hooks; per drawn frame, whether back was down and the first touch seen. */
	static final class Probe extends ScreenState {
		final StringBuffer hooks = new StringBuffer();
		final List<String> frames = new ArrayList<>();
		private String input;

		@Override
		public void handleInput() {
			hooks.append('i');
			input = (isKeyPressed(KeyInput.KEY_BACK) ? "back " : "") + touchPoints.get(0);
		}

		@Override
		public void update() {
			hooks.append('u');
		}

		@Override
		public void prepare() {
			hooks.append('p');
		}

		@Override
		public void load() {
			hooks.append('l');
		}

		@Override
		public void draw(Canvas c, Paint p) {
			hooks.append('d');
			c.drawColor(Color.rgb(0, 128, 255));
			synchronized (frames) {
				frames.add(input);
			}
		}

		String last() {
			synchronized (frames) {
				return frames.get(frames.size() - 1);
			}
		}

		int count(String input) {
			synchronized (frames) {
				int n = 0;
				for (String f : frames) {
					n += input.equals(f) ? 1 : 0;
				}
				return n;
			}
		}
	}

	/**
	 * Once the loop of an earlier test in this class has ended, shows the first screen, sets the loop
	 * up and starts it, as BFFAActivity.onCreate and onStart do. (A screen shown from this thread
	 * while a frame runs could be drawn in that frame without its update.)
	 */
	private static void startLoop(ScreenState first) {
		GameUtil.running = false;
		assertTrue(Host.waitFor(() -> Host.read(KeyInput.class, KeyInput.instance, "thread") == null, 5000));
		first.show();
		GameUtil.running = true;
		GameUtil.canvasView = new CanvasView(RuntimeEnvironment.getApplication());
		GameUtil.ready = true;
		Bitmaps.screen = Bitmap.createBitmap(800, 480, Bitmap.Config.ARGB_8888);
		KeyInput.instance.init();
		KeyInput.instance.start();
	}

	@Test
	public void aShownScreenGetsItsHooksTouchesAndBackKeyEachFrameAndDrawsIntoTheScreen() {
		Probe probe = new Probe();
		startLoop(probe);
		assertTrue(Host.waitFor(() -> probe.count("null") >= 3, 20000));
		assertEquals(Color.rgb(0, 128, 255), Bitmaps.screen.getPixel(400, 240));

		Host.touch(MotionEvent.ACTION_DOWN, 30, 40);
		assertTrue(Host.waitFor(() -> probe.count("Point(30, 40)") >= 2, 20000));
		Host.touch(MotionEvent.ACTION_UP, 30, 40);
		assertTrue(Host.waitFor(() -> "null".equals(probe.last()), 20000));
		KeyInput.instance.press(KeyEvent.KEYCODE_BACK);
		assertTrue(Host.waitFor(() -> probe.count("back null") > 0, 20000));
		int after = probe.frames.size();
		assertTrue(Host.waitFor(() -> probe.frames.size() > after + 3, 20000));
		GameUtil.running = false;
		// The back key is down for one frame only.
		assertEquals(1, probe.count("back null"));
		// Every frame: handleInput, update, prepare, load, draw (the last may be cut short).
		String hooks = probe.hooks.toString();
		String frames = "iupld".repeat(hooks.length() / 5);
		assertTrue(hooks, hooks.startsWith(frames) && "iupld".startsWith(hooks.substring(frames.length())));
	}

	/**
	 * The run's OK, NEXT and YES start the loading screen from MenuScreen.update, and its task
	 * frees MenuScreen's animations at once: the main loop must not go on to MenuScreen's prepare,
	 * load and draw in that frame (drawing the all-clear ranking then died on a freed animation).
	 */
	@Test
	public void aScreenThatHandsOverInUpdateIsNotSteppedOrDrawnAgain() {
		AtomicInteger late = new AtomicInteger();
		AtomicInteger drawn = new AtomicInteger();
		ScreenState loading = new ScreenState() {
			@Override
			public void draw(Canvas c, Paint p) {
				drawn.incrementAndGet();
			}
		};
		ScreenState run = new ScreenState() {
			@Override
			public void update() {
				loading.show();
			}

			@Override
			public void prepare() {
				late.incrementAndGet();
			}

			@Override
			public void load() {
				late.incrementAndGet();
			}

			@Override
			public void draw(Canvas c, Paint p) {
				late.incrementAndGet();
			}
		};
		startLoop(run);
		assertTrue(Host.waitFor(() -> drawn.get() >= 2, 20000));
		GameUtil.running = false;
		assertEquals(0, late.get());
	}
}
