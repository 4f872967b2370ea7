/*
 * Runs one ring stage: load picks a random background, wheel and turret skin, loads their bitmaps
 * and fills hitList from LevelData.hitBoxes. update hands the latest touch to the sprites, scores
 * hits and charges penalties for taps on the turret, while draw paints the ring turned by angle
 * and decides when the stage is finished. setTouch keeps the raw screen point in touchPoint for
 * popups and passes the rotated-back point to Stage, so update tests hits in the ring's own frame.
 * angle is shared by all three: update advances it, and setTouch and draw read it.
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
import com.bf.sprite.MovingSprite;
import com.bf.sprite.PositionedIcon;
import com.bf.sprite.ParticleBurst2;
import com.bf.config.GameSettings;
import com.bf.sound.SoundConstants;
import com.bf.sound.SoundManager;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Stage whose targets sit on a ring turning about GameConfig.WHEEL_CENTER_X/Y. Touches are rotated back
 * into the ring's frame, and tapping the turret rectangle costs points.
 */
public final class RingTurretBasic extends Stage {
	/**
	 * Set by a turret tap in update and cleared in draw once more than 2000 ms have passed since
	 * chargeStartTime.
	 */
	private boolean charging;
	private int backgroundId;
	/**
	 * Toggles between 0 and 1 and selects the charge frame (unitSpawns columns 2 and 3) or the
	 * idle blink.
	 */
	private int frameIndex;
	private int skinIndex;
	private int[] pulseIds = new int[] { 80, 81 };
	/**
	 * anchorX/anchorY come from unitSpawns columns 10 and 11 and mark the turret image's center.
	 * drawX/drawY are its top-left corner, the origin for the offsets in columns 4 to 9.
	 */
	private int anchorX, anchorY, drawX, drawY;

	private long lastFrameTime;
	private long chargeStartTime;

	private ArrayList popups = new ArrayList();

	/**
	 * Degrees passed to canvas.rotate. update adds the difficulty's step and subtracts 360 once
	 * the value passes 360.
	 */
	private int angle = 190;

	/**
	 * Holds icons at ring-frame touch coordinates. draw paints them inside the rotation, so each
	 * lands on the tapped screen spot and then turns with the ring.
	 */
	private ArrayList hitEffects = new ArrayList();

	private Point touchPoint;
	private Point aimPoint;

	private int overlayId;

