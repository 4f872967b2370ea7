/*
 * Animates a tappable burst: in state 0 it draws one bitmap, scrolls it by step with wraparound,
 * and waits for a touch within 46 of the origin, which moves it to state 1. From then on, draw
 * shows ten animated particles and update moves them on each call along headings that bend toward
 * 180. Kinds 0 and 2 place the particles around originX, originY and stop each at one of two
 * screen y limits, moving to state 2 once none can move. Kind 1 places them around drawX, drawY
 * and keeps moving them, moving to state 3 once none is above y 500. Particles are still drawn
 * after the motion ends.
 */
package com.bf.sprite;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;

import com.jalnotia.bftool.GameUtil;
import com.jalnotia.bftool.image.Bitmaps;
import com.jalnotia.bftool.view.PointAngles;
import com.jalnotia.bftool.view.SpriteDrawer;

/***
 * 点击后散开的粒子效果
 */
public final class ParticleBurst extends MovingSprite {
    // 每个粒子: {X偏移, Y偏移, 帧, 落点类型}
    private int[][] points = new int[10][4];

    /**
     * Step length per update; x uses only a third of it.
     */
    private int stepLength = 15;
    /**
     * Starting distance of the particles from the origin.
     */
    private int spreadRadius = 40;
    /**
     * Frame count of the particle bitmap, used for the random start frame and when drawing.
     */
    private int frameCount = 9;
    /**
     * Each particle's heading, bent toward 180 as it moves.
     */
    private int[] angles = new int[10];

    public ParticleBurst(int x, int y) {
        this.originX = x;
        this.originY = y;
        for (int i = 0; i < this.points.length; i++) {
            this.angles[i] = GameUtil.randomInt(360);
            Point p = PointAngles.offsetByAngle(this.angles[i], this.spreadRadius);
            this.points[i][0] = p.x;
            this.points[i][1] = p.y;
            this.points[i][2] = GameUtil.randomInt(this.frameCount);
            // kind is still its default 0 during construction, so every particle gets landing type
            // randomInt(2).
            switch (this.kind) {
                case 0:

                case 2:
                    this.points[i][3] = GameUtil.randomInt(2);
                    continue;
            }
        }

    }

    @Override
    public final void draw(Canvas canvas, Paint paint) {
        switch (this.state) {
            case 0:
                switch (this.step) {
                    case 0:
                        break;
                    default:
                        // Wraps x within 255..734: 730 with step 6 gives 736, which becomes 255,
                        // and a value below 255 jumps to 734.
                        this.originX += this.step;
                        if (this.originX < 255)
                            this.originX = 734;
                        else if (this.originX > 734)
                            this.originX = 255;
                        break;
                }
                SpriteDrawer.draw(canvas, paint, Bitmaps.get(31),
                        this.originX, this.originY, 0);
                break;
            default:
                // Every state except 0 draws the particles, including the finished states 2 and 3.
                switch (this.kind) {
                    case 0:

                    case 2:
                        for (int i = 0; i < this.points.length; i++) {
                            GameUtil.frameDrawer
                                    .drawFrame(
                                            canvas,
                                            paint,
                                            Bitmaps.get(35),
                                            (this.originX + this.points[i][0]),
                                            (this.originY + this.points[i][1]),
                                            this.points[i][2], this.frameCount, 0);
                        }
                        break;

                    case 1:
                        for (int i = 0; i < this.points.length; i++) {
                            // Kind 1 particles follow drawX, drawY and are skipped once their y
                            // reaches 500.
                            int currentY = this.drawY + this.points[i][1];
                            if (currentY < 500) {
                                GameUtil.frameDrawer
                                        .drawFrame(
                                                canvas,
                                                paint,
                                                Bitmaps.get(35),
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

    @Override
    public final boolean update() {
        boolean handled;
        // Moves the particles first and tests the touch second, so a tap that starts the burst
        // moves nothing until the next update.
        switch (this.state) {
            case 1:
                boolean hasSpace = false;
                for (int i = 0; i < this.points.length; i++) {
                    Point p;
                    int my;
                    switch (this.kind) {
                        case 0:

                        case 2:
                            // Landing type 0 stops at screen y 317 and type 1 at 480; a particle
                            // whose next step would reach its limit is marked 2 without taking
                            // that step, and since no case matches 2, it stays put.
                            switch (this.points[i][3]) {
                                case 0:
                                    p = PointAngles.offsetByAngle(
                                            this.angles[i], this.stepLength);
                                    my = this.points[i][1] + p.y;
                                    if (this.originY + my < 317) {
                                        this.points[i][0] += p.x / 3;
                                        this.points[i][1] = my;
                                        hasSpace = true;
                                        // Bends the heading toward 180 by a tenth of the gap, at
                                        // least 1; for example, 90 becomes 99.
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
                                        this.points[i][3] = 2;
                                    } else
                                        this.points[i][3] = 2;
                                    break;
                                case 1:
                                    p = PointAngles.offsetByAngle(
                                            this.angles[i], this.stepLength);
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
                                        this.points[i][3] = 2;
                                    } else
                                        this.points[i][3] = 2;
                                    break;
                            }
                            break;

                        case 1:
                            // Kind 1 particles never land: they move on every update, and the
                            // burst stays active while any of them is above y 500 measured from
                            // drawY.
                            p = PointAngles.offsetByAngle(this.angles[i], this.stepLength);
                            this.points[i][0] += p.x / 3;
                            this.points[i][1] += p.y;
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

                            if ((this.drawY + this.points[i][1]) < 500) {
                                hasSpace = true;
                            }
                            continue;
                    }
                }

                // When nothing moved, kinds 0 and 2 finish in state 2 and kind 1 in state 3.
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

        switch (this.state) {
            case 0:
                // Straight-line distance from the touch to the origin; a touch that misses falls
                // through to the default branch, which clears it and returns false.
                double distance = Math.hypot(this.touchX - this.originX,
                        this.touchY - this.originY);
                if (distance < 46) {
                    this.touchX = 0;
                    this.touchY = 0;
                    this.state = 1;
                    handled = true;
                    break;
                }

            default:
                this.touchX = 0;
                this.touchY = 0;
                handled = false;
                break;
        }
        return handled;
    }
}
