package com.bf.game.scene;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.os.SystemClock;

import com.bf.config.GameSettings;
import com.bf.data.LevelData;
import com.bf.game.BFFAActivity;
import com.bf.game.Host;
import com.bf.sound.SoundManager;
import com.bf.sprite.MovingSprite;
import com.bf.sprite.ScrollSprite;
import com.jalnotia.bftool.GameUtil;
import com.jalnotia.bftool.view.PointAngles;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;


/**
 * The five first levels driven directly, frame by frame as the run screen drives them: the tap
 * where the knife lands (setTouch), update, draw. Sound is on, so every hit plays its sound.
 */
@RunWith(RobolectricTestRunner.class)
public class StageRulesTest {
	private final Canvas canvas = new Canvas(Bitmap.createBitmap(800, 480, Bitmap.Config.ARGB_8888));
	private final Paint paint = new Paint();
	private Stage stage;
	/** The ring's angle after the updates so far (it turns each update). */
	private int angle;

	@Before
	public void setUp() {
		if (BFFAActivity.instance == null) {
			Host.start();
			// The game's own loop is not needed: the host holds it, as when the app leaves.
			GameUtil.paused = true;
			SoundManager.INSTANCE.initialize();
		}
	}

	private Stage begin(Stage s, int difficulty, int ringAngle) {
		GameSettings.difficulty = difficulty;
		stage = s;
		angle = ringAngle;
		s.start();
		return s;
	}

	private void frame() {
		stage.update();
		stage.draw(canvas, paint);
		angle += LevelData.rotationSteps[GameSettings.difficulty];
		SystemClock.sleep(20);
	}

	/** The knife lands where (x, y) of the stage's own frame is on screen now. */
	private void hit(int x, int y) {
		boolean ring = stage instanceof RingTurretMulti || stage instanceof RingTurretBasic;
		Point p = PointAngles.offsetByAngle(PointAngles.angleOf(new Point(x - 558, y - 237)) + (ring ? angle % 360 : 0),
				(int) Math.hypot(x - 558, y - 237));
		stage.setTouch(558 + p.x, 237 + p.y);
		frame();
	}

	private void finish() {
		for (int i = 0; i < 300 && !stage.isFinished(); i++) {
			frame();
		}
		assertTrue(stage.isFinished());
	}

	@Test
	public void itemLevelsAreWonByHittingWhatTheirHintAsksAndForbiddenHitsCost() {
		for (int d = 0; d < 3; d++) {
			// Level 1: the items stand still. A forbidden jar first (-100 on stages 2 and 3).
			int score = d == 0 ? 0 : -100;
			begin(new ItemStage(), d, 0);
			if (d > 0) {
				hit(455, 213);
				assertEquals(-100, stage.getScore());
			}
			for (int[] z : LevelData.zonePaths[d]) {
				if (z[3] > 0) {
					// Scroll items (32) are hit above the jar that overlaps one of them.
					hit(z[1], z[2] - (z[0] == 32 ? 25 : 0));
					score += z[3];
				}
			}
			assertEquals(score, stage.getScore());
			finish();
			assertEquals(2, stage.phase);
			// Level 2: rows of the same items slide; a knife hits them where they are now.
			begin(new ShotStage(), d, 0);
			score = 0;
			for (Object o : stage.hitList.toArray()) {
				MovingSprite item = (MovingSprite) o;
				int value = LevelData.zoneGrid[d][item.layer / 10][item.layer % 10][3];
				if (value > 0) {
					while (item.originX < 320 || item.originX > 670) {
						frame();
					}
					hit(item.originX, item.originY - (item instanceof ScrollSprite ? 25 : 0));
					score += value;
					assertEquals(score, stage.getScore());
				}
			}
			finish();
			assertEquals(2, stage.phase);
			// Level 3: a knife lands on an item and on the burst at its place, so each counts
			// twice; the jar (-100) is forbidden on stages 2 and 3.
			begin(new RingTurretMulti(), d, 0);
			score = 0;
			for (int[] z : LevelData.zoneRects[d]) {
				if (z[3] > 0 || z[0] == 29 && score == 0) {
					hit(z[1], z[2]);
					score += 2 * z[3];
					assertEquals(score, stage.getScore());
				}
			}
			finish();
			assertEquals(2, stage.phase);
		}
	}

	@Test
	public void theFourthHitOnThePartnerCostsAKnifeAndEndsTheLevel() throws Exception {
		Stage[] levels = { new RingTurretMulti(), new RingTurretBasic() };
		for (Stage level : levels) {
			begin(level, 0, level instanceof RingTurretBasic ? 190 : 0);
			// The partner: at the ring's centre on level 2, above the glass on level 4.
			Play.hitPartnerFourTimes(level, () -> {
				if (level instanceof RingTurretBasic) {
					hit(550, 95);
				} else {
					hit(558, 237);
				}
			}, this::frame, Play.knives());
		}
	}

	@Test
	public void theGlassAndTheJarLevelsAreWonByTheirHits() throws Exception {
		for (int d = 0; d < 3; d++) {
			begin(new RingTurretBasic(), d, 190);
			for (int[] glass : LevelData.hitBoxes) {
				hit(glass[2] + glass[4] / 2, glass[3] + glass[5] / 2);
			}
			assertEquals(9 * LevelData.scoreThresholds[d], stage.getScore());
			finish();
			assertEquals(2, stage.phase);
			// Level 5: the jar swings; knives thrown at one point hit it when it swings by.
			begin(new WheelStage2(), d, 0);
			for (int i = 0; i < 1000 && stage.phase == 0; i++) {
				stage.setTouch(385, 219);
				frame();
			}
			assertEquals(10 * LevelData.rewardAmounts[d], stage.getScore());
			assertEquals(2, stage.phase);
			// Ten hits break it: the pieces fall from under the pivot (385, 0), not the screen's
			// left edge.
			for (int[] piece : (int[][]) Play.field(stage, "pieces")) {
				assertTrue(piece[1] > 200 && piece[1] < 570);
			}
			finish();
		}
	}

	@Test
	public void anEmptyCellOfTheLevelTwoGridMakesNoItem() {
		// Cells of no item kind: one first in its row, one after a filled cell.
		int[][] row = LevelData.zoneGrid[0][1];
		int[] kinds = { row[0][0], row[2][0] };
		row[0][0] = 0;
		row[2][0] = 0;
		try {
			begin(new ShotStage(), 0, 0);
		} finally {
			row[0][0] = kinds[0];
			row[2][0] = kinds[1];
		}
		int[] layers = new int[stage.hitList.size()];
		for (int i = 0; i < layers.length; i++) {
			layers[i] = ((MovingSprite) stage.hitList.get(i)).layer;
		}
		assertArrayEquals(new int[] { 0, 1, 2, 3, 11, 13 }, layers);
	}

	@Test
	public void theSidePostsOfLevelTwoShieldWhatIsBehindThem() {
		begin(new ShotStage(), 0, 0);
		MovingSprite item = (MovingSprite) stage.hitList.get(4);
		assertEquals(304, item.originX);
		hit(290, 294);
		assertEquals(0, stage.getScore());
		assertEquals(0, item.state);
	}
}
