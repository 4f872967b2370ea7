/*
 * Moves one sprite, whose bitmap and touch radius come from its LevelData.anchorPoints row, toward
 * a point orbiting the wheel centre. In state 0, draw() rotates the fixed base point about the
 * centre by step to get the target and moves the origin up to 6 px per axis toward it. Once no
 * axis moves, the sprite rests in state -1. update() accepts a tap in states -1 and 0 and calls
 * setState(1). draw() then spins the bitmap and drops it with stepwise gravity until it is 100 px
 * below the screen, where state becomes 3.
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
import com.bf.data.BackgroundScroller;
import com.bf.data.GameConfig;
import com.bf.data.LevelData;

/**
 * Sprite that moves step by step toward a point orbiting the rotation centre and rests once it
 * reaches it; when tapped it spins and falls off the bottom of the screen.
 */
public final class HomingSprite extends MovingSprite {
    private int velX;
    private int velY;
    private int targetX;
    private int targetY;
    /**
     * Spin for the fall: spinAngle grows by spinSpeed each frame, and spinSpeed changes by
     * spinAccel every 100 ms.
     */
    private int spinAngle;
    private int spinSpeed;
    private int spinAccel;
    private int accel = 10;
    private int stepX = 6;
    private int stepY = 6;
    // Base position whose orbit around the centre gives the target
    private int baseX = 6;
    private int baseY = 6;
    private long lastTick;
    private int spriteIndex;

    public HomingSprite(int spawnX, int spawnY, int spriteIndex, int targetX, int targetY) {
        originX = spawnX;
        originY = spawnY;
        this.spriteIndex = spriteIndex;
        kind = 1;
        this.targetX = targetX;
        this.targetY = targetY;
        // The base is the first target and stays fixed; draw() derives each new target from it, so
        // targets never drift from rounding.
        baseX = targetX;
        baseY = targetY;
    }

    @Override
    public final boolean update() {
        boolean flag;

        switch (state) {
        case -1:
        case 0:
            // The tap must lie within the radius from column 1 of the anchor row around the
            // current origin.
            if (BackgroundScroller.isWithinRadius(originX, originY, LevelData.anchorPoints[spriteIndex][1], touchX, touchY, 2)) {
                setState(1);
                flag = true;
                break;
            } // fall through

        default:
            flag = false;
            break;
        }
        // Touch is cleared on every call so a tap is consumed once.
        touchY = touchX = 0;

        return flag;
    }

    @Override
    public final void draw(Canvas canvas, Paint paint) {
        switch (state) {
        case -1: 
            SpriteDrawer.draw(canvas, paint, Bitmaps.get(LevelData.anchorPoints[spriteIndex][0]), originX, originY, 0);
            break;

        case 0:
            // Polar form of the base relative to the wheel centre; adding step to its angle while
            // keeping its distance makes the target orbit, e.g. a base 100 px out stays 100 px
            // out.
            int angle = PointAngles.angleOf(new Point(baseX - GameConfig.WHEEL_CENTER_X, baseY - GameConfig.WHEEL_CENTER_Y));
            int dist = (int)Math.hypot(baseX - GameConfig.WHEEL_CENTER_X, baseY - GameConfig.WHEEL_CENTER_Y);
            Point pt = PointAngles.offsetByAngle(angle + step, dist);
            targetX = pt.x + GameConfig.WHEEL_CENTER_X;
            targetY = pt.y + GameConfig.WHEEL_CENTER_Y;
            boolean moved = false;
            // Each axis moves by its step and is clamped so it never overshoots, e.g. originX 97
            // toward 100 lands on 100, not 103. After a clamp the value equals the target, so the
            // opposite check cannot fire.
            if (originX < targetX) {
                originX += stepX;
                if (originX > targetX)
                    originX = targetX;
                moved = true;
            }
            if (originX > targetX) {
                originX -= stepX;
                if (originX < targetX)
                    originX = targetX;
                moved = true;
            }
            if (originY < targetY) {
                originY += stepY;
                if (originY > targetY)
                    originY = targetY;
                moved = true;
            }
            if (originY > targetY) {
                originY -= stepY;
                if (originY < targetY)
                    originY = targetY;
                moved = true;
            }
            // Reaching the target stops homing; the sprite is still drawn at its last position
            // below.
            if (!moved)
                setState(-1);
            SpriteDrawer.draw(canvas, paint, Bitmaps.get(LevelData.anchorPoints[spriteIndex][0]), originX, originY, 0);
            break;

        case 1:
            SpriteDrawer.drawRotatedFlipped(canvas, paint, Bitmaps.get(LevelData.anchorPoints[spriteIndex][0]), Bitmaps.get(LevelData.anchorPoints[spriteIndex][0]).getWidth() / 2, Bitmaps.get(LevelData.anchorPoints[spriteIndex][0]).getHeight() / 2, spinAngle, originX, originY);
            spinAngle += spinSpeed;
            originX += velX;
            originY += velY;
            // velY and spinSpeed change at most once per 100 ms, so the fall speeds up in steps
            // independent of frame rate.
            if (GameUtil.now() - lastTick > 100L) {
                lastTick = GameUtil.now();
                velY += accel;
                spinSpeed += spinAccel;
            }
            // Falling 100 px past the screen bottom ends the sprite in state 3.
            if (originY > ScreenState.height + 100)
                setState(3);
            break;
        }
    }

    private void setState(int newState) {
        state = newState;

        switch (newState) {
        case 1:
            // Random sideways speed, a vertical start of -10 to 0, and a negative spin
            // acceleration are rolled anew for each fall.
            velX = GameUtil.randomInt(6);
            velY = GameUtil.randomBetween(-10, 0);
            spinAngle = 0;
            spinSpeed = GameUtil.randomInt(10);
            spinAccel = GameUtil.randomBetween(-5, -2);
            break;
        }
    }
}
