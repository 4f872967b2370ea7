/*
 * Draws bitmap 110 at a stored position that callers can shift vertically.
 */
package com.bf.sprite;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.jalnotia.bftool.image.Bitmaps;
import com.jalnotia.bftool.view.SpriteDrawer;

public final class PositionedIcon {
    private int posX;
    private int posY;
    public PositionedIcon(int x, int y) {
        this.posX = x;
        this.posY = y;
    }

    /**
     * Adds to the current y, so shifts add up across calls.
     */
    public final void shiftY(int deltaY) {
        this.posY += deltaY;
    }

    public final void draw(Canvas canvas, Paint paint) {
        SpriteDrawer.draw(canvas, paint, Bitmaps.get(110), this.posX,
                        this.posY, 0);
    }
}
