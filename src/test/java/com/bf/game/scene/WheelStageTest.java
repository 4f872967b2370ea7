package com.bf.game.scene;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Point;

import com.bf.data.LevelData;
import com.jalnotia.bftool.image.Bitmaps;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Level 8: one throw at the flower pinned by the partner on the turning wheel. */
@RunWith(RobolectricTestRunner.class)
public class WheelStageTest {

	/** A point of the wheel given from the partner's top-left corner, where it shows now. */
	private static Point wheel(WheelStage s, int x, int y) {
		int[] row = LevelData.unitSpawns[0];
		return Play.onWheel(row[10] - Bitmaps.get(row[0]).getWidth() / 2 + x,
				row[11] - Bitmaps.get(row[0]).getHeight() / 2 + y, Play.intField(s, "rotation"));
	}

	/** A stage drawn in play until it takes a throw (canExit, after about a second). */
	private static WheelStage ready() {
		WheelStage s = Play.stage(new WheelStage(), 2);
		assertFalse(s.canExit());
		assertTrue(Play.play(s, () -> null, s::canExit));
		return s;
	}

	@Test
	public void hittingTheFlowerWinsAndAMissEndsTheLevelInPhaseOne() {
		Play.begin();
		WheelStage s = ready();
		Play.shoot(s, wheel(s, 52, 39));
		assertEquals(2, s.phase);
		assertEquals(LevelData.priceTable[2], s.getScore());
		assertTrue(Play.play(s, () -> null, s::isFinished));
		assertEquals(2, s.phase);

		// A miss on the partner's rect costs 200, a plain miss nothing; either ends the level in
		// phase 1 about a second later. Shots stop at the first miss, so the partner is never hit
		// a fourth time and no knife is taken.
		int[] row = LevelData.unitSpawns[0];
		int knives = Play.knives();
		for (int partner = 0; partner < 2; partner++) {
			WheelStage f = ready();
			Play.shoot(f, wheel(f, row[6] + row[8] / 2 - 150 * partner, row[7] + row[9] / 2));
			assertEquals(partner == 0 ? -200 : 0, f.getScore());
			assertEquals(1, f.phase);
			assertFalse(f.isFinished());
			Play.shoot(f, wheel(f, 52, 39));
			assertEquals(1, f.phase);
			assertTrue(Play.play(f, () -> null, f::isFinished));
			assertEquals(1, f.phase);
		}
		assertEquals(knives, Play.knives());
	}
}
