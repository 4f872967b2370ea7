package com.bf.menu;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertTrue;

import com.bf.db.ScoreStore;
import com.bf.game.BFFAActivity;
import com.bf.game.Host;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // see Play
public class GameOverTest {

	@Test
	public void outOfTimeOrKnivesFailsThenTheRankingShowsTheTotalThenTheMenu() {
		BFFAActivity activity = Host.startToMenu();
		ScoreStore.instance.addScore(900);
		ScoreStore.instance.addScore(100);
		// Out of time: waiting out level 1's 40 s is too slow, so the level data gives it 2 s.
		Play.timeLimit(2);
		Play.run(activity, 0);
		assertTrue(Host.waitForScene(7, 15000));
		Host.tap(750, 430);
		assertTrue(Host.waitForScene(10, 5000));
		// The ranking draws this run's total (only as pixels) and the top three.
		int total = Play.read(activity.gameScene, "totalScore");
		assertArrayEquals(new int[] {900, total, 100}, ScoreStore.instance.getScores());
		Host.tap(750, 430);
		assertTrue(Host.waitForScreen(activity.gameMenuCanvas, 15000));

		// Out of knives: a level takes a knife on each fatal hit of a partner by calling
		// decrementKnives. Level 1 has no partner, so the test makes the five calls itself.
		Play.timeLimit(600);
		Play.run(activity, 0);
		for (int i = 0; i < 5; i++) {
			activity.gameScene.decrementKnives();
		}
		assertTrue(Host.waitForScene(7, 15000));
	}
}
