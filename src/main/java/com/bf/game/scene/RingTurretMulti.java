/*
 * Runs a ring stage whose targets come from LevelData.zoneRects for the current difficulty, each
 * with a signed value in column 3. load builds a zone sprite plus a ParticleBurst for every row
 * and shares the row index through layer. update scores zones as they leave state 0, handles
 * turret-tap penalties and advances angle, while setTouch rotates touches into the ring frame.
 * draw paints the ring turned by angle and ends the stage when no positive-value zone is left or
 * when phase 1's popups are gone.
 */
package com.bf.game.scene;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;

import com.jalnotia.bftool.GameUtil;
import com.jalnotia.bftool.screen.ScreenState;
import com.jalnotia.bftool.image.Bitmaps;
import com.jalnotia.bftool.view.PointAngles;
import com.jalnotia.bftool.view.SpriteDrawer;
import com.bf.game.BFFAActivity;
import com.bf.data.BackgroundScroller;
import com.bf.data.GameConfig;
import com.bf.data.LevelData;
import com.bf.data.ScoreTracker;
import com.bf.sprite.ArcJumper;
import com.bf.sprite.JarAnimation;
import com.bf.sprite.MovingSprite;
import com.bf.sprite.ParticleBurst;
import com.bf.sprite.PositionedIcon;
import com.bf.sprite.ScrollSprite;
import com.bf.sprite.WobblingSprite;
import com.bf.config.GameSettings;
import com.bf.sound.SoundConstants;
import com.bf.sound.SoundManager;

import java.util.ArrayList;
import java.util.Iterator;

public final class RingTurretMulti extends Stage {
	/**
	 * Set by a turret tap and cleared in draw once the 2000 ms charge window has passed.
	 */
	private boolean charging;
	private int backgroundId;

	private int frameIndex;
	private int skinIndex;
	/**
	 * anchorX/anchorY are the turret image center from unitSpawns columns 10 and 11. drawX/drawY
	 * are its top-left corner, the base for the offsets in columns 4 to 9.
	 */
	private int drawX, drawY, anchorX, anchorY;

	private long lastFrameTime;
	private long chargeStartTime;

	private ArrayList popups = new ArrayList();
	private ArrayList hitEffects = new ArrayList();

	private Point touchPoint;
	private Point aimPoint;

	/**
	 * Starts at 0. update adds the difficulty's step and subtracts 360 once the value passes 360.
	 * draw and setTouch both read it.
	 */
	private int angle;
	private int overlayId;

