/*
 * Animates a tappable jar sprite through a small state machine that runs on repeated calls to
 * update and draw. In state 0 it draws the closed jar, scrolls its x by step with wraparound, and
 * waits for a tap inside a box around the origin; the tap moves it to state 1. For kinds 0 and 2,
 * state 1 plays a fixed 14-frame table that swings the jar's two side pieces apart while ten
 * particles drift and settle, and state 2 then holds the pieces in a resting pose over the settled
 * particles. For kind 1, state 1 throws the two pieces as separate bodies with gravity and spin,
 * starting from drawX and drawY, and ends in state 3. update moves the particles and handles the
 * touch, while draw advances the frame timer and the piece physics, so both must keep being
 * called.
 */
package com.bf.sprite;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;

import com.jalnotia.bftool.GameUtil;
import com.jalnotia.bftool.image.Bitmaps;
import com.jalnotia.bftool.screen.ScreenState;
import com.jalnotia.bftool.view.PointAngles;
import com.jalnotia.bftool.view.SpriteDrawer;

/**
 * Keeps its own particle and piece state on top of the shared position, kind, state and touch
 * fields; kind chooses between the timed swing and the physics throw.
 */
public final class JarAnimation extends MovingSprite {
    /**
     * Each particle is {x offset, y offset, bitmap frame, landing type}; offsets are from the
     * origin for kinds 0 and 2 and from drawX, drawY for kind 1, and landing type 3 marks a
     * particle that has stopped.
     */
    private int[][] points = new int[10][4];

    /**
     * Each particle's heading is passed to PointAngles.offsetByAngle on every update and pulled
     * one step closer to 180 each time the particle moves.
     */
    private int[] angles = new int[10];// 角度
    /**
     * Length of each particle step per update; only a third of its x part is applied.
     */
    private int radius = 15;// 半径
    /**
     * Frame count of the particle bitmap, used both for the random start frame and when drawing.
     */
    private int frameCount = 7;
    /**
     * Distance from the origin at which the particles are placed at construction.
     */
    private int spreadRadius = 40;

    private String resourceName = "JarsSpx";

    /**
     * Left piece of the kind 1 throw: position, per-draw velocity, rotation, rotation change per
     * draw, and the change applied to that spin each physics tick; the right-piece fields below
     * mirror these.
     */
    private int leftX;
    private int leftY;
    private int leftDeltaX;
    private int leftDeltaY;
    private int leftRotation;
    private int leftSpin;
    private int leftSpinAccel;

    private int rightX;
    private int rightY;
    private int rightDeltaX;
    private int rightDeltaY;
    private int rightRotation;
    private int rightSpin;
    private int rightSpinAccel;

    // 罐子两边动画时的位置与角度变化值的集合({第一个为动画时产生的角度}{第二个为X坐标变化}{第三个为Y坐标变化})
    private int[][] frames = new int[14][];
    /**
     * Time of the last swing frame step; it starts at 0, so the first draw in state 1 advances at
     * once.
     */
    private long lastFrameTime;

    /**
     * Index into frames, reset to 0 when the table runs out.
     */
    private int frameIndex;
    /**
     * Added to both vertical speeds once per physics tick.
     */
    private int gravity = 10;
    /**
     * Start of the current physics tick; setState sets it when the throw begins.
     */
    private long lastPhysicsTime;

