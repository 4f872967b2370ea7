/*
 * Runs a single-touch round on a spinning wheel. The stage's own state goes from 0 to 1 on a timer
 * in draw(); the first touch in state 1 then leads to state 3 if it lands on image 106, or to
 * state 2 otherwise. State 2 ends the round after a second timer, and state 3 ends it once image
 * 106 has fallen below the screen. setTouch() maps each screen touch into the wheel's unrotated
 * frame, so update() can test it against fixed positions that draw() paints inside canvas.rotate.
 * rotation advances on every update() call and is read by setTouch(), update() and draw().
 */
package com.bf.game.scene;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;

import com.jalnotia.bftool.GameUtil;
import com.jalnotia.bftool.image.Bitmaps;
import com.jalnotia.bftool.screen.ScreenState;
import com.jalnotia.bftool.view.PointAngles;
import com.jalnotia.bftool.view.SpriteDrawer;
import com.bf.game.BFFAActivity;
import com.bf.data.BackgroundScroller;
import com.bf.data.GameConfig;
import com.bf.data.LevelData;
import com.bf.data.ScoreTracker;
import com.bf.sprite.FrameAnimator;
import com.bf.sprite.PositionedIcon;
import com.bf.config.GameSettings;
import com.bf.sound.SoundConstants;
import com.bf.sound.SoundManager;

import java.util.ArrayList;
import java.util.Iterator;

public final class WheelStage extends Stage {
	/**
	 * The stage's own step, separate from phase: 0 waiting, 1 accepting a touch, 2 after a miss, 3
	 * while image 106 falls.
	 */
	private int state;
	/**
	 * stateStartTime and stateTicks count 100 ms ticks for states 0 and 2 in draw().
	 */
	private long stateStartTime;
	private int stateTicks;

	/**
	 * Centre of the unitSpawns image, in the wheel's unrotated frame.
	 */
	private int anchorX;
	private int anchorY;
	/**
	 * Position of image 106: in the wheel frame up to a hit, and in screen coordinates during
	 * state 3.
	 */
	private int posX;
	private int posY;

	/**
	 * velocityX/Y are added to posX/posY on each draw() in state 3; gravity is added to velocityY
	 * at most once per 100 ms, timed by lastTickTime.
	 */
	private int velocityX;
	private int velocityY;
	private int gravity = 10;
	private long lastTickTime;

	/**
	 * spinAngle grows by spinSpeed each frame in state 3, and spinSpeed changes by spinAccel at
	 * most once per 100 ms.
	 */
	private int spinAngle;
	private int spinSpeed;
	private int spinAccel;

	private int backgroundId;
	private int centerImageId;
	/**
	 * Top-left corner of the unitSpawns image; the overlay and the penalty zone are offset from
	 * it.
	 */
	private int imageX;

	private int imageY;
	/**
	 * Stays 0 or 1: while blinking it picks unitSpawns column frame + 2, and otherwise column 1 is
	 * drawn when it is 1.
	 */
	private int frame;

	private boolean blinking;
	private long blinkTime;
	/**
	 * blinkTime times each frame swap; blinkStartTime marks when blinking began, for the 2000 ms
	 * limit.
	 */
	private long blinkStartTime;

	private int levelIndex;

	private ArrayList effects = new ArrayList();
	private ArrayList popups = new ArrayList();

	/**
	 * aimPoint is the touch mapped into the wheel frame; touchPoint keeps the raw screen touch for
	 * popups drawn after canvas.restore().
	 */
	private Point aimPoint;
	private Point touchPoint;

	/**
	 * The first two numbers of a row are added to posX/posY, and the last two go with them to
	 * containsPoint; a touch inside any row counts as a hit.
	 */
	private int[][] hitBoxes = { { 19, 71, 48, 46 }, { 3, 4, 99, 70 } };
	/**
	 * Degrees passed to canvas.rotate; update() subtracts 360 once the value goes past 360.
	 */
	private int rotation;

	private ArrayList ornaments = new ArrayList();

	@Override
	public final boolean canExit() {
		boolean flag = false;
		switch (this.state) {
		case 1:
			flag = super.canExit();
			break;
		default:
		}
		return flag;
	}