	@Override
	public final void update() {
		boolean spriteActive = false;

		Iterator iterator = hitList.iterator();
		while (iterator.hasNext()) {
			MovingSprite sprite = (MovingSprite) iterator.next();
			switch (sprite.state) {
			case 0:
				switch (sprite.kind) {
				case 1:
					// Every kind-1 sprite gets the current angle and the rotated touch on a frame
					// that has a touch.
					if (touched) {
						sprite.orbit(angle);
						sprite.touchX = touchX;
						sprite.touchY = touchY;
					}

					sprite.update();

					// This is inside the state-0 branch, so the zone's value is applied only on
					// the frame it moves to state 1 or 3.
					switch (sprite.state) {
					case 1:
					case 3: {
						// A negative column 3 lowers the score through the same line below and
						// adds a distinct sound.
						if (LevelData.zoneRects[GameSettings.difficulty][sprite.layer][3] < 0) {
							SoundManager.INSTANCE.playSound(SoundConstants.SOUND_NEGATIVE_HIT);
						}
						// Columns 0 and 3 of the zone's row go to the tracker, and the sprite's
						// layer gives the row.
						ScoreTracker.INSTANCE.recordHit(LevelData.zoneRects[GameSettings.difficulty][sprite.layer][0],
								LevelData.zoneRects[GameSettings.difficulty][sprite.layer][3]);

						popups.add(new FadingSprite(touchPoint.x, touchPoint.y, LevelData.zoneRects[GameSettings.difficulty][sprite.layer][3]));
						score += LevelData.zoneRects[GameSettings.difficulty][sprite.layer][3];
						// A scored zone uses up the touch, so no turret test or round count
						// follows on this frame.
						spriteActive = true;
						break;
					}
					}
					break;
				default:
					sprite.update();
					break;
				}
				break;

			default:
				sprite.update();
				break;
			}
		}

		boolean pulseTriggered = false;

		if (touched && !spriteActive) {
			ScoreTracker.INSTANCE.incrementRound();

			// Tested against the rotated-back touch, because the turret is drawn inside the canvas
			// rotation.
			if (PointAngles.containsPoint(drawX + LevelData.unitSpawns[skinIndex][6], drawY + LevelData.unitSpawns[skinIndex][7],
					LevelData.unitSpawns[skinIndex][8], LevelData.unitSpawns[skinIndex][9], touchX, touchY)) {
				pulseTriggered = true;
				ScoreTracker.INSTANCE.incrementSession();

				if (!charging) {
					charging = true;
					frameIndex = 0;
					lastFrameTime = GameUtil.now();
					chargeStartTime = GameUtil.now();
				}
			}

			if (pulseTriggered) {
				// A session count of exactly 3 costs 2000, sets phase 1 and removes a knife. Any
				// other count costs 200.
				switch (ScoreTracker.INSTANCE.getSessionCount()) {
				case 3: {
					popups.add(new FadingSprite(touchPoint.x, touchPoint.y, -2000));
					score -= 2000;

					phase = 1;
					BFFAActivity.instance.gameScene.decrementKnives();
					break;
				}
				default: {
					popups.add(new FadingSprite(touchPoint.x, touchPoint.y, -200));
					score -= 200;
					break;
				}
				}
			}
		}

		// Unlike the turret check, this runs even when a zone scored, so a hit inside radius 205
		// always leaves an icon and a sound.
		if (touched && BackgroundScroller.isWithinRadius(GameConfig.WHEEL_CENTER_X, GameConfig.WHEEL_CENTER_Y, 205, touchX, touchY, 1)) {
			hitEffects.add(new PositionedIcon(touchX, touchY));

			if (pulseTriggered) {
				SoundManager.INSTANCE.playSound(SoundConstants.SOUND_SHOT_PENALTY);
			} else {
				SoundManager.INSTANCE.playSound(SoundConstants.SOUND_SHOT);
			}
		}

		// Clearing touched keeps one tap from being handled on a later frame.
		touched = false;
		// Example: angle 358 plus a step of 4 gives 362, which wraps to 2.
		angle += LevelData.rotationSteps[GameSettings.difficulty];
		if (angle > 360) {
			angle -= 360;
		}
	}

	// Maps the touch into the rotated frame of the ring before passing it on.
	@Override
	public final void setTouch(int x, int y) {
		touchPoint = new Point(x, y);

		// Example: with angle 90, a touch at angle 100 gives 10, which is where it sits on the
		// unrotated ring. A touch at 30 gives -60, which wraps to 300.
		int rawAngle = PointAngles.angleOf(new Point(touchPoint.x - GameConfig.WHEEL_CENTER_X, touchPoint.y - GameConfig.WHEEL_CENTER_Y));
		int radius = (int) Math.hypot(x - GameConfig.WHEEL_CENTER_X, y - GameConfig.WHEEL_CENTER_Y);
		rawAngle -= angle;
		if (rawAngle < 0) {
			rawAngle += 360;
		}
		// Same radius, new angle, shifted back to the wheel center. That is the point Stage stores
		// in touchX/touchY.
		aimPoint = PointAngles.offsetByAngle(rawAngle, radius);

		aimPoint.x += GameConfig.WHEEL_CENTER_X;
		aimPoint.y += GameConfig.WHEEL_CENTER_Y;

		super.setTouch(aimPoint.x, aimPoint.y);
	}