    /**
     * Places ten particles at spreadRadius from (x, y) on random headings, each with a random
     * start frame.
     */
    public JarAnimation(int x, int y) {
        this.frames[0] = new int[] { 40, 29, 10 };
        this.frames[1] = new int[] { 50, 39, 15 };
        this.frames[2] = new int[] { 60, 49, 10 };
        this.frames[3] = new int[] { 60, 59, 5 };
        this.frames[4] = new int[] { 60, 65, 0 };
        this.frames[5] = new int[] { 139, 68, 0 };
        this.frames[6] = new int[] { 120, 70, 5 };
        this.frames[7] = new int[] { 110, 70, -5 };
        this.frames[8] = new int[] { 100, 70, -5 };
        this.frames[9] = new int[] { 90, 70, -5 };
        this.frames[10] = new int[] { 100, 70, -5 };
        this.frames[11] = new int[] { 105, 70, -5 };
        this.frames[12] = new int[] { 108, 70, -5 };
        this.frames[13] = new int[] { 110, 70, -5 };

        // The origin positions the jar in states 0 and 2 and during the kind 0/2 swing; the kind 1
        // throw uses drawX and drawY instead.
        this.originX = x;
        this.originY = y;
        for (int i = 0; i < this.points.length; i++) {
            this.angles[i] = GameUtil.randomInt(360);
            // This offset becomes the particle's starting place relative to the origin.
            Point p = PointAngles.offsetByAngle(this.angles[i], this.spreadRadius);
            this.points[i][0] = p.x;
            this.points[i][1] = p.y;
            this.points[i][2] = GameUtil.randomInt(this.frameCount);
            // kind still holds its default 0 while the constructor runs, so this case is taken and
            // every particle gets landing type randomInt(3).
            switch (this.kind) {
                case 0:
                case 2:
                    this.points[i][3] = GameUtil.randomInt(3);
                    continue;
            }
        }
    }

    /**
     * Stores the state; only on entering state 1 with kind 1 does it seed the throw, with the
     * pieces 40 to the left and right of drawX at drawY. For that reason drawX and drawY must be
     * current before a kind 1 jar is tapped.
     */
    private void setState(int state) {
        this.state = state;
        switch (this.state) {
            case 1:
                switch (this.kind) {
                    case 1:
                        this.leftX = this.drawX - 40;
                        this.leftY = this.drawY;
                        this.rightX = this.drawX + 40;
                        this.rightY = this.drawY;
                        this.leftRotation = 0;
                        this.leftSpin = GameUtil.randomInt(10);
                        // The spin change makes the turn slow down and reverse, for example spin 6
                        // with change -3 gives 3, 0 and then -3 over three ticks.
                        this.leftSpinAccel = GameUtil.randomBetween(-5, -2);
                        this.rightRotation = 0;
                        this.rightSpin = GameUtil.randomInt(10);
                        this.rightSpinAccel = GameUtil.randomBetween(-5, -2);
                        this.leftDeltaX = GameUtil.randomInt(6);
                        // With gravity 10, a start of -6 becomes 4 after one tick, so the piece
                        // rises briefly and then falls, since canvas y grows downward.
                        this.leftDeltaY = GameUtil.randomBetween(-10, 0);
                        this.rightDeltaX = GameUtil.randomInt(6);
                        this.rightDeltaY = GameUtil.randomBetween(-10, 0);
                        this.lastPhysicsTime = GameUtil.now();
                        break;
                }
                break;
        }
    }

