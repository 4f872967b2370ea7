/*
 * Swings image 85 from a pivot at (385, -scrollOffset): the first tap starts the swing, each later
 * tap in phase 0 widens it up to 85 degrees, and each tap is rotated back into the image's
 * unrotated frame before a fixed-area hit test. Each hit adds the difficulty's reward and a mark;
 * the tenth hit sets phase 2, which scrolls the image and its marks upward and drops four pieces.
 * draw() sets finished once no piece is still above its stop y.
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
import com.bf.data.GameConfig;
import com.bf.data.LevelData;
import com.bf.data.ScoreTracker;
import com.bf.sprite.PositionedIcon;
import com.bf.config.GameSettings;
import com.bf.sound.SoundConstants;
import com.bf.sound.SoundManager;

import java.util.ArrayList;
import java.util.Iterator;

public final class WheelStage2 extends Stage {
    /**
     * Current swing angle in degrees, passed to canvas.rotate; 0 and 360 are drawn without
     * rotating.
     */
    private int angle = 0;
    /**
     * Signed turning point of the swing; it stays 0 until the first tap and flips sign whenever
     * angle reaches it exactly.
     */
    private int swingLimit = 0;
    /**
     * Moves toward swingLimit by acceleration each update, so angle chases a target that ramps
     * rather than jumps.
     */
    private int swingTarget;
    private int step;
    private Point shotPoint;
    private int hitCount;
    private int acceleration = 15;
    /**
     * Read once when the object is constructed, unlike the minimum step and widening amounts,
     * which read the difficulty on every update.
     */
    private int stepFactor = LevelData.stageCounts[GameSettings.difficulty][0];
    private ArrayList<PositionedIcon> hitMarks = new ArrayList<>();
    private ArrayList<FadingSprite> scorePopups = new ArrayList<>();
    /**
     * A one-row placeholder until the tenth hit replaces it with four eight-value pieces; only
     * phase 2 reads it.
     */
    private int[][] pieces = {new int[4]};
    private int scrollOffset = 0;
    private int[] pieceImageIds = {28, 29, 30, 32};
    /**
     * Together with tickElapsed, makes one draw in roughly every 100 ms a tick that speeds up the
     * falling pieces.
     */
    private long lastTick;
    private boolean tickElapsed;
    private int backgroundId;

    @Override
    public final void update() {
        // Reaching the limit exactly reverses it; the clamps below let angle land on swingTarget
        // and swingTarget on swingLimit, which makes this equality reachable.
        if (this.angle == this.swingLimit) {
            this.swingLimit = -this.swingLimit;
        }
        // Example: swingLimit 30, swingTarget 0 and acceleration 15 give 15, then 30, where the
        // clamp holds it.
        if (this.swingTarget < this.swingLimit) {
            this.swingTarget += this.acceleration;
            if (this.swingTarget > this.swingLimit) {
                this.swingTarget = this.swingLimit;
            }
        } else if (this.swingTarget > this.swingLimit) {
            this.swingTarget -= this.acceleration;
            if (this.swingTarget < this.swingLimit) {
                this.swingTarget = this.swingLimit;
            }
        }

        if (this.angle < this.swingTarget) {
            // The step shrinks as |angle| nears |swingLimit|, easing into each turn. Example:
            // stepFactor 2, swingLimit 60 and angle 20 give 2 * (60 - 20) / 10 = 8. A small or
            // negative result is raised to the per-difficulty minimum.
            this.step = this.stepFactor * (Math.abs(this.swingLimit) - Math.abs(this.angle)) / 10;
            if (this.step <= LevelData.stageCounts[GameSettings.difficulty][2]) {
                this.step = LevelData.stageCounts[GameSettings.difficulty][2];
            }

            this.angle += this.step;
            if (this.angle > this.swingTarget) {
                this.angle = this.swingTarget;
            }
        } else if (this.angle > this.swingTarget) {
            this.step = this.stepFactor * (Math.abs(this.swingLimit) - Math.abs(this.angle)) / 10;
            if (this.step <= LevelData.stageCounts[GameSettings.difficulty][2]) {
                this.step = LevelData.stageCounts[GameSettings.difficulty][2];
            }

            this.angle -= this.step;
            if (this.angle < this.swingTarget) {
                this.angle = this.swingTarget;
            }
        }

        boolean hit = false;
        // The tap is handled after the motion above, so a new limit first moves the swing on the
        // next update.
        if (this.touched && this.phase == 0) {
            switch (this.swingLimit) {
                case 0:
                    this.swingLimit = 30;
                    break;
                // Later taps grow the limit's size by the difficulty's amount and keep its sign;
                // e.g. -80 with 10 gives -90, clamped to -85.
                default:
                    if (this.swingLimit > 0) {
                        this.swingLimit += LevelData.stageCounts[GameSettings.difficulty][1];
                        if (this.swingLimit > 85) {
                            this.swingLimit = 85;
                        }
                    } else if (this.swingLimit < 0) {
                        this.swingLimit -= LevelData.stageCounts[GameSettings.difficulty][1];
                        if (this.swingLimit < -85) {
                            this.swingLimit = -85;
                        }
                    }
                    break;
            }

            switch (this.angle) {
                case 0:
                case 360:
                    break;
                default:
                    // Rotate the touch point back into the wheel's unrotated frame.
                    this.shotPoint = new Point(this.touchX, this.touchY);
                    // Taps count only in phase 0, while scrollOffset is still 0, so the pivot here
                    // is (385, 0) and touchY needs no offset.
                    int angle = PointAngles.angleOf(new Point(this.touchX - 385, this.touchY));
                    int distance = (int) Math.hypot(this.touchX - 385, this.touchY);
                    if (angle < 0) {
                        angle += 360;
                    }
                    // The net change subtracts the swing angle: 100 with a swing of 20 gives -100,
                    // then 260, then 440, which is 80 plus a full turn.
                    angle -= this.angle + 180;
                    if (angle < 0) {
                        angle += 360;
                    }
                    angle += 180;
                    Point offsetPoint = PointAngles.offsetByAngle(angle, distance);
                    this.touchX = 385 + offsetPoint.x;
                    this.touchY = offsetPoint.y;
                    break;
            }

            // The hit test runs on the remapped point, or on the raw point when angle is 0 or 360.
            if (PointAngles.containsPoint(263, 146, 292, 146, this.touchX, this.touchY)) {
                hit = true;
                this.hitCount++;
                ScoreTracker.INSTANCE.recordHit(0, LevelData.rewardAmounts[GameSettings.difficulty]);
                this.scorePopups.add(new FadingSprite(this.touchX, this.touchY, LevelData.rewardAmounts[GameSettings.difficulty]));
                this.score += LevelData.rewardAmounts[GameSettings.difficulty];
                this.hitMarks.add(new PositionedIcon(this.touchX, this.touchY));
                this.touchX = 0;
                this.touchY = 0;

                // hitCount above 9 means the tenth hit; phase 2 keeps later taps out of this
                // block.
                if (this.hitCount > 9) {
                    this.phase = 2;
                    this.pieces = new int[4][8];

                    // Each piece: image, x, y, dx, stop y, rotation, rotation step, dy.
                    for (int i = 0; i < this.pieces.length; i++) {
                        this.pieces[i][0] = this.pieceImageIds[GameUtil.randomInt(this.pieceImageIds.length)];
                        // All pieces start at one point, 275 from the pivot along angle + 180, and
                        // differ only in their random image and motion values.
                        Point point = PointAngles.offsetByAngle(this.angle + 180, 275);
                        this.pieces[i][1] = 385 + point.x;
                        this.pieces[i][2] = point.y;
                        this.pieces[i][3] = GameUtil.randomBetween(-6, 6);
                        this.pieces[i][4] = GameUtil.randomBetween(400, 520);
                        this.pieces[i][5] = GameUtil.randomInt(10);
                        this.pieces[i][6] = GameUtil.randomBetween(-10, 10);
                        this.pieces[i][7] = GameUtil.randomBetween(-5, 6);
                    }
                }

                SoundManager.INSTANCE.playSound(SoundConstants.SOUND_SHOT);
            }
        }

        // This runs in any phase, so taps after the tenth hit still count a round.
        if (this.touched && !hit) {
            ScoreTracker.INSTANCE.incrementRound();
        }

        // Cleared every update, so each tap is handled once.
        this.touched = false;
    }

    @Override
    public final void draw(Canvas canvas, Paint paint) {
        SpriteDrawer.draw(canvas, paint, Bitmaps.get(this.backgroundId), ScreenState.width / 2, ScreenState.height / 2, 0);
        switch (this.phase) {
            case 2:
                // In phase 2 the pivot rises 3 units per draw, and each hit mark is shifted by -3
                // to move with it.
                this.scrollOffset += 3;
                break;
        }

        switch (this.angle) {
            case 0:
            case 360:
                SpriteDrawer.draw(canvas, paint, Bitmaps.get(85), 385, 0 - this.scrollOffset, 1);
                for (PositionedIcon icon : this.hitMarks) {
                    icon.shiftY(this.phase == 2 ? -3 : 0);
                    icon.draw(canvas, paint);
                }
                break;
            default:
                canvas.save();
                canvas.rotate(this.angle, 385.0F, -this.scrollOffset);
                SpriteDrawer.draw(canvas, paint, Bitmaps.get(85), 385, -this.scrollOffset, 1);
                for (PositionedIcon icon : this.hitMarks) {
                    icon.shiftY(this.phase == 2 ? -3 : 0);
                    icon.draw(canvas, paint);
                }
                canvas.restore();
                break;
        }

        Iterator<FadingSprite> it = this.scorePopups.iterator();
        while (it.hasNext()) {
            FadingSprite sprite = it.next();
            sprite.draw(canvas, paint);
            // Popups in state 3 are removed through the iterator so the list can shrink during the
            // loop.
            switch (sprite.state) {
                case 3:
                    it.remove();
                    break;
            }
        }

        switch (this.phase) {
            case 2:
                boolean hasActive = false;

                for (int i = 0; i < this.pieces.length; i++) {
                    // Image 28 goes through frameDrawer.drawFrame without rotation; the others are
                    // drawn rotated by column 5, with half their width and height passed in.
                    switch (this.pieces[i][0]) {
                        case 28:
                            GameUtil.frameDrawer.drawFrame(canvas, paint, Bitmaps.get(this.pieces[i][0]), this.pieces[i][1], this.pieces[i][2], 0, 7, 0);
                            break;
                        default:
                            SpriteDrawer.drawRotated(canvas, paint, Bitmaps.get(this.pieces[i][0]), Bitmaps.get(this.pieces[i][0]).getWidth() / 2, Bitmaps.get(this.pieces[i][0]).getHeight() / 2, this.pieces[i][5], this.pieces[i][1], this.pieces[i][2]);
                            break;
                    }

                    // A piece moves only while its y is below its stop value in column 4; dy grows
                    // by 10 on each tick, so a piece with negative dy first rises, then falls.
                    // Example: y 380, stop 400, dy 5 moves it to 385.
                    if (this.pieces[i][2] < this.pieces[i][4]) {
                        this.pieces[i][1] += this.pieces[i][3];
                        this.pieces[i][2] += this.pieces[i][7];
                        this.pieces[i][5] += this.pieces[i][6];
                        if (this.tickElapsed) {
                            this.pieces[i][7] += 10;
                        }

                        hasActive = true;
                    }
                }

                // finished is set on the first draw in which no piece moved.
                if (!hasActive) {
                    this.finished = true;
                }

                // tickElapsed is set at the end of a draw, so it acts on the next draw's pieces.
                if (GameUtil.now() - this.lastTick > 100L) {
                    this.lastTick = GameUtil.now();
                    this.tickElapsed = true;
                } else {
                    this.tickElapsed = false;
                }
                break;
        }
    }

    @Override
    protected final void load() {
        // Stage.release() leaves these lists filled, so they are cleared before refilling.
        this.imageIdList.clear();
        this.extraIdList.clear();
        this.hitList.clear();
        // The piece images and image 85 are loaded up front, so phase 2 and draw() can fetch them
        // with Bitmaps.get.
        this.baseIds = new int[]{28, 29, 30, 32, 85, 110};
        this.extraIds = new int[0];

        for (int id : this.baseIds) {
            this.imageIdList.add(new Integer(id));
        }
        for (int id : this.extraIds) {
            this.extraIdList.add(new Integer(id));
        }

        // The background is picked at random and kept in extraIdList, so release() unloads it
        // through that list.
        this.backgroundId = GameConfig.BACKGROUND_IDS[GameUtil.randomInt(GameConfig.BACKGROUND_IDS.length)];
        this.extraIdList.add(new Integer(this.backgroundId));
        Bitmaps.load(this.imageIdList, this.extraIdList);

        ScoreTracker.INSTANCE.reset();
        ScoreTracker.INSTANCE.addEntry(0);
    }
}
