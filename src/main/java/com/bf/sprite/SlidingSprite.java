/*
 * Shows one sprite from its LevelData.anchorPoints row at a base point plus an offset: x is
 * originX + 414 - offsetX for kind 0 and originX + offsetX for kind 1, and y is originY + offsetY.
 * update() tests a tap within the row's radius of that spot. On a hit it calls setState(1), which
 * folds the offset into the origin and rolls a random spin and velocity. draw() then spins the
 * bitmap and drops it with stepwise gravity until it is 100 px below the screen, where state
 * becomes 3.
 */
package com.bf.sprite;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.jalnotia.bftool.GameUtil;
import com.jalnotia.bftool.image.Bitmaps;
import com.jalnotia.bftool.screen.ScreenState;
import com.jalnotia.bftool.view.SpriteDrawer;
import com.bf.data.BackgroundScroller;
import com.bf.data.LevelData;

/**
 * Static sprite placed at an offset from a base position (mirrored across 414 px for kind 0,
 * direct for kind 1); when tapped it spins and falls off the bottom of the screen.
 */
public final class SlidingSprite extends MovingSprite {
    private int velX;
    private int velY;
    private int spinAngle;
    private int spinSpeed;
    private int spinAccel;
    private long lastTick;
    private int accel = 10;
    private int stepX = 6;
    private int stepY = 6;
    /**
     * Applied only when drawing and hit-testing in state 0; setState(1) adds it to the origin
     * once.
     */
    private int offsetX;
    private int offsetY;
    private int spriteIndex;

    public SlidingSprite(int screenBaseX, int screenBaseY, int spriteIndex, int offsetX, int offsetY, int kind) {
        originX = screenBaseX;
        originY = screenBaseY;
        this.spriteIndex = spriteIndex;
        this.kind = kind;
        this.offsetX = offsetX;
        this.offsetY = offsetY;
    }

    @Override
    public final boolean update() {
        switch (state) {
        case -1:
        case 0:
            switch (kind) {
            case 0:
                // Same position formula as draw(), e.g. originX 0 and offsetX 100 put a kind 0
                // sprite at x 314.
                if (BackgroundScroller.isWithinRadius(originX + 414 - offsetX, originY + offsetY, LevelData.anchorPoints[spriteIndex][1], touchX, touchY, 2)) {
                    setState(1);
                    touchY = touchX = 0;
                    return true;
                }
                // Each path clears the touch before returning so a tap is consumed once.
                touchY = touchX = 0;
                return false;

            case 1:
                if (BackgroundScroller.isWithinRadius(originX + offsetX, originY + offsetY, LevelData.anchorPoints[spriteIndex][1], touchX, touchY, 2)) {
                    setState(1);
                    touchY = touchX = 0;
                    return true;
                }
                touchY = touchX = 0;
                return false;
            }
            break;
        }
        // States other than -1 and 0 ignore taps but still clear them.
        touchY = touchX = 0;
        return false;
    }

    @Override
    public final void draw(Canvas canvas, Paint paint) {
        switch (state) {
        case 0:
            switch (kind) {
            case 0:
                SpriteDrawer.draw(canvas, paint, Bitmaps.get(LevelData.anchorPoints[spriteIndex][0]), originX + 414 - offsetX, originY + offsetY, 0);
                return;

            case 1:
                SpriteDrawer.draw(canvas, paint, Bitmaps.get(LevelData.anchorPoints[spriteIndex][0]), originX + offsetX, originY + offsetY, 0);
                return;
            }
            break;

        case 1:
            // The origin already includes the offset after setState(1), so the spin starts where
            // the resting sprite was drawn.
            SpriteDrawer.drawRotatedFlipped(canvas, paint, Bitmaps.get(LevelData.anchorPoints[spriteIndex][0]), Bitmaps.get(LevelData.anchorPoints[spriteIndex][0]).getWidth() / 2, Bitmaps.get(LevelData.anchorPoints[spriteIndex][0]).getHeight() / 2, spinAngle, originX, originY);
            spinAngle += spinSpeed;
            originX += velX;
            originY += velY;
            // velY and spinSpeed change at most once per 100 ms, giving stepwise gravity and spin
            // change.
            if (GameUtil.now() - lastTick > 100L) {
                lastTick = GameUtil.now();
                velY += accel;
                spinSpeed += spinAccel;
            }
            if (originY > ScreenState.height + 100)
                setState(3);
            break;
        }
    }

    private void setState(int newState) {
        state = newState;

        switch (newState) {
        case 1:
            switch (kind) {
            case 0:
                // Runs once on entering state 1; from then on draw() uses the origin directly,
                // with no offset.
                originX = originX + 414 - offsetX;
                break;

            case 1:
                originX += offsetX;
                break;
            }
            originY += offsetY;
            velX = GameUtil.randomInt(6);
            velY = GameUtil.randomBetween(-10, 0);
            spinAngle = 0;
            spinSpeed = GameUtil.randomInt(10);
            spinAccel = GameUtil.randomBetween(-5, -2);
            break;
        }
    }
}