    /**
     * Draws the current state and also advances it: the scrolling, the swing frame index and the
     * kind 1 physics all change here, so speed depends on the draw rate as well as on the timers.
     * Any state other than 0, 1 and 2, including 3, draws nothing.
     */
    @Override
    public final void draw(Canvas canvas, Paint paint) {
        boolean isLeftDown;

        switch (this.state) {
            case 0:
                switch (this.step) {
                    case 0:
                        break;
                    default:
                        this.originX += this.step;
                        // Wraps x within 255..734; for example 730 with step 6 gives 736, which
                        // becomes 255, and a value below 255 jumps to 734.
                        if (this.originX < 255)
                            this.originX = 734;
                        else if (this.originX > 734)
                            this.originX = 255;
                        break;
                }
                SpriteDrawer.draw(canvas, paint, Bitmaps.get(29), this.originX, this.originY,
                        0);
                break;
            case 1:
                switch (this.kind) {
                    case 0:
                    case 2:
                        // Left piece, rotated about its centre by the frame angle at originX plus
                        // the frame's x offset; the y offset is subtracted, then 15 is added, so
                        // frame {50, 39, 15} lands at (originX + 39, originY).
                        SpriteDrawer.drawRotated(canvas, paint, Bitmaps.get(34),
                                Bitmaps.get(34).getWidth() / 2,
                                Bitmaps.get(34).getHeight() / 2,
                                this.frames[this.frameIndex][0],
                                (this.originX + this.frames[this.frameIndex][1]),
                                ((this.originY - this.frames[this.frameIndex][2]) + 15));

                        // Right piece mirrors the left, using the flipped bitmap and the same
                        // angle at originX minus the x offset.
                        SpriteDrawer.drawRotatedFlipped(canvas, paint, Bitmaps.get(136),
                                Bitmaps.get(136).getWidth() / 2,
                                Bitmaps.get(136).getHeight() / 2,
                                this.frames[this.frameIndex][0],
                                (this.originX - this.frames[this.frameIndex][1]),
                                ((this.originY - this.frames[this.frameIndex][2]) + 15));

                        // Steps the table at most once per draw, after more than 50 ms; past frame
                        // 13 the index returns to 0 and state 2 takes over, so the swing lasts at
                        // least 14 such intervals.
                        if (GameUtil.now() - this.lastFrameTime > 50) {
                            this.lastFrameTime = GameUtil.now();
                            this.frameIndex++;
                            if (this.frameIndex >= this.frames.length) {
                                this.frameIndex = 0;
                                this.state = 2;
                            }
                        }

                        // Particles are drawn here only; their positions change in update.
                        for (int i = 0; i < this.points.length; i++) {
                            GameUtil.frameDrawer.drawFrame(canvas, paint, Bitmaps.get(135),
                                    (this.originX + this.points[i][0]),
                                    (this.originY + this.points[i][1]), this.points[i][2],
                                    this.frameCount, 0);
                        }
                        break;
                    case 1:
                        // Set once the left piece has fallen past its limit; state 3 needs both
                        // pieces down.
                        isLeftDown = false;
                        // 左罐头
                        if (this.leftY < ScreenState.groundY + 50) {
                            SpriteDrawer.drawRotated(canvas, paint, Bitmaps.get(34),
                                    Bitmaps.get(34).getWidth() / 2,
                                    Bitmaps.get(34).getHeight() / 2,
                                    this.leftRotation, this.leftX, this.leftY);

                            this.leftX += this.leftDeltaX;
                            this.leftY += this.leftDeltaY;
                            this.leftRotation += this.leftSpin;
                        }

                        if (this.leftY >= ScreenState.groundY + 50) {
                            isLeftDown = true;
                        }

                        if (this.rightY < ScreenState.groundY + 100) {
                            SpriteDrawer.drawRotatedFlipped(canvas, paint,
                                    Bitmaps.get(136),
                                    Bitmaps.get(136).getWidth() / 2,
                                    Bitmaps.get(136).getHeight() / 2,
                                    this.rightRotation, this.rightX, this.rightY);
                            this.rightX += this.rightDeltaX;
                            this.rightY += this.rightDeltaY;
                            this.rightRotation += this.rightSpin;
                        }

                        // Positions change on every draw, but speeds and spins change only once
                        // per tick of more than 100 ms, when gravity adds 10 to each vertical
                        // speed.
                        if (GameUtil.now() - this.lastPhysicsTime > 100) {
                            this.lastPhysicsTime = GameUtil.now();
                            this.leftDeltaY += this.gravity;
                            this.rightDeltaY += this.gravity;
                            this.leftSpin += this.leftSpinAccel;
                            this.rightSpin += this.rightSpinAccel;
                        }

                        // Both pieces are gone, so the sprite moves to state 3, which draws
                        // nothing.
                        if (isLeftDown && this.rightY >= ScreenState.groundY + 100) {
                            this.setState(3);
                        }

                        for (int i = 0; i < this.points.length; i++) {
                            // Kind 1 particles follow drawX, drawY and are skipped once their y
                            // reaches 500.
                            int currentY = this.drawY + this.points[i][1];
                            if (currentY < 500) {
                                GameUtil.frameDrawer.drawFrame(canvas, paint,
                                        Bitmaps.get(135),
                                        (this.drawX + this.points[i][0]), currentY,
                                        this.points[i][2], this.frameCount, 0);
                            }
                        }
                        break;
                }
                break;
            case 2:
                // Resting pose: the left piece matches the table's last frame exactly, while the
                // right piece uses angle 100 and sits 3 lower.
                SpriteDrawer.drawRotated(canvas, paint, Bitmaps.get(34),
                        Bitmaps.get(34).getWidth() / 2, Bitmaps.get(34).getHeight() / 2,
                        110, (this.originX + 70), ((this.originY + 5) + 15));
                SpriteDrawer.drawRotatedFlipped(canvas, paint, Bitmaps.get(136),
                        Bitmaps.get(136).getWidth() / 2, Bitmaps.get(136).getHeight() / 2,
                        100, (this.originX - 70), ((this.originY + 5) + 18));
                switch (this.kind) {
                    case 0:
                    case 2:
                        for (int i = 0; i < this.points.length; i++) {
                            GameUtil.frameDrawer.drawFrame(canvas, paint, Bitmaps.get(135),
                                    (this.originX + this.points[i][0]),
                                    (this.originY + this.points[i][1]), this.points[i][2],
                                    this.frameCount, 0);
                        }
                        break;
                    case 1:
                        // Same drawing rule as kind 1 in state 1; after update has stopped all
                        // particles they stay frozen here.
                        for (int i = 0; i < this.points.length; i++) {
                            int currentY = this.drawY + this.points[i][1];
                            if (currentY < 500) {
                                GameUtil.frameDrawer.drawFrame(canvas, paint,
                                        Bitmaps.get(135),
                                        (this.drawX + this.points[i][0]),
                                        currentY, this.points[i][2],
                                        this.frameCount, 0);
                            }
                        }
                        break;
                }
                break;
        }
    }

