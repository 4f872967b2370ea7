/*
 * Drives one sprite and two debris pieces of bitmap 123 through a tap-triggered break-up. In state
 * 0, draw() scrolls originX by step, wrapping between 255 and 734, and draws the pieces 20 px to
 * either side. update() takes a tap in a 64 by 48 box centred on the origin and calls setState(1).
 * For kinds 0 and 2, draw() steps through frameOffsets every 50 ms while the pieces fall inside
 * clipRect, ending in state 3 once both are 10 px below its bottom. Kind 1 drops the body from
 * drawX, drawY until it is 100 px below the screen, then sets state 2.
 */
package com.bf.sprite;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.jalnotia.bftool.GameUtil;
import com.jalnotia.bftool.image.Bitmaps;
import com.jalnotia.bftool.screen.ScreenState;
import com.jalnotia.bftool.view.PointAngles;
import com.jalnotia.bftool.view.SpriteDrawer;

/**
 * Scrolling sprite (bitmap 30 with two pieces of bitmap 123 at its sides) that breaks up when tapped.
 * Kinds 0 and 2 play a short frame sequence while the two pieces fly off inside a clip region;
 * kind 1 flings the whole sprite off the bottom of the screen.
 */
public final class WobblingSprite extends MovingSprite {
    // Kind 1 horizontal drift
    private int driftX;
    // Timer for the debris gravity
    private long moveTime;
    // First debris piece
    private int angle;
    /**
     * First piece's velocity, spin per frame and position, all set by setState(1) from the origin.
     */
    private int velX;
    private int velY;
    private int spin;
    private int posX;
    private int posY;
    // Break-up frames: [frame, dx, dy, drawn inside the clip region]
    private int frameIndex;
    /**
     * Rows 0 and 1 draw the body outside the clip and rows 2 and 3 inside it. dx is subtracted
     * from originX and dy added to originY, e.g. row 3 draws frame 1 at originX - 37, originY +
     * 35.
     */
    private int[][] frameOffsets = new int[][] { { 0, 7, -12, 0 }, { 0, 14, 0, 0 }, { 1, 26, 0, 1 }, { 1, 37, 35, 1 } };
    // Second (mirrored) debris piece
    private int tailAngle;
    /**
     * Same roles as the first piece's fields; the tail starts 20 px left of the origin and is
     * drawn flipped.
     */
    private int tailVelX;
    private int tailVelY;
    private int tailSpin;
    private int tailX;
    private int tailY;
    // Clip region for debris (left, top, right, bottom)
    private int[] clipRect = new int[] { 270, 100, 734, 255 };
    // Kind 1 vertical speed and gravity
    private int fallSpeed;
    /**
     * Shared by the kind 1 gravity, the 50 ms frame step and the debris gravity after the last
     * frame; each branch resets it when its own interval passes.
     */
    private long frameTime;
    /**
     * Added to fallSpeed at most once per 100 ms in kind 1 only; the debris uses a literal 10.
     */
    private int gravity = 10;

    public WobblingSprite(int x, int y) {
        originX = x;
        originY = y;
    }

    @Override
    public final boolean update() {
        boolean handled;

        switch (state) {
        case 0:
            // Box spans originX - 32 to originX + 32 and originY - 24 to originY + 24.
            if (PointAngles.containsPoint(originX - 32, originY - 24, 64, 48, touchX, touchY)) {
                touchY = touchX = 0;
                setState(1);
                handled = true;
                break;
            } // fall through

        default:
            // A missed tap is cleared so it is not tested again next frame.
            touchY = touchX = 0;
            handled = false;
            break;
        }

        return handled;
    }

