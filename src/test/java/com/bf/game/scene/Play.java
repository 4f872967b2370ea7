package com.bf.game.scene;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;

import com.bf.config.GameSettings;
import com.bf.data.GameConfig;
import com.bf.game.BFFAActivity;
import com.bf.game.Host;
import com.bf.sound.SoundManager;

import java.util.function.BooleanSupplier;
import java.util.function.Supplier;

/**
 * Plays a stage as MenuScreen does in scene 4: a landed knife goes to setTouch, then update, then
 * draw, once a frame. The activity runs with sound on, so a sound key that is not loaded crashes.
 */
final class Play {
	static final Canvas canvas = new Canvas(Bitmap.createBitmap(800, 480, Bitmap.Config.ARGB_8888));
	static final Paint paint = new Paint();

	static void begin() {
		Host.start();
		SoundManager.INSTANCE.initialize();
		GameSettings.scene = 4;
	}

	/** A started stage of the given difficulty. */
	static <S extends Stage> S stage(S stage, int difficulty) {
		GameSettings.difficulty = difficulty;
		stage.start();
		return stage;
	}

	static void frame(Stage stage) {
		stage.update();
		stage.draw(canvas, paint);
	}

	static void shoot(Stage stage, Point at) {
		stage.setTouch(at.x, at.y);
		frame(stage);
	}

	/** Frames (with a shot where aim gives a point) until done holds; false after 60 s. */
	static boolean play(Stage stage, Supplier<Point> aim, BooleanSupplier done) {
		return Host.waitFor(() -> {
			Point at = aim.get();
			if (at != null) {
				shoot(stage, at);
			} else {
				frame(stage);
			}
			return done.getAsBoolean();
		}, 60000);
	}

	/** Where a point of the wheel frame shows once the canvas is turned clockwise by degrees. */
	static Point onWheel(int x, int y, int degrees) {
		double a = Math.toRadians(degrees);
		int dx = x - GameConfig.WHEEL_CENTER_X;
		int dy = y - GameConfig.WHEEL_CENTER_Y;
		return new Point((int) Math.round(GameConfig.WHEEL_CENTER_X + dx * Math.cos(a) - dy * Math.sin(a)),
				(int) Math.round(GameConfig.WHEEL_CENTER_Y + dx * Math.sin(a) + dy * Math.cos(a)));
	}

	/**
	 * Four hits on the partner, each by hit: 200 off each, the fourth (session count 3) 2000 more
	 * and a knife of the knives there were before, and the level ends in phase 1 once its popups
	 * have faded, frame after frame.
	 */
	static void hitPartnerFourTimes(Stage stage, Runnable hit, Runnable frame, int knives) {
		for (int i = 1; i <= 4; i++) {
			hit.run();
			assertEquals(i < 4 ? -200 * i : -2600, stage.getScore());
			assertEquals(i < 4 ? 0 : 1, stage.phase);
		}
		assertEquals(knives - 1, knives());
		assertFalse(stage.isFinished());
		for (int i = 0; i < 300 && !stage.isFinished(); i++) {
			frame.run();
		}
		assertTrue(stage.isFinished());
		assertEquals(1, stage.phase);
	}

	static int knives() {
		return intField(BFFAActivity.instance.gameScene, "knifeCount");
	}

	/** A private field, read only where no public state shows it. */
	static Object field(Object owner, String name) {
		return Host.read(owner.getClass(), owner, name);
	}

	static int intField(Object owner, String name) {
		return (Integer) field(owner, name);
	}
}