	@Override
	protected final void load() {
		imageIdList.clear();
		this.extraIdList.clear();
		this.hitList.clear();

		this.baseIds = new int[] { 104, 105, 106, 110 };
		this.extraIds = new int[0];

		int idx = GameUtil.randomInt(GameConfig.BACKGROUND_IDS.length);
		this.backgroundId = GameConfig.BACKGROUND_IDS[idx];

		idx = GameUtil.randomInt(GameConfig.WHEEL_IDS.length);
		this.centerImageId = GameConfig.WHEEL_IDS[idx];

		// levelIndex stays 0 here, so row 0 of unitSpawns supplies the images, offsets and anchor.
		this.levelIndex = 0;

		for (int i = 0; i < this.baseIds.length; i++) {
			this.imageIdList.add(new Integer(this.baseIds[i]));
		}

		// The wheel image and unitSpawns columns 0 to 3 are image ids loaded with the base ids;
		// the background goes in extraIdList.
		this.imageIdList
				.add(new Integer(this.centerImageId));
		this.imageIdList.add(new Integer(
				LevelData.unitSpawns[this.levelIndex][0]));
		this.imageIdList.add(new Integer(
				LevelData.unitSpawns[this.levelIndex][1]));
		this.imageIdList.add(new Integer(
				LevelData.unitSpawns[this.levelIndex][2]));
		this.imageIdList.add(new Integer(
				LevelData.unitSpawns[this.levelIndex][3]));

		for (int i = 0; i < this.extraIds.length; i++) {
			this.extraIdList.add(new Integer(this.extraIds[i]));
		}

		this.extraIdList
				.add(new Integer(this.backgroundId));

		// Must run before the Bitmaps.get calls below that size the images.
		Bitmaps.load(
				this.imageIdList,
				this.extraIdList);

		ScoreTracker.INSTANCE.reset();

		this.anchorX = LevelData.unitSpawns[this.levelIndex][10];
		this.anchorY = LevelData.unitSpawns[this.levelIndex][11];

		// Example: anchor 400 and an image width of 120 give imageX 340, the left edge of the
		// image when it is centred on the anchor.
		this.imageX = this.anchorX
				- Bitmaps.get(
						LevelData.unitSpawns[this.levelIndex][0])
						.getWidth() / 2;
		this.imageY = this.anchorY
				- Bitmaps.get(
						LevelData.unitSpawns[this.levelIndex][0])
						.getHeight() / 2;

		// Each ornament sits at a fixed offset from the top-left corner of the wheel image; width
		// / 2 is worked out before the subtraction and the addition.
		this.ornaments.add(new FrameAnimator(
				GameConfig.WHEEL_CENTER_X
						- Bitmaps
								.get(this.centerImageId)
								.getWidth()
						/ 2 + 54,
				GameConfig.WHEEL_CENTER_Y
						- Bitmaps
								.get(this.centerImageId)
								.getHeight()
						/ 2 + 232));

		this.ornaments.add(new FrameAnimator(
				GameConfig.WHEEL_CENTER_X
						- Bitmaps
								.get(this.centerImageId)
								.getWidth()
						/ 2 + 388,
				GameConfig.WHEEL_CENTER_Y
						- Bitmaps
								.get(this.centerImageId)
								.getHeight()
						/ 2 + 246));

		this.ornaments.add(new FrameAnimator(
				GameConfig.WHEEL_CENTER_X
						- Bitmaps
								.get(this.centerImageId)
								.getWidth()
						/ 2 + 205,
				GameConfig.WHEEL_CENTER_Y
						- Bitmaps
								.get(this.centerImageId)
								.getHeight()
						/ 2 + 420));

		// Image 106 starts at the top-left of the unitSpawns image.
		this.posX = this.imageX;
		this.posY = this.imageY;

		// Entry 0 matches the kind 0 passed to recordHit on a hit.
		ScoreTracker.INSTANCE.addEntry(0);
	}

	@Override
	public final void setTouch(final int x, final int y) {
		// record the touch point
		this.touchPoint = new Point(x, y);

		final Point offset = new Point(this.touchPoint.x
				- GameConfig.WHEEL_CENTER_X, this.touchPoint.y
				- GameConfig.WHEEL_CENTER_Y);

		final int angle = PointAngles.angleOf(offset);
		final int dist = (int) Math.hypot(x - GameConfig.WHEEL_CENTER_X, y
				- GameConfig.WHEEL_CENTER_Y);

		// map the touch into the wheel's rotated frame
		final int adjustedAngle = angle - this.rotation;

		this.aimPoint = PointAngles.offsetByAngle(
				adjustedAngle < 0 ? adjustedAngle + 360 : adjustedAngle, dist);
		this.aimPoint.x += GameConfig.WHEEL_CENTER_X;
		this.aimPoint.y += GameConfig.WHEEL_CENTER_Y;

		super.setTouch(this.aimPoint.x, this.aimPoint.y);
	}