	@Override
	public final void draw(Canvas canvas, Paint paint) {
		SpriteDrawer.draw(canvas, paint, Bitmaps.get(backgroundId), ScreenState.width / 2, ScreenState.height / 2, 0);
		// The wheel, turret, charge frames, state-0 sprites and hit icons are all drawn rotated
		// about the wheel center.
		canvas.save();
		canvas.rotate(angle, GameConfig.WHEEL_CENTER_X, GameConfig.WHEEL_CENTER_Y);
		SpriteDrawer.draw(canvas, paint, Bitmaps.get(overlayId), GameConfig.WHEEL_CENTER_X, GameConfig.WHEEL_CENTER_Y, 0);
		SpriteDrawer.draw(canvas, paint, Bitmaps.get(LevelData.unitSpawns[skinIndex][0]), anchorX, anchorY, 0);

		if (charging) {
			// The frame alternates between columns 2 and 3 at most every 100 ms. Charging stops on
			// the first frame change after 2000 ms.
			SpriteDrawer.draw(canvas, paint, Bitmaps.get(LevelData.unitSpawns[skinIndex][2 + frameIndex]), drawX + LevelData.unitSpawns[skinIndex][4],
					drawY + LevelData.unitSpawns[skinIndex][5], 5);

			if (GameUtil.now() - lastFrameTime > 100L) {
				lastFrameTime = GameUtil.now();
				++frameIndex;
				if (frameIndex > 1) {
					frameIndex = 0;
				}

				if (GameUtil.now() - chargeStartTime > 2000L) {
					charging = false;
				}
			}
		} else {
			// When idle, the column 1 image is shown only while frameIndex is 1, toggling every
			// 500 ms.
			if (frameIndex == 1) {
				SpriteDrawer.draw(canvas, paint, Bitmaps.get(LevelData.unitSpawns[skinIndex][1]), drawX + LevelData.unitSpawns[skinIndex][4],
						drawY + LevelData.unitSpawns[skinIndex][5], 5);
			}

			if (GameUtil.now() - lastFrameTime > 500L) {
				lastFrameTime = GameUtil.now();
				++frameIndex;
				if (frameIndex > 1) {
					frameIndex = 0;
				}
			}
		}

		boolean hasAnimations = false;
		boolean hasRemaining = false;
		// Only positive-value zones count. hasAnimations needs one in state 0, and through the
		// fall-through hasRemaining needs one in state 0 or 1. Negative zones never keep the stage
		// running.
		Iterator iterator = hitList.iterator();
		while (iterator.hasNext()) {
			MovingSprite sprite = (MovingSprite) iterator.next();
			switch (sprite.state) {
			case 0:
				sprite.draw(canvas, paint);
				if (LevelData.zoneRects[GameSettings.difficulty][sprite.layer][3] > 0) {
					hasAnimations = true;
				}
				// falls through
			case 1:
				if (LevelData.zoneRects[GameSettings.difficulty][sprite.layer][3] > 0) {
					hasRemaining = true;
				}
				break;
			case 3:
				iterator.remove();
				break;
			}
		}

		// phase 0 becomes 2 once no positive-value zone is in state 0. Phase 1 is left for the
		// popup check.
		if (!hasAnimations) {
			switch (phase) {
			case 0:
				phase = 2;
				break;
			}
		}

		iterator = hitEffects.iterator();
		while (iterator.hasNext()) {
			PositionedIcon effect = (PositionedIcon) iterator.next();
			effect.draw(canvas, paint);
		}
		// Sprites in state 1 or 2 are drawn unrotated after this. Those in state 3 were already
		// removed by the loop above.
		canvas.restore();

		iterator = hitList.iterator();
		while (iterator.hasNext()) {
			MovingSprite sprite = (MovingSprite) iterator.next();
			switch (sprite.state) {
			case 1:
			case 2:
				sprite.draw(canvas, paint);
				break;
			}
		}

		// Popups are drawn at raw screen points. Any popup not yet in state 3 keeps hasPopups
		// true.
		Iterator popupIterator = popups.iterator();
		boolean hasPopups = false;
		while (popupIterator.hasNext()) {
			FadingSprite popup = (FadingSprite) popupIterator.next();
			popup.draw(canvas, paint);

			switch (popup.state) {
			case 0:
			case 1:
			case 2:
				hasPopups = true;
				break;
			case 3:
				popupIterator.remove();
				break;
			}
		}

		// After the third turret tap, the stage ends only once its popups have faded.
		switch (phase) {
		case 1:
			if (!hasPopups) {
				finished = true;
			}
			break;
		}

		// Example: if every positive-value zone has reached state 2 or 3, hasRemaining stays false
		// and the stage ends, even while negative zones remain.
		if (!hasRemaining) {
			phase = 2;
			finished = true;
		}
	}

