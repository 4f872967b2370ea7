package com.bf.game;

import static org.junit.Assert.assertTrue;

import com.bf.config.GameSettings;
import com.bf.game.scene.Stage;
import com.bf.menu.MenuScreen;

/**
 * A run as the tests see it: the run screen's private state (what its HUD and panels draw), and
 * the steps from the level card into play.
 */
final class Play {
	static BFFAActivity activity;

	static Object get(String name) {
		return Host.read(MenuScreen.class, activity.modeThree, name);
	}

	static int num(String name) {
		return (Integer) get(name);
	}

	static Stage stage() {
		return (Stage) get("stage");
	}

	static boolean scene(int scene, long ms) {
		return Host.waitFor(() -> GameSettings.scene == scene, ms);
	}

	/** From the level card: START until the countdown runs, then waits for play. */
	static void start() {
		assertTrue(scene(2, 15000));
		assertTrue(Host.waitFor(() -> {
			Host.tap(400, 440);
			return GameSettings.scene != 2;
		}, 15000));
		assertTrue(scene(4, 15000));
	}
}
