/*
 * Runs a tap-the-targets round. load() builds one MovingSprite per row of LevelData.zonePaths for
 * the current difficulty. update() passes the pending touch to sprites still in state 0 and scores
 * those it moves to state 1 or 3. draw() paints the sprites, drops finished sprites and popups,
 * and decides when the round ends. Each sprite's layer holds its row index, which is how scoring
 * and the end checks find the row again, and load() must fill Bitmaps before draw() asks for
 * images.
 */
package com.bf.game.scene;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.jalnotia.bftool.GameUtil;
import com.jalnotia.bftool.image.Bitmaps;
import com.jalnotia.bftool.screen.ScreenState;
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

public final class ItemStage extends Stage {
	private int backgroundId;

	/**
	 * Score popups made at the touch point on each hit; draw() removes each one once its state
	 * reaches 3.
	 */
	private ArrayList popups = new ArrayList();

	// updates a sprite in state 0 and scores it; returns true when it was hit
	private boolean selectTarget(final MovingSprite sprite) {
		// The touch is handed over before update() so the sprite can test it in the same call.
		if (this.touched) {
			sprite.touchX = this.touchX;
			sprite.touchY = this.touchY;
		}

		sprite.update();

		switch (sprite.state) {
		case 1:
		case 3: {
			final int zoneIdx = sprite.layer;

			if (LevelData.zonePaths[GameSettings.difficulty][zoneIdx][3] < 0) {
				SoundManager.INSTANCE
						.playSound(SoundConstants.SOUND_NEGATIVE_HIT);
			}

			ScoreTracker.INSTANCE.recordHit(
					LevelData.zonePaths[GameSettings.difficulty][zoneIdx][0],
					LevelData.zonePaths[GameSettings.difficulty][zoneIdx][3]);

			this.popups.add(new FadingSprite(
					this.touchX, this.touchY,
					LevelData.zonePaths[GameSettings.difficulty][zoneIdx][3]));

			this.score += LevelData.zonePaths[GameSettings.difficulty][zoneIdx][3];
			return true;
		}

		default: {
			return false;
		}

		}

	}

	@Override
	public final void update() {
		// the sprite hit list
		boolean hit = false;
		for (final Iterator iter = this.hitList.iterator(); iter
				.hasNext();) {
			final MovingSprite sprite = (MovingSprite) iter.next();

			switch (sprite.state) {
			case 0: {
				// hit is only ever set, never cleared, so one hit among several sprites is enough
				// to avoid the miss count.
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

		// A touch that moved no sprite out of state 0 counts as a miss for ScoreTracker.
		if (this.touched && !hit) {
			ScoreTracker.INSTANCE.incrementRound();
		}

		// Clearing the flag keeps one touch from being scored again on the next call.
		this.touched = false;
	}

	@Override
	public final void draw(final Canvas canvas, final Paint paint) {
		// Background first, then board image 27, so the sprites drawn in the loop lie on top.
		SpriteDrawer.draw(canvas, paint,
				Bitmaps.get(this.backgroundId), ScreenState.width / 2,
				ScreenState.height / 2, 0);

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

			// Rows worth 0 or less never keep the round open. Example: a +100 sprite and a -50
			// sprite, both in state 0, give waiting 1 and remaining 1; once the +100 sprite is hit
			// and in state 1, waiting drops to 0 and phase 0 becomes 2; once it reaches state 3
			// and is removed, remaining drops to 0 and finished is set.
			switch (sprite.state) {
			case 0: {
				// waiting stays 0 when no positive-value sprite is in state 0. remaining stays 0 when
				// none is in state 0 or 1.
				if (LevelData.zonePaths[GameSettings.difficulty][sprite.layer][3] > 0) {
					waiting = 1;
					remaining = 1;
				}
				break;
			}

			case 1: {
				if (LevelData.zonePaths[GameSettings.difficulty][sprite.layer][3] > 0) {
					remaining = 1;
				}
				break;
			}

			case 3: {
				// A state 3 sprite is drawn once more in this frame before it leaves hitList.
				iter.remove();
				break;
			}

			}

		}

		// Only phase 0 is moved to 2 here; any other phase is left alone.
		if (waiting == 0) {
			switch (this.phase) {
			case 0: {
				this.phase = 2;
				break;
			}

			default:
			}
		}

		// An empty hitList also ends the round on the first draw.
		if (remaining == 0) {
			this.finished = true;
			this.phase = 2;
		}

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
	}

	@Override
	protected final void load() {

		// Clearing first lets load() run again without ids or sprites from an earlier round.
		imageIdList.clear();
		this.extraIdList.clear();
		this.hitList.clear();

		baseIds = new int[] { 27, 28, 29, 30, 31, 32, 33, 34, 35, 123, 135,
				136 };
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

		// Must run before draw() calls Bitmaps.get for these ids.
		Bitmaps.load(
				this.imageIdList,
				this.extraIdList);

		// Reset comes before the addEntry calls below, so the tracker ends with one entry per
		// sprite built.
		ScoreTracker.INSTANCE.reset();

		MovingSprite sprite = null;
		for (int zoneIdx = 0; zoneIdx < LevelData.zonePaths[GameSettings.difficulty].length; zoneIdx++) {
			// Column 0 picks the sprite class; the same numbers 28 to 32 are among baseIds.
			// Columns 1 and 2 go to the constructor, and column 3 is the value read when scoring.
			switch (LevelData.zonePaths[GameSettings.difficulty][zoneIdx][0]) {
			case 28: {
				sprite = new ArcJumper(
						LevelData.zonePaths[GameSettings.difficulty][zoneIdx][1],
						LevelData.zonePaths[GameSettings.difficulty][zoneIdx][2]);

				break;
			}

			case 29: {
				sprite = new JarAnimation(
						LevelData.zonePaths[GameSettings.difficulty][zoneIdx][1],
						LevelData.zonePaths[GameSettings.difficulty][zoneIdx][2]);
				break;
			}

			case 30: {
				sprite = new WobblingSprite(
						LevelData.zonePaths[GameSettings.difficulty][zoneIdx][1],
						LevelData.zonePaths[GameSettings.difficulty][zoneIdx][2]);
				break;
			}

			case 31: {
				sprite = new ParticleBurst(
						LevelData.zonePaths[GameSettings.difficulty][zoneIdx][1],
						LevelData.zonePaths[GameSettings.difficulty][zoneIdx][2]);
				break;
			}

			case 32: {
				sprite = new ScrollSprite(
						LevelData.zonePaths[GameSettings.difficulty][zoneIdx][1],
						LevelData.zonePaths[GameSettings.difficulty][zoneIdx][2]);
				break;
			}

			default: {
				// continue moves to the next row, so a row with any other kind adds no sprite and
				// no tracker entry.
				continue;
			}
			}

			// layer keeps the row index so selectTarget() and draw() can look the row up again.
			sprite.layer = zoneIdx;

			this.hitList.add(sprite);

			ScoreTracker.INSTANCE.addEntry(
					LevelData.zonePaths[GameSettings.difficulty][zoneIdx][0]);
		}

	}
}
