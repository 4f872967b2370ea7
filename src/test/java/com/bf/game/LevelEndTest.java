package com.bf.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.bf.data.ScoreTracker;
import com.bf.db.ScoreStore;
import com.bf.game.scene.RingTurretMulti;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LevelEndTest {

	@Test
	public void aWonLevelShowsItsResultRowsAndNextCarriesTheTotalToTheNextLevel() {
		Play.activity = Host.startToMenu();
		ScoreStore.instance.setGmode(1);
		Host.startRun(Play.activity, 1);
		assertTrue(Host.startLevel());
		// Stage 2, level 1: every item but the two jars (the scroll on the right is hit above the
		// jar that overlaps it).
		int[][] items = { { 334, 229 }, { 580, 208 }, { 664, 240 }, { 304, 294 }, { 681, 294 }, { 431, 281 } };
		int score = 0;
		for (int[] item : items) {
			Host.tap(item[0], item[1]);
			int before = score;
			assertTrue(Host.waitFor(() -> Play.stage().getScore() > before, 5000));
			score = Play.stage().getScore();
		}
		assertEquals(550, score);
		assertTrue(Host.waitForScene(6, 15000));
		// The rows count up to their values: hits (20 each), the unused-time bonus (20 a second),
		// 100 per knife left; level 1 has no time row; the total enters the high scores.
		assertTrue(Host.waitFor(() -> Play.num("totalScore") > 0 && Play.num("displayScore") == Play.num("totalScore"), 15000));
		assertEquals(6 * 20, Play.num("scoreHits"));
		assertEquals(ScoreTracker.INSTANCE.getScore(), Play.num("scoreHits"));
		assertEquals((30 - Play.num("elapsedSeconds")) * 20, Play.num("scoreCombo"));
		assertEquals(3 * 100, Play.num("scoreExtra"));
		assertEquals(-1, Play.num("timerValue"));
		int total = Play.num("totalScore");
		assertEquals(total, ScoreStore.instance.getScores()[0]);
		assertEquals(score + 120 + Play.num("scoreBonus") + Play.num("scoreCombo") + 300, total);
		Host.tap(700, 420);
		assertTrue(Host.waitForScene(2, 5000));
		assertEquals(1, Play.num("levelIndex"));
		assertTrue(Host.waitFor(() -> Play.stage() instanceof RingTurretMulti, 5000));
		// On level 2 the score shown starts from the total: a hit on the partner at the ring's
		// centre takes 200 from it.
		assertTrue(Host.startLevel());
		assertTrue(Host.waitFor(() -> Play.num("bonusScore") == total, 5000));
		Host.tap(558, 237);
		assertTrue(Host.waitFor(() -> Play.stage().getScore() == -200, 5000));
		assertTrue(Host.waitFor(() -> Play.num("bonusScore") == total - 200, 5000));
	}
}
