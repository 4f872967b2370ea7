package com.bf.game.scene;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Point;

import com.bf.data.LevelData;
import com.bf.sprite.BossSprite;
import com.bf.sprite.MovingSprite;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Level 7: the monsters riding on flying logs; the logs themselves must not be hit. */
@RunWith(RobolectricTestRunner.class)
public class TargetSceneTest {

	@Test
	public void everyMonsterHitWinsAndAHitOnALogCostsPoints() {
		Play.begin();
		TargetScene s = Play.stage(new TargetScene(), 0);
		// Log i carries one monster per point of its table (i % 3), mirrored about 414 while the
		// log flies mirrored (its phases 0 to 2).
		int[][][] tables = {LevelData.cornerPoints, LevelData.edgePoints, LevelData.tailPoints};
		Map<MovingSprite, int[]> monsters = new HashMap<>();
		for (int i = 0; i < s.hitList.size(); i++) {
			List<?> riders = (List<?>) Play.field(s.hitList.get(i), "children");
			for (int j = 0; j < riders.size(); j++) {
				monsters.put((MovingSprite) riders.get(j), tables[i % 3][j]);
			}
		}
		assertEquals(11, monsters.size());

		// The countdown: the first log flies to the middle, which sends the others off.
		BossSprite head = (BossSprite) s.hitList.get(0);
		assertTrue(Play.play(s, () -> null, () -> head.kind != 4));
		int[] box = (Play.intField(head, "phase") < 3 ? LevelData.cellBounds : LevelData.cellBoundsAlt)[3];
		Play.shoot(s, new Point(head.originX + box[0] + box[2] / 2, head.originY + box[1] + box[3] / 2));
		assertEquals(LevelData.speedSteps[0][1], s.getScore());
		assertEquals(0, s.phase);
		assertFalse(s.isFinished());

		// Each knife hits a monster or a log: hits counts monsters, logs, knives.
		int[] hits = {0, 1, 1};
		int[] score = {s.getScore()};
		assertTrue(Play.play(s, () -> {
			int delta = s.getScore() - score[0];
			score[0] = s.getScore();
			assertTrue(delta == 0 || delta == LevelData.speedSteps[0][delta > 0 ? 0 : 1]);
			hits[delta > 0 ? 0 : 1] += delta == 0 ? 0 : 1;
			for (Object o : s.hitList) {
				BossSprite log = (BossSprite) o;
				for (Object r : (List<?>) Play.field(log, "children")) {
					MovingSprite m = (MovingSprite) r;
					int[] at = monsters.get(m);
					int x = m.originX + (m.kind == 0 ? 414 - at[0] : at[0]);
					if (log.kind != 0 && log.state == 0 && m.state == 0 && x >= 0 && x < 800
							&& m.originY + at[1] >= 0 && m.originY + at[1] < 480) {
						hits[2]++;
						return new Point(x, m.originY + at[1]);
					}
				}
			}
			return null;
		}, s::isFinished));
		assertEquals(2, s.phase);
		assertEquals(11, hits[0]);
		assertEquals(hits[2], hits[0] + hits[1]);
		assertEquals(11 * LevelData.speedSteps[0][0] + hits[1] * LevelData.speedSteps[0][1], s.getScore());
	}
}
