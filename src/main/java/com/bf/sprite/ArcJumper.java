/*
 * Runs a tap-driven state machine for one sprite that scrolls sideways by the shared step.
 * update() tests a tap against a 100 by 50 box centred on the origin and moves state 0 to 1.
 * draw() then advances the motion each frame by kind. Kinds 0 and 2 walk the keyframe table every
 * 100 ms and rest in state 2 at its last offset. Kind 1 moves by random velocities under stepwise
 * gravity until it is 100 px below the screen, then reaches state 3.
 */
package com.bf.sprite;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.jalnotia.bftool.GameUtil;
import com.jalnotia.bftool.image.Bitmaps;
import com.jalnotia.bftool.screen.ScreenState;
import com.jalnotia.bftool.view.PointAngles;

/**
 * Scrolling sprite (bitmap 28). When tapped, kinds 0 and 2 play an arc of keyframes and rest
 * at its end; kind 1 is flung off the bottom of the screen.
 */
public final class ArcJumper extends MovingSprite {
    private int velX;
    private int velY;
    private int spawnX;  // spawn position, restored on reset
    private int spawnY;
    // Arc keyframe table: [frame, dx, dy]
    private int[][] keyframes = new int[][] {
        { 1, 8, -15 }, { 1, 16, -18 }, { 1, 24, -15 }, { 1, 32, 1 },
        { 2, 40, 76 }, { 2, 48, 147 }, { 3, 56, 166 }
    };
    /**
     * Row of keyframes being drawn; held on the last row once the arc ends and reset to 0 by
     * setState(0).
     */
    private int frameIndex;
    private long lastTick;
    private int frameSize = 4;
    /**
     * Added to velY at most once per 100 ms, so the kind 1 fall speeds up in steps tied to time
     * rather than frame rate.
     */
    private int accel = 10;

    public ArcJumper(int x, int y) {
        originX = x;
        originY = y;
        spawnX = x;
        spawnY = y;
    }

    @Override
    public final boolean update() {
        boolean handled;

        switch (state) {
        case 0:
            // Box spans originX - 50 to originX + 50 and originY - 25 to originY + 25, e.g. origin
            // (400, 300) accepts x 350 to 450.
            if (PointAngles.containsPoint(originX - 50, originY - 25, 100, 50, touchX, touchY)) {
                touchY = touchX = 0;
                setState(1);
                handled = true;
                break;
            } // fall through

        default:
            handled = false;
            break;
        }
        // Touch is cleared on every call, hit or miss, so one tap is never tested twice.
        touchY = touchX = 0;

        return handled;
    }

    @Override
    public final void draw(Canvas canvas, Paint paint) {
        switch (state) {
        case 0:
            // Wraps the scroll: dropping below 255 jumps to 734 and passing 734 jumps to 255; the
            // sprite is drawn only strictly between the two.
            originX += step;
            if (originX < 255)
                originX = 734;
            else
            if (originX > 734)
                originX = 255;
            if (originX > 255 && originX < 734)
                GameUtil.frameDrawer.drawFrame(canvas, paint, Bitmaps.get(28), originX, originY, 0, frameSize, 0);
            break;

        case 1:
            switch (kind) {
            case 1:
                GameUtil.frameDrawer.drawFrame(canvas, paint, Bitmaps.get(28), drawX, drawY, 0, frameSize, 0);
                drawY += velY;
                drawX += velX;
                if (GameUtil.now() - lastTick > 100L) {
                    lastTick = GameUtil.now();
                    velY += accel;
                }
                if (drawY > ScreenState.height + 100)
                    setState(3);
                break;

            case 0:
            case 2:
                // dx is subtracted from x and dy added to y, e.g. row 4 draws frame 2 at originX -
                // 40, originY + 76.
                GameUtil.frameDrawer.drawFrame(canvas, paint, Bitmaps.get(28), originX - keyframes[frameIndex][1], originY + keyframes[frameIndex][2], keyframes[frameIndex][0], frameSize, 0);
                if (GameUtil.now() - lastTick > 100L) {
                    lastTick = GameUtil.now();
                    frameIndex++;
                    // At the end the index stays on the last row and its offset is folded into the
                    // origin. State 2 then draws at what was originX - 56, originY + 166 without
                    // reading the table.
                    if (frameIndex >= keyframes.length) {
                        frameIndex = keyframes.length - 1;
                        state = 2;
                        originX -= keyframes[frameIndex][1];
                        originY += keyframes[frameIndex][2];
                    }
                }
                break;
            }
            break;

        case 2:
            // Frame 3 is drawn unless frameIndex is 0.
            switch (frameIndex) {
            default:
                GameUtil.frameDrawer.drawFrame(canvas, paint, Bitmaps.get(28), originX, originY, 3, frameSize, 0);
                break;

            case 0:
                break;
            }
            break;
        }
    }

    private void setState(int newState) {
        state = newState;

        switch (newState) {
        case 0:
            originX = spawnX;
            originY = spawnY;
            frameIndex = 0;
            break;

        case 1:
            switch (kind) {
            case 1:
                // Kind 1 gets a random sideways speed and a vertical start of -10 to 0, which
                // accel then turns into a fall.
                velX = GameUtil.randomInt(6);
                velY = GameUtil.randomBetween(-10, 0);
                return;
            }
            break;
        }
    }
}