	@Override
	protected final void load() {
		imageIdList.clear();
		extraIdList.clear();
		hitList.clear();

		// These ids are preloaded whatever the level rows contain, including 28 to 32 for the
		// sprite kinds chosen below.
		baseIds = new int[] { 28, 29, 30, 31, 32, 33, 34, 35, 110, 123, 135, 136 };
		extraIds = new int[0];

		backgroundId = GameConfig.BACKGROUND_IDS[GameUtil.randomInt(GameConfig.BACKGROUND_IDS.length)];
		overlayId = GameConfig.WHEEL_IDS[GameUtil.randomInt(GameConfig.WHEEL_IDS.length)];
		skinIndex = GameUtil.randomInt(LevelData.unitSpawns.length);

		for (int i = 0; i < baseIds.length; ++i) {
			imageIdList.add(new Integer(baseIds[i]));
		}

		imageIdList.add(new Integer(overlayId));
		imageIdList.add(new Integer(LevelData.unitSpawns[skinIndex][0]));
		imageIdList.add(new Integer(LevelData.unitSpawns[skinIndex][1]));
		imageIdList.add(new Integer(LevelData.unitSpawns[skinIndex][2]));
		imageIdList.add(new Integer(LevelData.unitSpawns[skinIndex][3]));

		for (int i = 0; i < extraIds.length; ++i) {
			extraIdList.add(new Integer(extraIds[i]));
		}

		extraIdList.add(new Integer(backgroundId));
		Bitmaps.load(imageIdList, extraIdList);

		ScoreTracker.INSTANCE.reset();

		// Column 0 of each row must be 28, 29, 30 or 32. Any other value leaves zone null, and
		// zone.layer then throws.
		for (int i = 0; i < LevelData.zoneRects[GameSettings.difficulty].length; ++i) {
			MovingSprite zone = null;
			MovingSprite effect = null;

			switch (LevelData.zoneRects[GameSettings.difficulty][i][0]) {
			case 28:
				zone = new ArcJumper(LevelData.zoneRects[GameSettings.difficulty][i][1], LevelData.zoneRects[GameSettings.difficulty][i][2]);
				break;
			case 29:
				zone = new JarAnimation(LevelData.zoneRects[GameSettings.difficulty][i][1], LevelData.zoneRects[GameSettings.difficulty][i][2]);
				break;
			case 30:
				zone = new WobblingSprite(LevelData.zoneRects[GameSettings.difficulty][i][1], LevelData.zoneRects[GameSettings.difficulty][i][2]);
				break;
			case 32:
				zone = new ScrollSprite(LevelData.zoneRects[GameSettings.difficulty][i][1], LevelData.zoneRects[GameSettings.difficulty][i][2]);
				break;
			}

			// layer holds the row index, which update and draw use to read the zone's value from
			// column 3.
			zone.layer = i;
			zone.kind = 1;

			// Each row also gets a burst at the same position and with the same layer, so it
			// scores that row's value too if it leaves state 0.
			effect = new ParticleBurst(LevelData.zoneRects[GameSettings.difficulty][i][1], LevelData.zoneRects[GameSettings.difficulty][i][2]);
			effect.layer = i;
			effect.kind = 1;

			hitList.add(effect);
			// Tracker entries follow hitList order: the burst under 31, then the zone under its
			// column-0 id.
			ScoreTracker.INSTANCE.addEntry(31);

			hitList.add(zone);
			ScoreTracker.INSTANCE.addEntry(LevelData.zoneRects[GameSettings.difficulty][i][0]);
		}

		anchorX = LevelData.unitSpawns[skinIndex][10];
		anchorY = LevelData.unitSpawns[skinIndex][11];
		// This runs after Bitmaps.load, which was given this image id. Half the width and height
		// move the anchor to the top-left corner.
		drawX = anchorX - Bitmaps.get(LevelData.unitSpawns[skinIndex][0]).getWidth() / 2;
		drawY = anchorY - Bitmaps.get(LevelData.unitSpawns[skinIndex][0]).getHeight() / 2;
	}
}
