package com.bf.sprite;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.jalnotia.bftool.GameUtil;
import com.jalnotia.bftool.image.Bitmaps;
import com.jalnotia.bftool.view.SpriteDrawer;

/**
 * Draws bitmap 104 and, 64 px above it, an animated 3-frame strip from bitmap 105,
 * both rotated about a fixed position by a given angle.
 */
public final class FrameAnimator {
    private long lastTick;
    private int frameCount = 3;
    // Pivot position
    private int posX;
    private int posY;
    private int frameIndex;

    public FrameAnimator(int originX, int originY) {
        posX = originX;
        posY = originY;
    }

    /** Draws bitmap 104 rotated about its centre by the given angle. */
    public final void drawFrame(Canvas canvas, Paint paint, int angle) {
        // Angles 0 and 360 are the same pose, so they draw without rotation.
        switch (angle) {
        case 0:
        case 360:
            SpriteDrawer.draw(canvas, paint, Bitmaps.get(104), posX, posY, 0);
            break;

        default:
            SpriteDrawer.drawRotated(canvas, paint, Bitmaps.get(104), Bitmaps.get(104).getWidth() / 2, Bitmaps.get(104).getHeight() / 2, angle, posX, posY);
            break;
        }
    }

    /** Draws the animated bitmap 105 strip, rotated about the pivot by the given angle. */
    public final void drawCycle(Canvas canvas, Paint paint, int angle) {
        switch (angle) {
        case 0:
        case 360:
            // The strip sits 64 px above the pivot.
            GameUtil.frameDrawer.drawFrame(canvas, paint, Bitmaps.get(105), posX, posY - 64, frameIndex, frameCount, 0);
            break;

        default:
            canvas.save();
            // Rotating about the pivot rather than the strip's own centre swings the strip around
            // posX, posY.
            canvas.rotate(angle, posX, posY);
            GameUtil.frameDrawer.drawFrame(canvas, paint, Bitmaps.get(105), posX, posY - 64, frameIndex, frameCount, 0);
            canvas.restore();
            break;
        }
        // The frame advances every 100 ms or more, cycling 0, 1, 2, 0.
        if (GameUtil.now() - lastTick > 100L) {
            lastTick = GameUtil.now();
            frameIndex++;
            if (frameIndex >= frameCount)
                frameIndex = 0;
        }
    }

    /** Draws both layers. */
    public final void render(Canvas canvas, Paint paint, int angle) {
        // The base is drawn first so the strip lies on top of it.
        drawFrame(canvas, paint, angle);
        drawCycle(canvas, paint, angle);
    }
}
