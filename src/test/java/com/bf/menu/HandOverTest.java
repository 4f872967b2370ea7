package com.bf.menu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.bf.game.Host;
import com.jalnotia.bftool.GameUtil;
import com.jalnotia.bftool.device.KeyInput;
import com.jalnotia.bftool.image.Bitmaps;
import com.jalnotia.bftool.plugin.CanvasView;
import com.jalnotia.bftool.screen.ScreenState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.atomic.AtomicInteger;

@RunWith(RobolectricTestRunner.class)
public class HandOverTest {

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
		// As BFFAActivity.onCreate and onStart set the loop up.
		GameUtil.running = true;
		GameUtil.canvasView = new CanvasView(RuntimeEnvironment.getApplication());
		GameUtil.ready = true;
		Bitmaps.screen = Bitmap.createBitmap(800, 480, Bitmap.Config.ARGB_8888);
		KeyInput.instance.init();
		KeyInput.instance.start();
		run.show();
		assertTrue(Host.waitFor(() -> drawn.get() >= 2, 20000));
		GameUtil.running = false;
		assertEquals(0, late.get());
	}
}
