package com.jalnotia.bftool;

import android.content.res.Resources;
import android.util.Log;

import com.jalnotia.bftool.image.AssetTable;
import com.jalnotia.bftool.plugin.CanvasView;
import com.jalnotia.bftool.view.FrameDrawer;
import com.jalnotia.bftool.view.Renderer;
import com.jalnotia.bftool.view.ScrollingText;
import com.jalnotia.bftool.view.TextPainter;

import java.util.Random;

/**
 * Engine-wide state and helpers: the run flags the main loop reads, the design size, time, random
 * numbers and the shared drawer objects.
 */
public final class GameUtil {
	public static volatile boolean running = false;
	public static volatile boolean ready = false;
	public static volatile boolean paused = false;
	public static boolean debugDraw = false;
	public static int frameRate = 30;
	/**
	 * KeyInput.init copies these into device.ScreenState: scaleToFit true stretches the frame to
	 * the surface, false centres it.
	 */
	public static int designWidth = 800;
	public static int designHeight = 480;
	public static boolean scaleToFit = false;
	public static CanvasView canvasView;
	public static Resources resources;

	public static final FrameDrawer frameDrawer = new FrameDrawer();
	public static final TextPainter textPainter = new TextPainter();
	public static final ScrollingText text = new ScrollingText();
	public static final Renderer renderer = new Renderer();
	public static final AssetTable assets = new AssetTable();

	private static final Random random = new Random();

	public static void log(String tag, String msg) {
		Log.d(tag, msg);
	}

	public static void setResources(Resources res) {
		resources = res;
	}

	/**
	 * Wall-clock milliseconds, never 0.
	 */
	public static long now() {
		return System.currentTimeMillis();
	}

	/**
	 * A number in [0, n).
	 */
	public static int randomInt(int n) {
		return random.nextInt(n);
	}

	/**
	 * A number in [min, max], both ends included.
	 */
	public static int randomBetween(int min, int max) {
		return min + random.nextInt(max - min + 1);
	}

	/**
	 * A number in [min, max), the end left out.
	 */
	public static int nextInt(int min, int max) {
		return min + random.nextInt(max - min);
	}
}
