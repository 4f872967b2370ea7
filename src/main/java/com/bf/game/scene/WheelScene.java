/*
 * Runs a spinning-wheel round: load picks a backdrop, a wheel image and a row of
 * LevelData.unitSpawns, places that row's figure on the wheel and sends one HomingSprite toward
 * each of the row's route points. setTouch maps each screen touch into the wheel's unrotated
 * frame. update scores the first sprite hit, or else penalises touches on the figure's button area
 * and marks shots on the wheel, then turns the wheel. draw renders wheel-bound items inside a
 * rotated canvas and the rest in screen space, runs the figure animation, and moves phase and
 * finished on as sprites and popups run out.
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
import com.bf.sprite.HomingSprite;
import com.bf.sprite.MovingSprite;
import com.bf.sprite.PositionedIcon;
import com.bf.config.GameSettings;
import com.bf.sound.SoundConstants;
import com.bf.sound.SoundManager;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.ListIterator;

public final class WheelScene extends Stage {

    private int[] frameIds = {80, 81};

    private int backdropId;
    private int wheelId;
    /**
     * Wheel angle in degrees, shared by draw (canvas rotation), setTouch (unrotating touches) and
     * state-0 sprites through step.
     */
    private int rotation;
    /**
     * Row of LevelData.unitSpawns chosen in load; columns 0 to 3 are bitmap ids, 4 and 5 offset
     * the animated image, 6 to 9 feed the button test and 10 and 11 give the anchor.
     */
    private int levelIndex;
    /**
     * Centre of the figure image (column 0), in the wheel's unrotated frame because it is drawn
     * inside the rotated canvas.
     */
    private int anchorX;
    private int anchorY;

    /**
     * True after a button hit until the 2000 ms limit passes; switches draw from the slow idle
     * blink to the fast two-frame animation.
     */
    private boolean animating;
    private long lastFrameTime;
    private long animStartTime;
    private int frameIndex;

    /**
     * PositionedIcons at shot points, kept in unrotated coordinates and drawn inside the rotated
     * canvas so they turn with the wheel.
     */
    private ArrayList effects = new ArrayList();
    private ArrayList popups = new ArrayList();
    /**
     * Raw screen position of the latest touch; popups appear here so they do not turn with the
     * wheel.
     */
    private Point touchPoint;
    private Point targetPoint;

    /**
     * Top-left corner of the figure bitmap; button, frame and route offsets are all added to it.
     */
    private int originX;
    private int originY;

    /**
     * The while(true) walks the sprite list by continue and leaves through the single return after
     * the miss handling and wheel turn.
     */
    @Override
    public final void update() {
        ListIterator spriteIterator = this.hitList.listIterator();
        boolean eventHandled = false;

        while (true) {
            if (spriteIterator.hasNext()) {
                MovingSprite current = (MovingSprite)spriteIterator.next();
                // State -1 sprites live in the rotated frame and get the unrotated touchX/touchY;
                // state 0 sprites live in screen space and get the raw touchPoint; other states
                // still update but score nothing here.
                switch (current.state) {
                    case -1:
                        if (this.touched) {
                            current.touchX = this.touchX;
                            current.touchY = this.touchY;
                        }

                        current.update();
                        // A sprite that lands in state 1 or 3 during its update counts as hit and
                        // scores LevelData.costs[difficulty]; the fall-through to default only
                        // ends the switch.
                        switch (current.state) {
                            case 1:
                            case 3:
                                ScoreTracker.INSTANCE.recordHit(0, LevelData.costs[GameSettings.difficulty]);
                                this.popups.add(new FadingSprite(this.touchPoint.x, this.touchPoint.y, LevelData.costs[GameSettings.difficulty]));
                                this.score += LevelData.costs[GameSettings.difficulty];
                                eventHandled = true;
                            default:
                                break;
                        }
                        break;
                    case 0:
                        if (this.touched) {
                            current.touchX = this.touchPoint.x;
                            current.touchY = this.touchPoint.y;
                        }

                        current.update();
                        switch (current.state) {
                            case 1:
                            case 3:
                                ScoreTracker.INSTANCE.recordHit(0, LevelData.costs[GameSettings.difficulty]);
                                this.popups.add(new FadingSprite(this.touchPoint.x, this.touchPoint.y, LevelData.costs[GameSettings.difficulty]));
                                this.score += LevelData.costs[GameSettings.difficulty];
                                eventHandled = true;
                            default:
                                break;
                        }
                        break;
                    default:
                        current.update();
                }

                if (!eventHandled) {
                    continue;
                }
            }

            // Only touches that hit no sprite reach the button test and shot marks; both use
            // touchX/touchY, the same unrotated frame the figure is drawn in.
            if (this.touched && !eventHandled) {
                ScoreTracker.INSTANCE.incrementRound();
                boolean hitButton = PointAngles.containsPoint(this.originX + LevelData.unitSpawns[this.levelIndex][6], this.originY + LevelData.unitSpawns[this.levelIndex][7], LevelData.unitSpawns[this.levelIndex][8], LevelData.unitSpawns[this.levelIndex][9], this.touchX, this.touchY);
                if (hitButton) {
                    ScoreTracker.INSTANCE.incrementSession();
                    // A button hit while the animation runs does not restart its timers.
                    if (!this.animating) {
                        this.animating = true;
                        this.frameIndex = 0;
                        this.lastFrameTime = GameUtil.now();
                        this.animStartTime = GameUtil.now();
                    }
                }

                if (hitButton) {
                    // The third button hit costs 2000, sets phase 1 and takes a knife away through
                    // the game scene; the first two cost 200 each.
                    switch (ScoreTracker.INSTANCE.getSessionCount()) {
                        case 3:
                            this.popups.add(new FadingSprite(this.touchPoint.x, this.touchPoint.y, -2000));
                            this.score -= 2000;
                            this.phase = 1;
                            BFFAActivity.instance.gameScene.decrementKnives();
                            break;
                        default:
                            this.popups.add(new FadingSprite(this.touchPoint.x, this.touchPoint.y, -200));
                            this.score -= 200;
                    }
                }

                // Touches within 208 of the wheel centre leave a mark icon and play the shot
                // sound, or the penalty sound if the button was also hit.
                if (BackgroundScroller.isWithinRadius(GameConfig.WHEEL_CENTER_X, GameConfig.WHEEL_CENTER_Y, 208, this.touchX, this.touchY, 2)) {
                    this.effects.add(new PositionedIcon(this.touchX, this.touchY));
                    if (hitButton) {
                        SoundManager.INSTANCE.playSound(SoundConstants.SOUND_SHOT_PENALTY);
                    } else {
                        SoundManager.INSTANCE.playSound(SoundConstants.SOUND_SHOT);
                    }
                }
            }

            this.touched = false;
            this.rotation += LevelData.rotationSteps[GameSettings.difficulty];
            // The wrap keeps rotation at or below 360: 355 plus a step of 10 gives 365, stored as
            // 5.
            if (this.rotation > 360) {
                this.rotation -= 360;
            }

            return;
        }
    }

    /**
     * Turns the touch back by rotation around the wheel centre so super.setTouch gets the point on
     * the unrotated wheel. Example: with rotation 90, a touch at angle 40 and distance 150 becomes
     * angle 40 - 90 + 360 = 310 at distance 150.
     */
    @Override
    public final void setTouch(int x, int y) {
        this.touchPoint = new Point(x, y);
        // Map the touch back into the wheel's unrotated frame
        Point offset = new Point(this.touchPoint.x - GameConfig.WHEEL_CENTER_X, this.touchPoint.y - GameConfig.WHEEL_CENTER_Y);
        int baseAngle = PointAngles.angleOf(offset);
        int distance = (int)Math.hypot((double)(x - GameConfig.WHEEL_CENTER_X), (double)(y - GameConfig.WHEEL_CENTER_Y));
        baseAngle -= this.rotation;
        if (baseAngle < 0) {
            baseAngle += 360;
        }

        // Rebuild the point from angle and distance, then shift it from centre-relative back to
        // screen coordinates.
        this.targetPoint = PointAngles.offsetByAngle(baseAngle, distance);
        this.targetPoint.x += GameConfig.WHEEL_CENTER_X;
        this.targetPoint.y += GameConfig.WHEEL_CENTER_Y;
        super.setTouch(this.targetPoint.x, this.targetPoint.y);
    }

    /**
     * Between save and restore the canvas is turned by rotation about the wheel centre, so items
     * drawn there use unrotated wheel coordinates; after restore, drawing is in screen space.
     */
    @Override
    public final void draw(Canvas canvas, Paint paint) {
        SpriteDrawer.draw(canvas, paint, Bitmaps.get(this.backdropId), ScreenState.width / 2, ScreenState.height / 2, 0);
        canvas.save();
        canvas.rotate((float)this.rotation, GameConfig.WHEEL_CENTER_X, GameConfig.WHEEL_CENTER_Y);
        SpriteDrawer.draw(canvas, paint, Bitmaps.get(this.wheelId), GameConfig.WHEEL_CENTER_X, GameConfig.WHEEL_CENTER_Y, 0);
        SpriteDrawer.draw(canvas, paint, Bitmaps.get(LevelData.unitSpawns[this.levelIndex][0]), this.anchorX, this.anchorY, 0);
        // Idle: the blink image in column 1 shows only while frameIndex is 1, and frameIndex flips
        // about every 500 ms.
        if (!this.animating) {
            if (this.frameIndex == 1) {
                SpriteDrawer.draw(canvas, paint, Bitmaps.get(LevelData.unitSpawns[this.levelIndex][1]), this.originX + LevelData.unitSpawns[this.levelIndex][4], this.originY + LevelData.unitSpawns[this.levelIndex][5], 5);
            }

            if (GameUtil.now() - this.lastFrameTime > 500L) {
                this.lastFrameTime = GameUtil.now();
                ++this.frameIndex;
                if (this.frameIndex > 1) {
                    this.frameIndex = 0;
                }
            }
        } else {
            // Animating: columns 2 and 3 alternate every 100 ms; the 2000 ms limit is checked only
            // on a flip, so the animation can overrun by up to one flip.
            SpriteDrawer.draw(canvas, paint, Bitmaps.get(LevelData.unitSpawns[this.levelIndex][this.frameIndex + 2]), this.originX + LevelData.unitSpawns[this.levelIndex][4], this.originY + LevelData.unitSpawns[this.levelIndex][5], 5);
            if (GameUtil.now() - this.lastFrameTime > 100L) {
                this.lastFrameTime = GameUtil.now();
                ++this.frameIndex;
                if (this.frameIndex > 1) {
                    this.frameIndex = 0;
                }

                if (GameUtil.now() - this.animStartTime > 2000L) {
                    this.animating = false;
                }
            }
        }

        // hasActivePegs tracks sprites in state -1, 0 or 1, and hasActiveObjects only those in -1
        // or 0; they drive finished and phase at the end.
        boolean hasActivePegs = false;
        boolean hasActiveObjects = false;
        ListIterator trackIterator = this.hitList.listIterator();

        while (trackIterator.hasNext()) {
            MovingSprite current = (MovingSprite)trackIterator.next();
            // State -1 sprites are drawn here so they turn with the wheel, and state 3 sprites are
            // dropped; the fall-through from -1 into case 1 only breaks.
            switch (current.state) {
                case -1:
                    hasActivePegs = true;
                    hasActiveObjects = true;
                    current.draw(canvas, paint);
                case 1:
                default:
                    break;
                case 3:
                    trackIterator.remove();
            }
        }

        Iterator effectIterator = this.effects.iterator();

        while (effectIterator.hasNext()) {
            PositionedIcon effect = (PositionedIcon)effectIterator.next();
            effect.draw(canvas, paint);
        }

        canvas.restore();
        ListIterator ballIterator = this.hitList.listIterator();

        while (ballIterator.hasNext()) {
            MovingSprite current = (MovingSprite)ballIterator.next();
            // State 0 sprites get the wheel angle in step, then fall through, so state 0 and 1
            // sprites are both drawn unrotated and both keep the scene alive.
            switch (current.state) {
                case 0:
                    hasActiveObjects = true;
                    current.step = this.rotation;
                case 1:
                    current.draw(canvas, paint);
                    hasActivePegs = true;
                    break;
                case 3:
                    ballIterator.remove();
            }
        }

        Iterator feedbackIterator = this.popups.iterator();
        boolean hasFadingEffects = false;

        FadingSprite feedback;
        while (feedbackIterator.hasNext()) {
            feedback = (FadingSprite)feedbackIterator.next();
            feedback.draw(canvas, paint);
            // Popups in states 0 to 2 are still fading and hold back the finish in phase 1; state
            // 3 popups are removed.
            switch (feedback.state) {
                case 0:
                case 1:
                case 2:
                    hasFadingEffects = true;
                    break;
                case 3:
                    feedbackIterator.remove();
            }
        }

        // Once no sprite is in state -1 or 0, phase leaves 0 for 2; a phase of 1 or 2 is left
        // alone.
        if (!hasActiveObjects) {
            switch (this.phase) {
                case 0:
                    this.phase = 2;
            }
        }

        // Phase 1, set by the third button hit, finishes only after every popup has faded, so the
        // -2000 popup added in that same update plays out.
        switch (this.phase) {
            case 1:
                if (!hasFadingEffects) {
                    this.finished = true;
                }
        }

        // With no sprite in state -1, 0 or 1, the scene ends in phase 2 whatever the phase was.
        if (!hasActivePegs) {
            this.finished = true;
            this.phase = 2;
        }

    }

    /**
     * Bitmaps.load must run before the originX/originY lines, which read the loaded figure
     * bitmap's size.
     */
    @Override
    protected final void load() {
        this.imageIdList.clear();
        this.extraIdList.clear();
        this.hitList.clear();
        this.baseIds = new int[]{87, 88, 89, 110};
        this.extraIds = new int[0];
        this.backdropId = GameConfig.BACKGROUND_IDS[GameUtil.randomInt(GameConfig.BACKGROUND_IDS.length)];
        this.wheelId = GameConfig.WHEEL_IDS[GameUtil.randomInt(GameConfig.WHEEL_IDS.length)];
        this.levelIndex = GameUtil.randomInt(LevelData.unitSpawns.length);
        int count = this.baseIds.length;

        int i;
        for(i = 0; i < count; ++i) {
            this.imageIdList.add(new Integer(this.baseIds[i]));
        }

        // The wheel and figure bitmaps (columns 0 to 3) go in the image list; only the backdrop
        // goes in the extra list.
        this.imageIdList.add(new Integer(this.wheelId));
        this.imageIdList.add(new Integer(LevelData.unitSpawns[this.levelIndex][0]));
        this.imageIdList.add(new Integer(LevelData.unitSpawns[this.levelIndex][1]));
        this.imageIdList.add(new Integer(LevelData.unitSpawns[this.levelIndex][2]));
        this.imageIdList.add(new Integer(LevelData.unitSpawns[this.levelIndex][3]));
        count = this.extraIds.length;

        for(i = 0; i < count; ++i) {
            this.extraIdList.add(new Integer(this.extraIds[i]));
        }

        this.extraIdList.add(new Integer(this.backdropId));
        Bitmaps.load(this.imageIdList, this.extraIdList);
        ScoreTracker.INSTANCE.reset();
        this.anchorX = LevelData.unitSpawns[this.levelIndex][10];
        this.anchorY = LevelData.unitSpawns[this.levelIndex][11];
        // An anchor of (400, 240) with a 100 x 60 bitmap gives an origin of (350, 210).
        this.originX = this.anchorX - Bitmaps.get(LevelData.unitSpawns[this.levelIndex][0]).getWidth() / 2;
        this.originY = this.anchorY - Bitmaps.get(LevelData.unitSpawns[this.levelIndex][0]).getHeight() / 2;
        count = LevelData.routePoints[this.levelIndex].length;

        for(i = 0; i < count; ++i) {
            int startX = 0;
            int startY = 0;
            // Spawn each traveler just outside a random screen edge
            switch (GameUtil.randomInt(4)) {
                case 0:
                    startX = GameUtil.nextInt(-100, 0);
                    startY = GameUtil.nextInt(-50, 530);
                    break;
                case 1:
                    startX = GameUtil.nextInt(-50, 850);
                    startY = GameUtil.nextInt(480, 580);
                    break;
                case 2:
                    startX = GameUtil.nextInt(800, 900);
                    startY = GameUtil.nextInt(-50, 530);
                    break;
                default:
                    startX = GameUtil.nextInt(-50, 850);
                    startY = GameUtil.nextInt(-100, 0);
            }

            // Each HomingSprite takes a random index below anchorPoints.length and aims at its
            // route point shifted by the figure origin.
            this.hitList.add(new HomingSprite(startX, startY, GameUtil.randomInt(LevelData.anchorPoints.length), this.originX + LevelData.routePoints[this.levelIndex][i][0], this.originY + LevelData.routePoints[this.levelIndex][i][1]));
        }

        // Only entry 0 is registered, matching the index update passes to recordHit.
        ScoreTracker.INSTANCE.addEntry(0);
    }
}