	@Override
	public final void update() {
		boolean spriteActive = false;

		Iterator it = hitList.iterator();
		while (it.hasNext()) {
			MovingSprite sprite = (MovingSprite) it.next();
			switch (sprite.state) {
			case 0:
				switch (sprite.kind) {
				case 1:
					// A sprite of kind 1 gets the current ring angle and the rotated touch only on
					// a frame that has a touch.
					if (touched) {
						sprite.orbit(angle);
						sprite.touchX = touchX;
						sprite.touchY = touchY;
					}

					// A true result marks the touch as used by a sprite, which skips the turret
					// check below.
					if (sprite.update()) {
						spriteActive = true;
					}

					// This sits inside the state-0 branch, so the score is added only on the frame
					// a sprite moves from 0 to 1 or 3.
					switch (sprite.state) {
					case 1:
					case 3: {
						ScoreTracker.INSTANCE.recordHit(0, LevelData.scoreThresholds[GameSettings.difficulty]);

						// The popup uses the raw screen point because popups are drawn after
						// canvas.restore.
						popups.add(new FadingSprite(touchPoint.x, touchPoint.y, LevelData.scoreThresholds[GameSettings.difficulty]));
						score += LevelData.scoreThresholds[GameSettings.difficulty];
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

		// A touch that no sprite took counts as a round. It may also hit the turret or the wheel.
		if (touched && !spriteActive) {
			ScoreTracker.INSTANCE.incrementRound();
			boolean pulseTriggered = false;

			// The turret rectangle is drawX/drawY plus the offsets in columns 6 and 7, with the
			// values in columns 8 and 9 as the other two arguments. It is tested in the unrotated
			// frame, which matches the rotated-back touch.
			if (PointAngles.containsPoint(drawX + LevelData.unitSpawns[skinIndex][6], drawY + LevelData.unitSpawns[skinIndex][7],
					LevelData.unitSpawns[skinIndex][8], LevelData.unitSpawns[skinIndex][9], touchX, touchY)) {
				ScoreTracker.INSTANCE.incrementSession();
				pulseTriggered = true;

				// Tapping again while charging leaves the timer alone, so the charge animation
				// still ends 2000 ms after the first tap.
				if (!charging) {
					charging = true;
					frameIndex = 0;
					lastFrameTime = GameUtil.now();
					chargeStartTime = GameUtil.now();
				}
			}

			if (pulseTriggered) {
				// A session count of exactly 3 costs 2000, sets phase 1 (draw then finishes once
				// popups are gone) and removes a knife. Any other count costs 200.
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

			// Only touches within 208 of the wheel center leave an icon and play a shot sound. A
			// turret tap plays the penalty variant.
			if (BackgroundScroller.isWithinRadius(GameConfig.WHEEL_CENTER_X, GameConfig.WHEEL_CENTER_Y, 208, touchX, touchY, 2)) {
				hitEffects.add(new PositionedIcon(touchX, touchY));

				if (pulseTriggered) {
					SoundManager.INSTANCE.playSound(SoundConstants.SOUND_SHOT_PENALTY);
				} else {
					SoundManager.INSTANCE.playSound(SoundConstants.SOUND_SHOT);
				}
			}
		}

		// Cleared here so each tap is handled by one update only.
		touched = false;
		// Example: with angle 355 and a step of 10, 365 wraps to 5.
		angle += LevelData.rotationSteps[GameSettings.difficulty];

		if (angle > 360) {
			angle -= 360;
		}
	}

	// Maps the touch into the rotated frame of the ring before passing it on.
	@Override
	public final void setTouch(int x, int y) {
		touchPoint = new Point(x, y);

		// Example: angle 190 and a touch at angle 30 give 30 - 190 = -160, which wraps to 200. The
		// point at 200 with the same radius is where the touch sits on the unrotated ring.
		int rawAngle = PointAngles.angleOf(new Point(touchPoint.x - GameConfig.WHEEL_CENTER_X, touchPoint.y - GameConfig.WHEEL_CENTER_Y));
		int radius = (int) Math.hypot(x - GameConfig.WHEEL_CENTER_X, y - GameConfig.WHEEL_CENTER_Y);
		rawAngle -= angle;
		if (rawAngle < 0) {
			rawAngle += 360;
		}
		aimPoint = PointAngles.offsetByAngle(rawAngle, radius);

		aimPoint.x += GameConfig.WHEEL_CENTER_X;
		aimPoint.y += GameConfig.WHEEL_CENTER_Y;

		// Stage receives the ring-frame point, so touchX/touchY in update and hitEffects are in
		// that frame.
		super.setTouch(aimPoint.x, aimPoint.y);
	}

	@Override
	public final void draw(Canvas canvas, Paint paint) {
		SpriteDrawer.draw(canvas, paint, Bitmaps.get(backgroundId), ScreenState.width / 2, ScreenState.height / 2, 0);
		// Everything up to restore is drawn rotated about the wheel center, so sprite and turret
		// coordinates stay fixed in the ring's frame.
		canvas.save();
		canvas.rotate(angle, GameConfig.WHEEL_CENTER_X, GameConfig.WHEEL_CENTER_Y);
		SpriteDrawer.draw(canvas, paint, Bitmaps.get(overlayId), GameConfig.WHEEL_CENTER_X, GameConfig.WHEEL_CENTER_Y, 0);
		SpriteDrawer.draw(canvas, paint, Bitmaps.get(LevelData.unitSpawns[skinIndex][0]), anchorX, anchorY, 0);

		if (charging) {
			// The frame alternates between columns 2 and 3, and a new frame is drawn every 100 ms
			// or more.
			SpriteDrawer.draw(canvas, paint, Bitmaps.get(LevelData.unitSpawns[skinIndex][2 + frameIndex]), drawX + LevelData.unitSpawns[skinIndex][4],
					drawY + LevelData.unitSpawns[skinIndex][5], 5);

			if (GameUtil.now() - lastFrameTime > 100L) {
				lastFrameTime = GameUtil.now();
				++frameIndex;
				if (frameIndex > 1) {
					frameIndex = 0;
				}

				// The 2000 ms limit is checked only when a frame advances, so charging can run up
				// to one frame step longer.
				if (GameUtil.now() - chargeStartTime > 2000L) {
					charging = false;
				}
			}
		} else {
			// When idle, the column 1 image shows every other 500 ms period, which gives a blink.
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

		// Sprites in state 0 are drawn rotated with the ring, and those in state 3 are dropped.
		boolean hasAnimations = false;
		Iterator iterator = hitList.iterator();
		while (iterator.hasNext()) {
			MovingSprite sprite = (MovingSprite) iterator.next();
			switch (sprite.state) {
			case 0:
				sprite.draw(canvas, paint);
				hasAnimations = true;
				break;
			case 3:
				iterator.remove();
				break;
			}
		}

		Iterator eIterator = hitEffects.iterator();
		while (eIterator.hasNext()) {
			PositionedIcon effect = (PositionedIcon) eIterator.next();
			effect.draw(canvas, paint);
		}
		canvas.restore();

		// phase 0 becomes 2 when no sprite is in state 0. Phase 1, the knife penalty, is kept.
		if (!hasAnimations) {
			switch (phase) {
			case 0:
				phase = 2;
				break;
			}
		}

		// State-1 sprites are drawn unrotated after restore, and they also keep hasAnimations
		// true.
		iterator = hitList.iterator();
		while (iterator.hasNext()) {
			MovingSprite sprite = (MovingSprite) iterator.next();
			switch (sprite.state) {
			case 1:
				sprite.draw(canvas, paint);
				hasAnimations = true;
				break;
			case 3:
				iterator.remove();
				break;
			}
		}

		// A popup in state 3 is removed after its last draw. Any earlier state keeps hasPopups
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

		switch (phase) {
		case 1:
			if (!hasPopups) {
				finished = true;
			}
			break;
		}

		// The stage ends once no sprite is left in state 0 or 1.
		if (!hasAnimations) {
			finished = true;
			phase = 2;
		}
	}

	@Override
	protected final void load() {
		// Clearing the lists first lets load run again without keeping ids or sprites from a
		// previous run.
		imageIdList.clear();
		extraIdList.clear();
		hitList.clear();

		baseIds = new int[] { 84, 86, 110 };
		extraIds = new int[0];

		// Each of the three random picks is made separately.
		backgroundId = GameConfig.BACKGROUND_IDS[GameUtil.randomInt(GameConfig.BACKGROUND_IDS.length)];
		overlayId = GameConfig.WHEEL_IDS[GameUtil.randomInt(GameConfig.WHEEL_IDS.length)];
		skinIndex = GameUtil.randomInt(LevelData.unitSpawns.length);

		for (int i = 0; i < baseIds.length; ++i) {
			imageIdList.add(new Integer(baseIds[i]));
		}

		imageIdList.add(new Integer(overlayId));
		// Columns 0 to 3 of the chosen skin are the turret, blink and two charge images drawn
		// later.
		imageIdList.add(new Integer(LevelData.unitSpawns[skinIndex][0]));
		imageIdList.add(new Integer(LevelData.unitSpawns[skinIndex][1]));
		imageIdList.add(new Integer(LevelData.unitSpawns[skinIndex][2]));
		imageIdList.add(new Integer(LevelData.unitSpawns[skinIndex][3]));

		for (int i = 0; i < extraIds.length; ++i) {
			extraIdList.add(new Integer(extraIds[i]));
		}

		extraIdList.add(new Integer(backgroundId));
		Bitmaps.load(imageIdList, extraIdList);
		// The tracker is reset before entries are added for this stage.
		ScoreTracker.INSTANCE.reset();

		// Adds one ParticleBurst2 per hitBoxes row, given its row index.
		for (int i = 0; i < LevelData.hitBoxes.length; ++i) {
			hitList.add(new ParticleBurst2(LevelData.hitBoxes[i][0], LevelData.hitBoxes[i][1], i));
		}

		anchorX = LevelData.unitSpawns[skinIndex][10];
		anchorY = LevelData.unitSpawns[skinIndex][11];
		// This sits after Bitmaps.load, which was given this image id. Example: anchorX 400 and a
		// width of 120 give drawX 340.
		drawX = anchorX - Bitmaps.get(LevelData.unitSpawns[skinIndex][0]).getWidth() / 2;
		drawY = anchorY - Bitmaps.get(LevelData.unitSpawns[skinIndex][0]).getHeight() / 2;
		ScoreTracker.INSTANCE.addEntry(0);
	}
}