	@Override
	public final void update() {
		if (this.touched) {
			// Touches are acted on only in state 1; in any other state they are cleared unread, so
			// the stage takes a single touch.
			switch (this.state) {
			case 1: {
				boolean hitTarget = false;

				// The first box that contains the touch counts, and break skips the rest.
				for (int i = 0; i < this.hitBoxes.length; i++) {
					final int x1 = this.posX
							+ this.hitBoxes[i][0];
					final int y1 = this.posY
							+ this.hitBoxes[i][1];

					if (PointAngles.containsPoint(x1, y1,
							this.hitBoxes[i][2],
							this.hitBoxes[i][3],
							this.touchX, this.touchY)) {
						hitTarget = true;
						break;
					}
				}

				if (hitTarget) {
					// posX/posY move by half the size of image 106, the same half-size that
					// drawRotated uses as its pivot in state 3.
					this.posX += Bitmaps.get(106)
							.getWidth() / 2;
					this.posY += Bitmaps.get(106)
							.getHeight() / 2;

					this.spinAngle = 0;

					// spinAccel is negative, so the spin slows and then turns the other way;
					// velocityY starts from randomBetween(-10, 0) and gravity pulls it down
					// afterwards.
					this.spinSpeed = GameUtil.randomInt(10);
					this.spinAccel = GameUtil.randomBetween(-5, -2);

					this.velocityX = GameUtil.randomInt(6);
					this.velocityY = GameUtil.randomBetween(-10, 0);

					this.phase = 2;
					this.state = 3;

					// Turns posX/posY back into screen coordinates by adding rotation to their
					// angle about the centre, because state 3 is drawn after canvas.restore().
					// Example: a point 100 units out at angle 30 with rotation 90 ends at angle
					// 120, still 100 units out.
					final Point screenOffset = PointAngles
							.offsetByAngle(
									PointAngles
											.angleOf(new Point(
													this.posX
															- GameConfig.WHEEL_CENTER_X,
													this.posY
															- GameConfig.WHEEL_CENTER_Y))
											+ this.rotation,
									(int) Math.hypot(this.posX
											- GameConfig.WHEEL_CENTER_X,
											this.posY
													- GameConfig.WHEEL_CENTER_Y));

					this.posX = GameConfig.WHEEL_CENTER_X + screenOffset.x;
					this.posY = GameConfig.WHEEL_CENTER_Y + screenOffset.y;

					ScoreTracker.INSTANCE.recordHit(0,
							LevelData.priceTable[GameSettings.difficulty]);

					this.popups.add(new FadingSprite(
							this.touchPoint.x,
							this.touchPoint.y,
							LevelData.priceTable[GameSettings.difficulty]));

					this.score += LevelData.priceTable[GameSettings.difficulty];
				} else {
					// A miss ends touch handling for this stage: state 2 starts the 100 ms tick
					// count that draw() uses to set finished.
					this.phase = 1;
					this.state = 2;
					this.stateStartTime = GameUtil.now();
					this.stateTicks = 0;

					ScoreTracker.INSTANCE.incrementRound();

					// The zone is the rectangle from unitSpawns columns 6 to 9, offset from
					// imageX/imageY and tested against the wheel-frame touch.
					final boolean inPenaltyZone = PointAngles.containsPoint(
							this.imageX + LevelData.unitSpawns[this.levelIndex][6],
							this.imageY + LevelData.unitSpawns[this.levelIndex][7],
							LevelData.unitSpawns[this.levelIndex][8],
							LevelData.unitSpawns[this.levelIndex][9],
							this.touchX, this.touchY);

					// Only the third zone hit costs 2000 and a knife. Every other zone
					// hit, including later ones, costs 200.
					if (inPenaltyZone) {
						ScoreTracker.INSTANCE.incrementSession();

						// A running blink is not restarted. blinkStartTime marks its start, so it
						// lasts about 2 s from the first zone hit.
						if (!this.blinking) {
							this.blinking = true;
							this.frame = 0;
							this.blinkTime = GameUtil.now();
							this.blinkStartTime = GameUtil.now();
						}
					}

					if (inPenaltyZone) {
						switch (ScoreTracker.INSTANCE.getSessionCount()) {
						case 3: {
							this.popups.add(new FadingSprite(
									this.touchPoint.x,
									this.touchPoint.y, -2000));

							this.score -= 2000;

							this.phase = 1;
							BFFAActivity.instance.gameScene.decrementKnives();

							break;
						}
						default: {
							this.popups.add(new FadingSprite(
									this.touchPoint.x,
									this.touchPoint.y, -200));

							this.score -= 200;

							break;
						}

						}
					}

					// Hit marks and shot sounds happen only for touches within radius 208 of the
					// centre, as BackgroundScroller.isWithinRadius reports; a penalty-zone touch
					// outside that radius still costs points but plays no sound.
					if (BackgroundScroller.isWithinRadius(
							GameConfig.WHEEL_CENTER_X,
							GameConfig.WHEEL_CENTER_Y, 208,
							this.touchX, this.touchY, 2)) {
						// The icon uses wheel-frame coordinates and is drawn inside canvas.rotate,
						// so it turns with the wheel.
						this.effects.add(new PositionedIcon(
								this.touchX,
								this.touchY));

						if (inPenaltyZone) {
							SoundManager.INSTANCE
									.playSound(SoundConstants.SOUND_SHOT_PENALTY);
						} else {
							SoundManager.INSTANCE
									.playSound(SoundConstants.SOUND_SHOT);
						}

					}

				}

				break;
			}

			}

			this.touched = false;
		}

		// rotation advances on every call, touched or not, by the step for the current difficulty.
		this.rotation += LevelData.rotationSteps[GameSettings.difficulty];

		if (this.rotation > 360) {
			this.rotation -= 360;
		}
	}

