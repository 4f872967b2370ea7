package com.bf.game;

import com.bf.game.scene.Stage;
import com.bf.menu.MenuScreen;

/**
 * A run as the tests see it: the run screen's private state (what its HUD and panels draw).
 */
final class Play {
	static BFFAActivity activity;

	static Object get(String name) {
		return Host.read(MenuScreen.class, activity.gameScene, name);
	}

	static int num(String name) {
		return (Integer) get(name);
	}

	static Stage stage() {
		return (Stage) get("stage");
	}
}
