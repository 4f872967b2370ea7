package com.bf.game.scene;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Point;

import com.bf.data.LevelData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Level 6: the small circle stepping around the partner on the turning board. */
@RunWith(RobolectricTestRunner.class)
public class TargetStageTest {

	/** A point of the board given from the partner's top-left corner, where it shows now. */
	private static Point board(TargetStage s, int x, int y) {
		return Play.onWheel(Play.intField(s, "drawX") + x, Play.intField(s, "drawY") + y, Play.intField(s, "angle"));
	}

	@Test
	public void followingTheCircleToItsLastPointWinsAndTheFourthPartnerHitCostsAKnife() {
		Play.begin();
		TargetStage s = Play.stage(new TargetStage(), 1);
		int[][] path = LevelData.routeCurves[Play.intField(s, "layoutIndex")];
		int[] hits = {0};
		assertTrue(Play.play(s, () -> {
			int[] p = path[Math.min(hits[0]++, path.length - 1)];
			return board(s, p[0], p[1]);
		}, s::isFinished));
		assertEquals(path.length, hits[0]);
		assertEquals(2, s.phase);
		assertEquals(path.length * LevelData.costs[1], s.getScore());

		// A miss on the board costs nothing; each hit on the partner's rect costs 200, and the
		// fourth (session count 3) 2000 and a knife, and ends the level in phase 1.
		TargetStage f = Play.stage(new TargetStage(), 1);
		int[] row = LevelData.unitSpawns[Play.intField(f, "layoutIndex")];
		int knives = Play.knives();
		Play.shoot(f, board(f, row[6] - 60, row[7] + row[9] / 2));
		assertEquals(0, f.getScore());
		Play.hitPartnerFourTimes(f, () -> Play.shoot(f, board(f, row[6] + row[8] / 2, row[7] + row[9] / 2)), () -> Play.frame(f), knives);
	}
}