    @Override
    public final void draw(Canvas canvas, Paint paint) {
        switch (state) {
        case 0:
            // A step of 0 leaves the sprite in place. Otherwise x wraps: below 255 jumps to 734,
            // above 734 to 255.
            switch (step) {
            case 0:
                break;

            default:
                originX += step;
                if (originX < 255)
                    originX = 734;
                else
                if (originX > 734)
                    originX = 255;
                break;

            }
            // Drawn only strictly between the wrap bounds, so at exactly 255 or 734 nothing shows.
            if (originX > 255 && originX < 734) {
                GameUtil.frameDrawer.drawFrame(canvas, paint, Bitmaps.get(30), originX, originY, 0, 2, 0);
                // These spots match the start positions setState(1) gives both pieces, so the
                // debris flies off from where it was drawn.
                SpriteDrawer.draw(canvas, paint, Bitmaps.get(123), originX + 20, originY - 13, 0);
                SpriteDrawer.draw(canvas, paint, Bitmaps.get(123), originX - 20, originY - 13, 0, 4);
            }
            break;

        case 1:
            switch (kind) {
            // Kinds other than 0, 1 and 2 draw nothing after the tap.
            default:
                return;

            case 1:
                // Frame 1 of the two-frame body is used while falling.
                GameUtil.frameDrawer.drawFrame(canvas, paint, Bitmaps.get(30), drawX, drawY, 1, 2, 0);
                drawY += fallSpeed;
                drawX += driftX;
                if (GameUtil.now() - frameTime > 100L) {
                    frameTime = GameUtil.now();
                    fallSpeed += gravity;
                }
                // setState has no case for 2, so only the state changes.
                if (drawY > ScreenState.height + 100)
                    setState(2);
                break;

            case 0:
            case 2:
                boolean piecesGone = false;
                // While frames remain, the row's fourth column decides whether the body is drawn
                // before or inside the clip; both pieces are drawn inside it in every case.
                if (frameIndex < frameOffsets.length)
                    switch (frameOffsets[frameIndex][3]) {
                    case 0:
                        GameUtil.frameDrawer.drawFrame(canvas, paint, Bitmaps.get(30), originX - frameOffsets[frameIndex][1], originY + frameOffsets[frameIndex][2], frameOffsets[frameIndex][0], 2, 0);
                        // The save and restore pair keeps the clip from reaching later draws on
                        // the canvas.
                        canvas.save();
                        canvas.clipRect(clipRect[0], clipRect[1], clipRect[2], clipRect[3]);
                        SpriteDrawer.drawRotated(canvas, paint, Bitmaps.get(123), 15, 5, angle, posX, posY);
                        angle += spin;
                        posX += velX;
                        posY += velY;
                        SpriteDrawer.drawRotatedFlipped(canvas, paint, Bitmaps.get(123), 15, 5, tailAngle, tailX, tailY);
                        tailAngle += tailSpin;
                        tailX += tailVelX;
                        tailY += tailVelY;
                        canvas.restore();
                        break;

                    case 1:
                        canvas.save();
                        canvas.clipRect(clipRect[0], clipRect[1], clipRect[2], clipRect[3]);
                        GameUtil.frameDrawer.drawFrame(canvas, paint, Bitmaps.get(30), originX - frameOffsets[frameIndex][1], originY + frameOffsets[frameIndex][2], frameOffsets[frameIndex][0], 2, 0);
                        SpriteDrawer.drawRotated(canvas, paint, Bitmaps.get(123), 15, 5, angle, posX, posY);
                        angle += spin;
                        posX += velX;
                        posY += velY;
                        SpriteDrawer.drawRotatedFlipped(canvas, paint, Bitmaps.get(123), 15, 5, tailAngle, tailX, tailY);
                        tailAngle += tailSpin;
                        tailX += tailVelX;
                        tailY += tailVelY;
                        canvas.restore();
                        break;
                    }
                else {
                    // After the last frame only the pieces are drawn, and they get extra gravity
                    // here every 100 ms on top of the moveTime step below.
                    canvas.save();
                    canvas.clipRect(clipRect[0], clipRect[1], clipRect[2], clipRect[3]);
                    SpriteDrawer.drawRotated(canvas, paint, Bitmaps.get(123), 15, 5, angle, posX, posY);
                    angle += spin;
                    posX += velX;
                    posY += velY;
                    SpriteDrawer.drawRotatedFlipped(canvas, paint, Bitmaps.get(123), 15, 5, tailAngle, tailX, tailY);
                    tailAngle += tailSpin;
                    tailX += tailVelX;
                    tailY += tailVelY;
                    if (GameUtil.now() - frameTime > 100L) {
                        frameTime = GameUtil.now();
                        velY += 10;
                        tailVelY += 10;
                    }
                    canvas.restore();
                    // Both pieces must pass y 265 (clip bottom 255 plus 10) before the break-up
                    // ends.
                    if (posY > clipRect[3] + 10 && tailY > clipRect[3] + 10)
                        piecesGone = true;
                }
                // frameIndex advances every 50 ms and is clamped to frameOffsets.length, which
                // selects the pieces-only branch from then on.
                if (GameUtil.now() - frameTime > 50L) {
                    frameIndex++;
                    if (frameIndex >= frameOffsets.length)
                        frameIndex = frameOffsets.length;
                    frameTime = GameUtil.now();
                }
                // Debris gravity during all of states 0 and 2, including the keyframe phase, so
                // the pieces arc while the body animates.
                if (GameUtil.now() - moveTime > 100L) {
                    velY += 10;
                    tailVelY += 10;
                    moveTime = GameUtil.now();
                }
                // Set only by the pieces-only branch, so the frames always finish before the
                // sprite ends.
                if (piecesGone)
                    state = 3;
                break;
            }
            break;
        }
    }

    private void setState(int newState) {
        state = newState;

        switch (newState) {
        case 1:
            switch (kind) {
            case 1:
                // Kind 1 gets a random sideways drift and a vertical start of -10 to 0, which
                // gravity turns into a fall.
                driftX = GameUtil.randomInt(6);
                fallSpeed = GameUtil.randomBetween(-10, 0);
                return;

            case 0:
            case 2:
                // The first piece gets a vertical start between -20 and -6 and the tail one
                // between -20 and 0, with random sideways speed and spin for both.
                velX = GameUtil.randomBetween(-6, 6);
                velY = GameUtil.randomBetween(-20, -6);
                spin = GameUtil.randomBetween(-6, 6);
                angle = 0;
                posX = originX + 20;
                posY = originY - 13;
                tailVelX = GameUtil.randomBetween(-6, 6);
                tailVelY = GameUtil.randomBetween(-20, 0);
                tailSpin = GameUtil.randomBetween(-6, 6);
                tailAngle = 0;
                tailX = originX - 20;
                tailY = originY - 13;
                return;
            }
            break;
        }
    }
}
