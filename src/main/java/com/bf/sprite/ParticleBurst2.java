/*
 * Keeps ten particle offsets relative to a draw point. orbit() sets that point by rotating the
 * centre of the entry's hit box about the wheel centre. In state 0, draw() shows a frame of bitmap
 * 84 and update() waits for a tap inside the hit box to enter state 1. From then on, each update()
 * moves every particle along its angle and bends that angle toward 180, and draw() shows those
 * still above y 500. When none are, the state becomes 3.
 */
package com.bf.sprite;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;

import com.jalnotia.bftool.GameUtil;
import com.jalnotia.bftool.image.Bitmaps;
import com.jalnotia.bftool.view.PointAngles;
import com.bf.data.GameConfig;
import com.bf.data.LevelData;

/**
 * Tap-triggered burst. Draws a frame of bitmap 84 at its layout entry's position; once the
 * entry's hit box is tapped, ten particles (bitmap 86) scatter from the orbiting centre and
 * fall until all of them have passed y = 500.
 */
public final class ParticleBurst2 extends MovingSprite {
    // Array of spawned particles [x, y, frame]
    private int[][] particles = new int[10][4];
    // Movement angle per particle
    private int[] angles = new int[10];
    /**
     * Frame count of bitmap 86; each particle keeps a random starting frame below it.
     */
    private int frameCount = 7;
    /**
     * Particles start this far from the burst centre along their random angle.
     */
    private int spawnRadius = 40;
    /**
     * Distance a particle moves along its angle per update, with the x part divided by 3.
     */
    private int driftRadius = 15;
    // Row of LevelData.hitBoxes: [0..1] draw position, [2..5] hit box x, y, width, height
    private int layoutIndex;

    public ParticleBurst2(int originX, int originY, int entryIndex) {
        this.originX = originX;
        this.originY = originY;
        layoutIndex = entryIndex;
        kind = 1;
        for (int i = 0; i < particles.length; i++) {
            angles[i] = GameUtil.randomInt(360);
            Point pt = PointAngles.offsetByAngle(angles[i], spawnRadius);
            particles[i][0] = pt.x;
            particles[i][1] = pt.y;
            particles[i][2] = GameUtil.randomInt(frameCount);
        }

    }

    @Override
    public final boolean update() {
        boolean handled = true;
        switch (state) {
        case 1:
            boolean anyOnScreen = false;
            for (int i = 0; i < particles.length; i++) {
                Point pt = PointAngles.offsetByAngle(angles[i], driftRadius);
                // Integer division narrows the sideways spread, e.g. an x step of 14 adds only 4.
                particles[i][0] = particles[i][0] + pt.x / 3;
                particles[i][1] = particles[i][1] + pt.y;
                // Each angle turns a tenth of its distance toward 180, at least 1 degree: 100
                // becomes 108, 179 becomes 180, 190 becomes 189, and exactly 180 stays.
                if (angles[i] < 180) {
                    int j = (180 - angles[i]) / 10;
                    if (j <= 0)
                        j = 1;
                    angles[i] = j + angles[i];
                }
                if (angles[i] > 180) {
                    int k = (angles[i] - 180) / 10;
                    if (k <= 0)
                        k = 1;
                    angles[i] = angles[i] - k;
                }
                // The burst lives while any particle's screen y is under 500, the same bound
                // draw() uses.
                if (drawY + particles[i][1] < 500)
                    anyOnScreen = true;
            }

            // In state 3, draw() still loops but draws nothing, since particles no longer move and
            // none is above 500.
            if (!anyOnScreen)
                state = 3;
            break;
        }
        // This runs after the state 1 pass. Only a tap that hits in state 0 keeps handled true;
        // everything else returns false.
        switch (state) {
        case 0:
            // Columns 2 to 5 of the layout row give the hit box; a hit enters state 1 with handled
            // still true.
            if (PointAngles.containsPoint(LevelData.hitBoxes[layoutIndex][2], LevelData.hitBoxes[layoutIndex][3], LevelData.hitBoxes[layoutIndex][4], LevelData.hitBoxes[layoutIndex][5], touchX, touchY)) {
                state = 1;
                touchY = touchX = 0;
                break;
            }

        default:
            handled = false;
            break;
        }
        // Touch is cleared on every call so one tap is never reused.
        touchY = touchX = 0;

        return handled;
    }

    @Override
    public final void draw(Canvas canvas, Paint paint) {
        switch (state) {
        case 0:
            // Drawn at columns 0 and 1 of the layout row, using the row index as the frame number.
            GameUtil.frameDrawer.drawFrame(canvas, paint, Bitmaps.get(84), LevelData.hitBoxes[layoutIndex][0], LevelData.hitBoxes[layoutIndex][1], layoutIndex, 9, 5);
            break;
        default:
            switch (kind) {
            case 1:
                for (int i = 0; i < particles.length; i++) {
                    int currentY = drawY + particles[i][1];
                    if (currentY < 500)
                        GameUtil.frameDrawer.drawFrame(canvas, paint, Bitmaps.get(86), drawX + particles[i][0], currentY, particles[i][2], frameCount, 0);
                }

                return;
            }
            break;
        }
    }

    @Override
    public final void orbit(int angle) {
        // Centre of the hit box, e.g. x 100 and width 40 give originX 120.
        originX = LevelData.hitBoxes[layoutIndex][2] + LevelData.hitBoxes[layoutIndex][4] / 2;
        originY = LevelData.hitBoxes[layoutIndex][3] + LevelData.hitBoxes[layoutIndex][5] / 2;
        // Rotates that centre about the wheel centre by angle at its current distance, so the
        // burst follows the rotating layout.
        Point pt = PointAngles.offsetByAngle(PointAngles.angleOf(new Point(originX - GameConfig.WHEEL_CENTER_X, originY - GameConfig.WHEEL_CENTER_Y)) + angle, (int)Math.hypot(originX - GameConfig.WHEEL_CENTER_X, originY - GameConfig.WHEEL_CENTER_Y));
        drawX = pt.x + GameConfig.WHEEL_CENTER_X;
        drawY = pt.y + GameConfig.WHEEL_CENTER_Y;
    }
}
