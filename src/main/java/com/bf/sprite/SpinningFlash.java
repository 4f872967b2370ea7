/*
 * Draws a numbered tile in one of two looks chosen by kind and reports taps on it. Kind 0 draws
 * bitmap 107 and the number, rotated about the origin by the angle fixed at construction. Kind 1
 * draws bitmap 111 unrotated, the number unless it is -1, and, while flashing is on, a red
 * rectangle whose alpha moves one step per draw. update only consumes a touch and never changes
 * state.
 */
package com.bf.sprite;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.jalnotia.bftool.GameUtil;
import com.jalnotia.bftool.image.Bitmaps;
import com.jalnotia.bftool.view.SpriteDrawer;
import com.bf.data.BackgroundScroller;

/***
 * 带数字的图块，可闪烁红色
 *
 */
public final class SpinningFlash extends MovingSprite {
    private int number;// 数字
    /**
     * Alpha of the red overlay; it keeps its value while flashing is off, so the pulse resumes
     * where it stopped.
     */
    private int flashAlpha;
    /**
     * 0 while the overlay brightens, 1 while it fades.
     */
    private int flashPhase;
    private boolean flashing;
    private int rotation;

    /**
     * rotation is fixed here at 36 degrees per unit, so number 3 gives 108. setNumber later
     * changes the digit shown but not the rotation.
     */
    public SpinningFlash(int x, int y, int number) {
        this.originX = x;
        this.originY = y;
        this.number = number;
        this.rotation = number * 36;
    }

    public final void setNumber(int number) {
        this.number = number;
    }

    @Override
    public final void draw(Canvas canvas, Paint paint) {
        switch (this.kind) {
            case 0:
                // save and restore keep the rotation from affecting later drawing on the same
                // canvas.
                canvas.save();
                canvas.rotate(this.rotation, this.originX, this.originY);
                SpriteDrawer.draw(canvas, paint, Bitmaps.get(107),
                        this.originX, this.originY, 0);
                GameUtil.frameDrawer.drawNumber(canvas, paint, Bitmaps.get(0),
                        this.number, this.originX, this.originY, 0, 0);
                canvas.restore();
                break;
            case 1:
                SpriteDrawer.draw(canvas, paint, Bitmaps.get(111),
                        this.originX, this.originY, 0);
                switch (this.number) {
                    // Number -1 shows the tile without a digit.
                    case -1:
                        break;
                    default:
                        GameUtil.frameDrawer.drawNumber(canvas, paint, Bitmaps.get(0),
                                this.number, this.originX, this.originY, 0, 0);
                        break;
                }
                if (this.flashing) {
                    switch (this.flashPhase) {
                        case 0:
                            // Brightens fast and then more slowly: from 0 it takes 10 draws to
                            // reach 100 and 10 more to reach 150, then steps of 3 run up to 192,
                            // which is clamped to 190.
                            if (this.flashAlpha < 100) {
                                this.flashAlpha += 10;
                            } else if (this.flashAlpha < 150) {
                                this.flashAlpha += 5;
                            } else {
                                this.flashAlpha += 3;
                            }

                            if (this.flashAlpha >= 190) {
                                this.flashAlpha = 190;
                                this.flashPhase = 1;
                            }
                            break;
                        case 1:
                            // Fades by 10 per draw; at 80 it still fades once more, so the low
                            // point is 70 before it rises again.
                            this.flashAlpha -= 10;
                            if (this.flashAlpha < 80) {
                                this.flashPhase = 0;
                            }
                            break;

                    }
                    paint.setStyle(Paint.Style.FILL);
                    paint.setColor(Color.RED);
                    paint.setAlpha(this.flashAlpha);
                    // A 158 by 110 rectangle centred on the origin.
                    canvas.drawRect((this.originX - 79), (this.originY - 55),
                            (this.originX + 79), (this.originY + 55), paint);
                    // Only the alpha is reset; the paint keeps the red colour and fill style.
                    paint.setAlpha(255);
                }
                break;
        }
    }

    public final void setFlashing(boolean flashing) {
        this.flashing = flashing;
    }

    @Override
    public final boolean update() {
        boolean handled;
        switch (this.state) {
            case 0:
                // In state 0, a touch accepted by isWithinRadius against the origin and 58 is
                // consumed and reported; any other touch or state is cleared and returns false.
                if (BackgroundScroller.isWithinRadius(this.touchX,
                        this.touchY, 1, this.originX, this.originY, 58)) {
                    this.touchX = 0;
                    this.touchY = 0;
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

    public final int getNumber() {
        return this.number;
    }
}
