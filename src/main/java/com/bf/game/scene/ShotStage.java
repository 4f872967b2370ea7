/*
 * Runs a grid version of the tap-the-targets round. load() builds a MovingSprite for each filled
 * cell of LevelData.zoneGrid at the current difficulty. update() passes the pending touch to
 * sprites still in state 0 and scores those it moves to state 1 or 3. draw() paints them, removes
 * finished sprites and popups, and ends the round once no positive-value sprite is left in state 0
 * or 1. Each sprite's layer packs its grid row and column, and touches inside two fixed areas
 * never reach the sprites.
 */
package com.bf.game.scene;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.jalnotia.bftool.GameUtil;
import com.jalnotia.bftool.image.Bitmaps;
import com.jalnotia.bftool.screen.ScreenState;
import com.jalnotia.bftool.view.PointAngles;
import com.jalnotia.bftool.view.SpriteDrawer;
import com.bf.data.GameConfig;
import com.bf.data.LevelData;
import com.bf.data.ScoreTracker;
import com.bf.sprite.ArcJumper;
import com.bf.sprite.JarAnimation;
import com.bf.sprite.MovingSprite;
import com.bf.sprite.ParticleBurst;
import com.bf.sprite.ScrollSprite;
import com.bf.sprite.WobblingSprite;
import com.bf.config.GameSettings;
import com.bf.sound.SoundConstants;
import com.bf.sound.SoundManager;

import java.util.ArrayList;
import java.util.Iterator;

public final class ShotStage extends Stage {
	private int backgroundId;

	/**
	 * Score popups drawn at the touch point; draw() removes each once its state reaches 3.
	 */
	private ArrayList popups = new ArrayList();

	// updates a sprite in state 0 and scores it; returns true when it was hit
	private boolean selectTarget(final MovingSprite sprite) {
		if (this.touched) {
			sprite.touchX = this.touchX;
			sprite.touchY = this.touchY;
		}

		sprite.update();

		switch (sprite.state) {
		case 1:
		case 3: {
			// the layer holds row * 10 + column
			final int zoneRow = sprite.layer / 10;
			final int zoneCol = sprite.layer % 10;
			if (LevelData.zoneGrid[GameSettings.difficulty][zoneRow][zoneCol][3] < 0) {
				SoundManager.INSTANCE
						.playSound(SoundConstants.SOUND_NEGATIVE_HIT);
			}

			ScoreTracker.INSTANCE.recordHit(
					LevelData.zoneGrid[GameSettings.difficulty][zoneRow][zoneCol][0],
					LevelData.zoneGrid[GameSettings.difficulty][zoneRow][zoneCol][3]);

			this.popups.add(new FadingSprite(
					this.touchX, this.touchY,
					LevelData.zoneGrid[GameSettings.difficulty][zoneRow][zoneCol][3]));
			this.score += LevelData.zoneGrid[GameSettings.difficulty][zoneRow][zoneCol][3];
			return true;
		}

		default: {
			return false;
		}
		}

	}

	@Override
	public final void draw(final Canvas canvas, final Paint paint) {
		// Background first, then board image 27, then the sprites, so the sprites lie on top of
		// both.
		SpriteDrawer.draw(canvas, paint,
				Bitmaps.get(backgroundId), ScreenState.width / 2,
				ScreenState.height / 2, 0);

		// waiting stays 0 when no positive-value sprite is in state 0. remaining stays 0 when none is in
		// state 0 or 1.
		int remaining = 0;
		int waiting = 0;

		SpriteDrawer.draw(canvas, paint,
				Bitmaps.get(27), GameConfig.BOARD_X,
				GameConfig.BOARD_Y, 0);

		// the sprite hit list
		for (final Iterator iter = this.hitList.iterator(); iter
				.hasNext();) {
			final MovingSprite sprite = (MovingSprite) iter.next();

			sprite.draw(canvas, paint);

			// Cells worth 0 or less never keep the round open.
			switch (sprite.state) {
			case 0: {
				final int zoneRow = sprite.layer / 10;
				final int zoneCol = sprite.layer % 10;
				if (LevelData.zoneGrid[GameSettings.difficulty][zoneRow][zoneCol][3] > 0) {
					waiting = 1;
					remaining = 1;
				}

				break;
			}

			case 1: {
				final int zoneRow = sprite.layer / 10;
				final int zoneCol = sprite.layer % 10;
				if (LevelData.zoneGrid[GameSettings.difficulty][zoneRow][zoneCol][3] > 0) {
					remaining = 1;
				}

				break;
			}

			// A state 3 sprite is drawn once more in this frame, then removed.
			case 3: {
				iter.remove();
				break;
			}

			}

		}

		// Image 83 is drawn after the sprites, so both copies lie over them.
		SpriteDrawer.draw(canvas, paint,
				Bitmaps.get(83), 255, 259, 0);
		SpriteDrawer.draw(canvas, paint,
				Bitmaps.get(83), 734, 259, 0, 4);

		// the fading sprite list
		for (final Iterator iter = this.popups.iterator(); iter
				.hasNext();) {
			final FadingSprite fadingSprite = (FadingSprite) iter.next();

			fadingSprite.draw(canvas, paint);

			switch (fadingSprite.state) {
			case 3: {
				iter.remove();
				break;
			}

			}
		}

		// Only phase 0 moves to 2; other phases are kept.
		if (waiting == 0) {
			switch (this.phase) {
			case 0: {
				this.phase = 2;
				break;
			}

			default: {
				break;
			}

			}
		}

		// An empty hitList ends the round on the first draw.
		if (remaining == 0) {
			this.finished = true;
			this.phase = 2;
		}
	}

