package com.jalnotia.bftool.screen;

import android.graphics.Canvas;
import android.graphics.Paint;

import java.util.TreeMap;

/**
 * A screen of the game, and the logical 800 x 480 frame the screens draw in. The main loop calls
 * the current screen's handleInput, update, prepare, load and draw once a frame, with the keys and
 * touches of that frame.
 */
public abstract class ScreenState {
	public static int width = 800;
	public static int height = 480;
	public static int screenWidth = 800;
	public static int screenHeight = 480;
	public static int groundY = 480;

	/**
	 * Pointer id to Point for this frame.
	 */
	protected static final TreeMap touchPoints = new TreeMap();

	private static volatile ScreenState current;
	private static int keys;

	public static ScreenState getCurrent() {
		return current;
	}

	/**
	 * Starts a frame: the key bits pressed since the last one, and the touches now down.
	 */
	public static void beginFrame(int pressedKeys, TreeMap touches) {
		keys = pressedKeys;
		touchPoints.clear();
		touchPoints.putAll(touches);
	}

	/**
	 * Makes this the current screen, hiding the one before.
	 */
	public void show() {
		if (current != this) {
			if (current != null) {
				current.hide();
			}
			current = this;
		}
	}

	public void hide() {
	}

	public void onResume() {
	}

	public void onPause() {
	}

	public void handleInput() {
	}

	public void update() {
	}

	public void prepare() {
	}

	public void load() {
	}

	public abstract void draw(Canvas c, Paint p);

	/**
	 * Presses the key bits for the rest of this frame.
	 */
	public static void pressKey(int bits) {
		keys |= bits;
	}

	public static boolean isKeyPressed(int bits) {
		return (keys & bits) != 0;
	}
}