	@Override
	public final void draw(final Canvas canvas, final Paint paint) {
		// In playMode 1 the timers stop, but the scene is still drawn.
		switch (GameSettings.playMode) {
		case 1: {
			break;
		}

		default: {
			// advance the state timers
			switch (GameSettings.scene) {
			// Ticks run only in scene 4. stateStartTime starts at 0, so the first call in state 0
			// ticks at once; state 0 needs 11 ticks, about 1.1 s or more, before touches are
			// accepted.
			case 4: {
				switch (this.state) {
				case 0: {
					if (GameUtil.now() - this.stateStartTime > 100) {
						this.stateStartTime = GameUtil.now();
						this.stateTicks++;
					}

					if (this.stateTicks > 10) {
						this.state = 1;
						this.stateTicks = 0;
					}

					break;
				}
				case 2: {
					if (GameUtil.now() - this.stateStartTime > 100) {
						this.stateStartTime = GameUtil.now();
						this.stateTicks++;
					}

					// In state 2 the same 11 ticks set finished, and state stays 2.
					if (this.stateTicks > 10) {
						this.finished = true;
						this.stateTicks = 0;
					}

					break;
				}

				}

				break;
			}

			}

			break;
		}

		}

		SpriteDrawer.draw(canvas, paint,
				Bitmaps.get(this.backgroundId), ScreenState.width / 2,
				ScreenState.height / 2, 0);

		// Everything up to restore() is drawn in the wheel's frame, turned by rotation about the
		// centre.
		canvas.save();
		canvas.rotate(this.rotation, GameConfig.WHEEL_CENTER_X,
				GameConfig.WHEEL_CENTER_Y);

		SpriteDrawer.draw(canvas, paint,
				Bitmaps.get(this.centerImageId), GameConfig.WHEEL_CENTER_X,
				GameConfig.WHEEL_CENTER_Y, 0);
		SpriteDrawer.draw(canvas, paint,
				Bitmaps.get(LevelData.unitSpawns[this.levelIndex][0]), this.anchorX,
				this.anchorY, 0);

		// In state 3, image 106 is drawn later in screen coordinates instead.
		switch (this.state) {
		case 3: {
			break;
		}

		default: {
			SpriteDrawer.draw(canvas, paint,
					Bitmaps.get(106), this.posX,
					this.posY, 5);
			break;
		}

		}

		// While blinking, columns 2 and 3 alternate every 100 ms; the 2000 ms limit is checked
		// only when a swap happens.
		if (this.blinking) {
			SpriteDrawer.draw(canvas, paint,
					Bitmaps.get(LevelData.unitSpawns[this.levelIndex][this.frame + 2]),
					imageX + LevelData.unitSpawns[this.levelIndex][4],
					imageY + LevelData.unitSpawns[this.levelIndex][5],
					5);

			if (GameUtil.now() - this.blinkTime > 100) {
				this.blinkTime = GameUtil.now();
				this.frame++;
				if (this.frame > 1) {
					this.frame = 0;
				}

				if (GameUtil.now()
						- this.blinkStartTime > 2000) {
					this.blinking = false;
				}
			}
		} else {
			// When not blinking, column 1 shows on every other 500 ms period.
			if (this.frame == 1) {
				SpriteDrawer.draw(canvas, paint,
						Bitmaps.get(LevelData.unitSpawns[this.levelIndex][1]),
						imageX + LevelData.unitSpawns[this.levelIndex][4],
						imageY + LevelData.unitSpawns[this.levelIndex][5],
						5);
			}

			if (GameUtil.now() - this.blinkTime > 500) {
				this.blinkTime = GameUtil.now();
				this.frame++;

				if (this.frame > 1) {
					this.frame = 0;
				}
			}
		}

		switch (this.state) {
		case 0: {
			for (final Iterator iter = this.ornaments
					.iterator(); iter.hasNext();) {
				final FrameAnimator frameAnimator = (FrameAnimator) iter.next();
				// Ornaments get -rotation, the reverse of the canvas rotation.
				frameAnimator.render(canvas, paint, -this.rotation);
			}
			break;
		}
		case 1: {
			for (final Iterator iter = this.ornaments
					.iterator(); iter.hasNext();) {
				final FrameAnimator frameAnimator = (FrameAnimator) iter.next();
				frameAnimator.drawFrame(canvas, paint, -this.rotation);
			}

			// In state 1, a black disc of radius 800 about the centre is painted over everything
			// drawn so far this frame, between drawFrame and drawCycle.
			paint.setColor(Color.BLACK);
			paint.setStyle(Paint.Style.FILL);

			canvas.drawCircle(GameConfig.WHEEL_CENTER_X,
					GameConfig.WHEEL_CENTER_Y, 800, paint);

			for (final Iterator iter = this.ornaments
					.iterator(); iter.hasNext();) {
				final FrameAnimator frameAnimator = (FrameAnimator) iter.next();
				frameAnimator.drawCycle(canvas, paint, -this.rotation);
			}
			break;
		}
		case 2:
		case 3: {
			for (final Iterator iter = this.ornaments
					.iterator(); iter.hasNext();) {
				final FrameAnimator frameAnimator = (FrameAnimator) iter.next();
				frameAnimator.render(canvas, paint, -this.rotation);
			}
			break;
		}

		}

		// draw the hit effects
		for (final Iterator iter = this.effects.iterator(); iter
				.hasNext();) {
			final PositionedIcon icon = (PositionedIcon) iter.next();
			icon.draw(canvas, paint);
		}

		// Pairs with save() above; drawing after this point is in screen coordinates.
		canvas.restore();

		switch (this.state) {
		case 3: {
			// Draws image 106 turned by spinAngle about its half-size point, placed at posX/posY.
			SpriteDrawer.drawRotated(
					canvas,
					paint,
					Bitmaps.get(106),
					Bitmaps.get(106).getWidth() / 2,
					Bitmaps.get(106).getHeight() / 2,
					this.spinAngle,
					this.posX,
					this.posY);

			// The position moves every frame, while gravity and spin change at most once per 100
			// ms. Example: velocityY -8 becomes 2 after one gravity step, so the image rises
			// briefly and then falls.
			this.posX += this.velocityX;
			this.posY += this.velocityY;

			// finished is set once posY passes 50 pixels below the screen height.
			if (this.posY > ScreenState.height + 50) {
				this.finished = true;
			}

			this.spinAngle += this.spinSpeed;

			// lastTickTime starts at 0, so the first frame in state 3 applies gravity at once.
			if (GameUtil.now() - this.lastTickTime > 100) {
				this.lastTickTime = GameUtil.now();
				this.velocityY += this.gravity;

				this.spinSpeed += this.spinAccel;
			}

			break;
		}

		}

		// the fading sprite list
		for (final Iterator iter = this.popups.iterator(); iter
				.hasNext();) {
			final FadingSprite fadingSprite = (FadingSprite) iter.next();

			// Popups are drawn after restore() at the raw touchPoint, so they do not turn with the
			// wheel; each is removed once its state reaches 3.
			fadingSprite.draw(canvas, paint);

			switch (fadingSprite.state) {
			case 3: {
				iter.remove();
				break;
			}

			}
		}
	}
}
