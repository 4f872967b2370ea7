package com.jalnotia.bftool.device;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.KeyEvent;

import com.jalnotia.bftool.GameUtil;
import com.jalnotia.bftool.image.Bitmaps;
import com.jalnotia.bftool.plugin.CanvasView;

/**
 * The keys pressed on the device, and the main loop: each frame it hands the current screen the
 * keys and touches of that frame, runs its hooks, draws it into Bitmaps.screen and posts it.
 */
public final class KeyInput implements Runnable {
	public static final KeyInput instance = new KeyInput();
	/**
	 * The bit the back key raises for the screens.
	 */
	public static final int KEY_BACK = 0x10000000;

	private int pressed;
	private Thread thread;

	/**
	 * Forgets pressed keys and puts the design size of GameUtil on the device.
	 */
	public final synchronized void init() {
		pressed = 0;
		ScreenState.designWidth = GameUtil.designWidth;
		ScreenState.designHeight = GameUtil.designHeight;
		ScreenState.mode = GameUtil.scaleToFit ? 1 : 0;
	}

	/**
	 * Records a key for the next frame. Only the back key means anything to the screens.
	 */
	public final synchronized void press(int keyCode) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			pressed |= KEY_BACK;
		}
	}

	private synchronized int takePressed() {
		int keys = pressed;
		pressed = 0;
		return keys;
	}

	/**
	 * Starts the main loop thread, once; it ends when GameUtil.running is cleared.
	 */
	public final synchronized void start() {
		if (thread == null) {
			thread = new Thread(this, "main-loop");
			thread.start();
		}
	}

	@Override
	public final void run() {
		Canvas canvas = new Canvas();
		Paint paint = new Paint();
		while (GameUtil.running) {
			long begin = GameUtil.now();
			com.jalnotia.bftool.screen.ScreenState screen = com.jalnotia.bftool.screen.ScreenState.getCurrent();
			CanvasView view = GameUtil.canvasView;
			if (GameUtil.ready && !GameUtil.paused && screen != null && view != null && Bitmaps.screen != null) {
				synchronized (view) {
					com.jalnotia.bftool.screen.ScreenState.beginFrame(takePressed(), CanvasView.touchPoints);
				}
				screen.handleInput();
				screen.update();
				// update may hand over to another screen (MenuScreen's OK, NEXT and YES start the
				// loading screen, whose task frees the old screen's resources at once): the rest of
				// the frame belongs to the new one.
				screen = com.jalnotia.bftool.screen.ScreenState.getCurrent();
				screen.prepare();
				screen.load();
				canvas.setBitmap(Bitmaps.screen);
				paint.reset();
				screen.draw(canvas, paint);
				view.drawFrame();
			}
			long rest = 1000 / GameUtil.frameRate - (GameUtil.now() - begin);
			try {
				Thread.sleep(Math.max(rest, 1));
			} catch (InterruptedException e) {
				break;
			}
		}
		synchronized (this) {
			thread = null;
		}
	}
}
