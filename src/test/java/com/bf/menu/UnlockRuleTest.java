/*
 * Calls MenuScreen's private switchScene(6) by reflection on a screen built by hand, as the result
 * of stage 0's tenth level while gmode is already 2, and checks that the scene is 6 and gmode
 * stays 2.
 */
package com.bf.menu;

import static org.junit.Assert.assertEquals;

import com.bf.config.GameSettings;
import com.bf.db.ScoreStore;
import com.bf.game.BFFAActivity;
import com.bf.game.Host;
import com.bf.game.scene.MenuStage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Method;

@RunWith(RobolectricTestRunner.class)
public class UnlockRuleTest {

	/**
	 * The result of a tenth level (switchScene(6)) driven directly: replaying stage 0 once stage 2
	 * is open must not lock it again.
	 */
	@Test
	public void clearingAnEarlierStageKeepsTheLaterOnesOpen() throws Exception {
		Robolectric.buildActivity(BFFAActivity.class).create();
		MenuScreen screen = new MenuScreen();
		Host.write(MenuScreen.class, screen, "menuStage", new MenuStage());
		// Index 9 is the tenth level, counted from 0.
		Play.write(screen, "levelIndex", 9);
		GameSettings.difficulty = 0;
		// Clearing stage 0 sets gmode 1 in UnlockTest, so reading 1 afterwards would mean stage 2
		// got locked again.
		ScoreStore.instance.setGmode(2);
		Method switchScene = MenuScreen.class.getDeclaredMethod("switchScene", int.class);
		switchScene.setAccessible(true);
		switchScene.invoke(screen, 6);
		assertEquals(6, GameSettings.scene);
		assertEquals(2, ScoreStore.instance.getGmode());
	}
}
