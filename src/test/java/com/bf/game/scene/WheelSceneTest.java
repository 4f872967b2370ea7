package com.bf.game.scene;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Point;

import com.bf.data.LevelData;
import com.bf.sprite.MovingSprite;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Level 5: monsters fly in to the partner on the turning wheel; the partner must not be hit. */
@RunWith(RobolectricTestRunner.class)
public class WheelSceneTest {

	/** A live monster in view: one homing in is drawn on the screen, one at rest on the wheel. */
	private static Point monster(WheelScene s) {
		for (Object o : s.hitList) {
			MovingSprite m = (MovingSprite) o;
			Point at = m.state == 0 ? new Point(m.originX, m.originY)
					: m.state == -1 ? Play.onWheel(m.originX, m.originY, Play.intField(s, "rotation")) : null;
			if (at != null && at.x >= 0 && at.x < 800 && at.y >= 0 && at.y < 480) {
				return at;
			}
		}
		return null;
	}

	@Test
	public void everyMonsterHitWinsAndTheFourthPartnerHitCostsAKnife() {
		Play.begin();
		WheelScene s = Play.stage(new WheelScene(), 0);
		int monsters = s.hitList.size();
		Object[] flying = s.hitList.toArray();
		assertEquals(LevelData.routePoints[Play.intField(s, "levelIndex")].length, monsters);
		// The countdown draws the stage for 100 frames before play updates it: the monsters fly in
		// and settle on the wheel.
		for (int i = 0; i < 100; i++) {
			s.draw(Play.canvas, Play.paint);
		}
		assertTrue(Play.play(s, () -> monster(s), s::isFinished));
		assertEquals(2, s.phase);
		assertEquals(monsters * LevelData.costs[0], s.getScore());
		// Each monster hit falls spinning, its spin slowing.
		for (Object m : flying) {
			assertTrue(Play.intField(m, "spinAccel") < 0);
		}

		// At the start every monster is still off the screen. A plain hit on the wheel costs
		// nothing; each hit on the partner's rect costs 200, and the fourth (session count 3)
		// 2000 and a knife, and ends the level in phase 1.
		WheelScene f = Play.stage(new WheelScene(), 2);
		int[] row = LevelData.unitSpawns[Play.intField(f, "levelIndex")];
		int x = Play.intField(f, "originX") + row[6] + row[8] / 2;
		int y = Play.intField(f, "originY") + row[7] + row[9] / 2;
		int knives = Play.knives();
		Play.shoot(f, Play.onWheel(x - 100, y, Play.intField(f, "rotation")));
		assertEquals(0, f.getScore());
		Play.hitPartnerFourTimes(f, () -> Play.shoot(f, Play.onWheel(x, y, Play.intField(f, "rotation"))), () -> Play.frame(f), knives);
	}
}