    /**
     * Handles the tap in state 0 and moves the particles in state 1; the touch is cleared on every
     * path, so each touch is tested only once. Returns true only for the tap that opens the jar.
     */
    @Override
    public final boolean update() {
        boolean handled = true;
        switch (this.state) {
            case 0:
                // Tap test against the box that starts 38 left of and 48 above the origin, with
                // sizes 76 and 96.
                if (PointAngles.containsPoint(
                        this.originX - 38, this.originY - 48, 76, 96,
                        this.touchX, this.touchY)) {
                    this.touchX = 0;
                    this.touchY = 0;
                    // setState also seeds the kind 1 throw; returning here skips the clearing at
                    // the end, which has already been done just above.
                    this.setState(1);
                    return true;
                }
                break;
            case 1:
                // Becomes true if any particle moved during this update; when none did, the burst
                // is over.
                boolean hasSpace = false;
                int my;
                Point p;
                for (int i = 0; i < this.points.length; i++) {
                    switch (this.kind) {
                        case 0:
                        case 2:
                            // The landing type sets the screen y a particle may not reach: 250,
                            // 310 and 480 for types 0, 1 and 2. A particle whose next step would
                            // reach its limit is marked 3 without taking the step, and since type
                            // 3 matches no case, it stays put.
                            switch (this.points[i][3]) {
                                case 0:
                                    // Steps the particle by radius along its heading, with x
                                    // taking only a third of the step.
                                    p = PointAngles.offsetByAngle(
                                            this.angles[i], this.radius);
                                    my = this.points[i][1] + p.y;
                                    if (this.originY + my < 250) {
                                        this.points[i][0] += p.x / 3;
                                        this.points[i][1] = my;
                                        hasSpace = true;
                                        // Bends the heading toward 180 by a tenth of the gap, at
                                        // least 1: 100 becomes 108, 185 becomes 184, and 180
                                        // stays.
                                        if (this.angles[i] < 180) {
                                            int delta = (180 - this.angles[i]) / 10;
                                            if (delta <= 0)
                                                delta = 1;
                                            this.angles[i] += delta;
                                        }
                                        if (this.angles[i] > 180) {
                                            int delta = (this.angles[i] - 180) / 10;
                                            if (delta <= 0)
                                                delta = 1;
                                            this.angles[i] -= delta;
                                        }
                                    } else if (this.originY + my < 230) {
                                        this.points[i][1] = 230 - this.originY
                                                + GameUtil.randomInt(10);
                                        this.points[i][3] = 3;
                                    } else
                                        this.points[i][3] = 3;
                                    break;

                                case 1:
                                    p = PointAngles.offsetByAngle(
                                            this.angles[i], this.radius);
                                    my = this.points[i][1] + p.y;
                                    if (this.originY + my < 310) {
                                        this.points[i][0] += p.x / 3;
                                        this.points[i][1] = my;
                                        hasSpace = true;
                                        if (this.angles[i] < 180) {
                                            int delta = (180 - this.angles[i]) / 10;
                                            if (delta <= 0)
                                                delta = 1;
                                            this.angles[i] += delta;
                                        }
                                        if (this.angles[i] > 180) {
                                            int delta = (this.angles[i] - 180) / 10;
                                            if (delta <= 0)
                                                delta = 1;
                                            this.angles[i] -= delta;
                                        }
                                    } else if (this.originY + my < 295) {
                                        this.points[i][1] = 295 - this.originY
                                                + GameUtil.randomInt(10);
                                        this.points[i][3] = 3;
                                    } else
                                        this.points[i][3] = 3;
                                    break;

                                case 2:
                                    p = PointAngles.offsetByAngle(
                                            this.angles[i], this.radius);
                                    my = this.points[i][1] + p.y;
                                    if (this.originY + my < 480) {
                                        this.points[i][0] += p.x / 3;
                                        this.points[i][1] = my;
                                        hasSpace = true;
                                        if (this.angles[i] < 180) {
                                            int delta = (180 - this.angles[i]) / 10;
                                            if (delta <= 0)
                                                delta = 1;
                                            this.angles[i] += delta;
                                        }
                                        if (this.angles[i] > 180) {
                                            int delta = (this.angles[i] - 180) / 10;
                                            if (delta <= 0)
                                                delta = 1;
                                            this.angles[i] -= delta;
                                        }
                                    } else if (this.originY + my < 430) {
                                        this.points[i][1] = 430 - this.originY
                                                + GameUtil.randomInt(10);
                                        this.points[i][3] = 3;
                                    } else
                                        this.points[i][3] = 3;
                                    break;
                            }
                            break;

                        // Kind 1 uses a single limit of 480 for every particle, with the same stop
                        // rule.
                        case 1:
                            p = PointAngles.offsetByAngle(
                                    this.angles[i], this.radius);
                            my = this.points[i][1] + p.y;
                            if (this.originY + my < 480) {
                                this.points[i][0] += p.x / 3;
                                this.points[i][1] = my;
                                hasSpace = true;
                                if (this.angles[i] < 180) {
                                    int delta = (180 - this.angles[i]) / 10;
                                    if (delta <= 0)
                                        delta = 1;
                                    this.angles[i] += delta;
                                }

                                if (this.angles[i] > 180) {
                                    int delta = (this.angles[i] - 180) / 10;
                                    if (delta <= 0)
                                        delta = 1;
                                    this.angles[i] -= delta;
                                }
                            } else if (this.originY + my < 430) {
                                this.points[i][1] = 430 - this.originY
                                        + GameUtil.randomInt(10);
                                this.points[i][3] = 3;
                            } else
                                this.points[i][3] = 3;
                            continue;
                    }
                }

                // Kinds 0 and 2 go to state 2, and kind 1 to state 3; for kinds 0 and 2, draw may
                // already have set state 2 when the swing table ran out.
                if (!hasSpace) {
                    switch (this.kind) {
                        case 0:
                        case 2:
                            this.state = 2;
                            break;
                        case 1:
                            this.state = 3;
                            break;
                    }
                }
                break;
        }

        // Clears the touch so the next update does not test it again.
        this.touchX = 0;
        this.touchY = 0;
        handled = false;
        return handled;
    }
}