	@Override
	protected final void load() {
		// Clearing first lets load() run again without ids or sprites left over.
		imageIdList.clear();
		this.extraIdList.clear();
		this.hitList.clear();

		baseIds = new int[] { 27, 28, 29, 30, 31, 32, 33, 34, 35, 83, 123,
				135, 136 };
		this.extraIds = new int[0];

		for (int i = 0; i < this.baseIds.length; i++) {
			this.imageIdList.add(new Integer(this.baseIds[i]));
		}

		for (int i = 0; i < this.extraIds.length; i++) {
			this.extraIdList.add(new Integer(this.extraIds[i]));
		}

		// pick a random background image
		this.backgroundId = GameConfig.BACKGROUND_IDS[GameUtil.randomInt(GameConfig.BACKGROUND_IDS.length)];
		this.extraIdList.add(new Integer(
				this.backgroundId));

		// Must finish before draw() asks Bitmaps.get for these ids.
		Bitmaps.load(
				this.imageIdList,
				this.extraIdList);

		// Reset before the addEntry calls, so the tracker holds one entry per sprite built below.
		ScoreTracker.INSTANCE.reset();

		for (int x = 0; x < LevelData.zoneGrid[GameSettings.difficulty].length; x++) {
			MovingSprite sprite = null;
			for (int y = 0; y < LevelData.zoneGrid[GameSettings.difficulty][x].length; y++) {
				// Column 0 of a cell picks the sprite class from 28 to 32; columns 1 and 2 go to
				// its constructor, and column 3 is the value read when scoring.
				switch (LevelData.zoneGrid[GameSettings.difficulty][x][y][0]) {
				case 28: {
					sprite = new ArcJumper(
							LevelData.zoneGrid[GameSettings.difficulty][x][y][1],
							LevelData.zoneGrid[GameSettings.difficulty][x][y][2]);
					break;
				}

				case 29: {
					sprite = new JarAnimation(
							LevelData.zoneGrid[GameSettings.difficulty][x][y][1],
							LevelData.zoneGrid[GameSettings.difficulty][x][y][2]);
					break;
				}

				case 30: {
					sprite = new WobblingSprite(
							LevelData.zoneGrid[GameSettings.difficulty][x][y][1],
							LevelData.zoneGrid[GameSettings.difficulty][x][y][2]);
					break;
				}

				case 31: {
					sprite = new ParticleBurst(
							LevelData.zoneGrid[GameSettings.difficulty][x][y][1],
							LevelData.zoneGrid[GameSettings.difficulty][x][y][2]);
					break;
				}

				case 32: {
					sprite = new ScrollSprite(
							LevelData.zoneGrid[GameSettings.difficulty][x][y][1],
							LevelData.zoneGrid[GameSettings.difficulty][x][y][2]);

					break;
				}

				// An empty cell makes no sprite.
				default: {
					// continue moves on to the next cell in the same row, and sprite is assigned
					// again before its next use.
					continue;
				}

				}

				// x is the row and y the column here; selectTarget() and draw() decode this value
				// with / 10 and % 10.
				sprite.layer = x * 10 + y;
				sprite.kind = 2;

				// Even rows get step 6 and odd rows -6, so neighbouring rows get opposite signs.
				if (x % 2 == 0) {
					sprite.step = 6;
				} else {
					sprite.step = -6;
				}

				this.hitList.add(sprite);

				ScoreTracker.INSTANCE.addEntry(
						LevelData.zoneGrid[GameSettings.difficulty][x][y][0]);
			}
		}
	}

	@Override
	public final void update() {
		// A touch that PointAngles.containsPoint places inside either area (200, 159, 110, 200) or
		// (679, 159, 110, 200) skips the whole body: no sprite updates run and touched is not
		// cleared, so the skip repeats on each call while the flag holds such a point. With no
		// touch pending, the body runs and the sprites still move.
		if (!touched
				|| (!PointAngles.containsPoint(200, 159, 110,
						200, touchX, touchY) && !PointAngles
						.containsPoint(679, 159, 110, 200,
								touchX, touchY))) {
			// the sprite hit list
			boolean hit = false;
			for (final Iterator iter = this.hitList.iterator(); iter
					.hasNext();) {
				final MovingSprite sprite = (MovingSprite) iter.next();

				switch (sprite.state) {
				case 0: {
					if (this.selectTarget(sprite)) {
						hit = true;
					}
					break;
				}

				default: {
					sprite.update();
					break;
				}

				}
			}

			// A touch that moved no sprite out of state 0 counts as a miss.
			if (this.touched
					&& !hit) {
				ScoreTracker.INSTANCE.incrementRound();
			}

			// Clearing here keeps one touch from being scored twice.
			this.touched = false;
		}
	}

}
