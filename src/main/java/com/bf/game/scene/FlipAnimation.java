/*
 * Animates a bitmap turning in 3D. setMode() picks a flip or a spin-in and its start angles,
 * step() advances the angle on timers, and draw() renders through the matrix that applyTransform()
 * builds from a Camera. Modes 1 and 2 turn about the vertical axis, 3 and 4 turn about the
 * horizontal axis, and 5 spins while growing. When a mode finishes, step() sets mode 0 and draw()
 * shows the bitmap flat at the screen centre. The camera, matrix and angles are shared by these
 * calls, so a new animation starts with setMode().
 */
package com.bf.game.scene;

import android.graphics.Bitmap;
import android.graphics.Camera;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;

import com.jalnotia.bftool.GameUtil;
import com.jalnotia.bftool.image.Bitmaps;
import com.jalnotia.bftool.screen.ScreenState;
import com.jalnotia.bftool.view.SpriteDrawer;

public final class FlipAnimation {

    private Camera camera;
    private Matrix matrix;
    /**
     * Used only while width is still 0, to fetch the bitmap on the first draw.
     */
    private int resId;
    private Bitmap bitmap;
    private int mode;
    private int yaw;
    private int pitch;
    private long lastFrameTime;
    private int height;
    private int width;
    private int halfWidth;
    private int halfHeight;
    /**
     * Degrees added per 50 ms tick in modes 1 to 4, so a half turn takes 18 ticks.
     */
    private int stepSize;
    /**
     * Used only in mode 5, where it grows from 0.02 by 0.12 per 100 ms tick.
     */
    private float scale;
    private long lastScaleTime;

    public FlipAnimation(int resId) {
        this.matrix = new Matrix();
        this.camera = new Camera();
        this.stepSize = 10;
        this.scale = 0.02F;
        this.resId = resId;
    }

    public FlipAnimation(Bitmap bitmap) {
        this.matrix = new Matrix();
        this.camera = new Camera();
        this.stepSize = 10;
        this.scale = 0.02F;
        this.bitmap = bitmap;
        this.width = bitmap.getWidth();
        this.height = bitmap.getHeight();
        this.halfWidth = this.width >> 1;
        this.halfHeight = this.height >> 1;
    }

    /**
     * Rebuilds the matrix from the given yaw and pitch; the camera is restored after the matrix is
     * read, so rotations do not pile up between calls.
     */
    private void applyTransform(int angleY, int angleX) {

    switch (this.mode) {
    	
    case 5:
        this.camera.save();
        this.camera.rotateY((float) angleY);
        this.camera.rotateX((float) -angleX);
        this.camera.translate(0, 0, 0);
        this.camera.getMatrix(this.matrix);
        this.camera.restore();
        
        // Moves the bitmap centre to the origin before projection. The post-scale also scales the
        // 300,300 offset, so at scale 0.14 the centre lands near (42,42) and at scale 1 at
        // (300,300).
        this.matrix.preTranslate(-halfWidth, -halfHeight);
        this.matrix.postTranslate(300, 300);
        this.matrix.postScale(scale, scale);
        
        this.camera.save();

        break;
        
    default:
        this.camera.save();
        this.camera.rotateY((float) angleY);
        this.camera.rotateX((float) -angleX);
        // Shifts along z by half the width, while the pre and post translations pivot the turn
        // about the bitmap's own centre, so it turns in place.
        this.camera.translate(0, 0, -halfWidth);
        this.camera.getMatrix(this.matrix);
        this.camera.restore();
        
        this.matrix.preTranslate(-halfWidth, -halfHeight);
        this.matrix.postTranslate(halfWidth, halfHeight);

        this.camera.save();
        break;
	}
    }

    public final int getMode() {
        return this.mode;
    }

    public final void setMode(int mode) {
        // A fresh Camera discards any state saved earlier, and the z offset of 500 is set before
        // applyTransform() saves and rotates on top of it.
        this.camera = null;
        this.camera = new Camera();
        this.camera.translate(0, 0, 500);
        this.matrix.reset();

    	
        // Modes 1 and 3 start at 0 and modes 2 and 4 start at 180, so each flip covers one half
        // turn, either 0 to 180 or 180 to 360. Any other mode keeps the previous yaw and pitch.
        switch (mode) {
        
        case 1:
            this.yaw = 0;
            this.pitch = 0;
            break;
            
        case 2:
            this.yaw = 180;
            this.pitch = 0;
            break;
            
        case 3:
            this.yaw = 0;
            this.pitch = 0;
            break;
            
        case 4:
            this.yaw = 0;
            this.pitch = 180;
            break;
            
        case 5:
            // Resetting scale lets mode 5 replay its grow-in from small each time it is set.
            this.scale = 0.02F;
            this.yaw = -60;
            this.pitch = 0;
            break;
        }

        this.mode = mode;
        this.applyTransform(this.yaw, this.pitch);
    }

    public final void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public final void draw(Canvas canvas, Paint paint) {
        // Lazily load the bitmap when constructed from a resource id
        if (this.width == 0) {
            this.bitmap = Bitmaps.get(this.resId);
            this.width = this.bitmap.getWidth();
            this.height = this.bitmap.getHeight();
            this.halfWidth = this.width >> 1;
            this.halfHeight = this.height >> 1;
            
        }
        

        
        // Turns anti-aliasing on and leaves it on for the caller's paint, smoothing the edges of
        // the transformed bitmap.
        if (!paint.isAntiAlias()) {
            paint.setAntiAlias(true);
        }

        switch (this.mode) {
        case 0:
            SpriteDrawer.draw(canvas, paint, this.bitmap, (ScreenState.width / 2), (ScreenState.height / 2), 0);
            break;
        default:
            // The matrix maps bitmap pixels straight to canvas coordinates, with no screen offset
            // added here.
            canvas.drawBitmap(this.bitmap, this.matrix, paint);
        }

    }

    /**
     * Call once per frame; each mode advances only when its own timer has run out, so the turn
     * speed follows the timers rather than the frame rate.
     */
    public final void step() {
    	
        switch (this.mode) {
        case 1:
            if (GameUtil
                    .now() - this.lastFrameTime > 50L) {
                this.lastFrameTime = GameUtil.now();
                this.yaw += this.stepSize;
                // Reaching 180 ends the flip without applying it, so mode 1 shows 17 turned frames
                // (10 to 170 degrees) and then the flat bitmap.
                if (this.yaw >= 180) {
                    this.mode = 0;
                } else {
                    this.applyTransform(this.yaw, 0);
                }
            }
            break;
        case 2:
            if (GameUtil
                    .now() - this.lastFrameTime > 50L) {
                this.lastFrameTime = GameUtil.now();
                this.yaw += this.stepSize;
                if (this.yaw >= 360) {
                    this.mode = 0;
                } else {
                    this.applyTransform(this.yaw, 0);
                }
            }
            break;
        case 3:
            if (GameUtil
                    .now() - this.lastFrameTime > 50L) {
                this.lastFrameTime = GameUtil.now();
                this.pitch += this.stepSize;
                if (this.pitch >= 180) {
                    this.mode = 0;
                } else {
                    this.applyTransform(0, this.pitch);
                }
            }
            break;
        case 4:
            if (GameUtil
                    .now() - this.lastFrameTime > 50L) {
                this.lastFrameTime = GameUtil.now();
                this.pitch += this.stepSize;
                if (this.pitch >= 360) {
                    this.mode = 0;
                } else {
                    this.applyTransform(0, this.pitch);
                }
            }
            break;
        case 5:
            if (GameUtil
                    .now() - this.lastScaleTime > 100L) {
                this.lastScaleTime = GameUtil.now();
                // From 0.02 the scale reaches 0.98 after eight ticks and 1.10 after the ninth,
                // which ends the spin-in after at least 0.9 s.
                this.scale += 0.12;
                if (this.scale >= 1) {
                    this.mode = 0;
                }
            }
            
            // This also runs on the call that set mode 0, where applyTransform() takes its default
            // branch; draw() then ignores the matrix.
            if (GameUtil
                    .now() - this.lastFrameTime > 10L) {
                this.lastFrameTime = GameUtil.now();
            	
                // Pitch rises 30 degrees per 10 ms tick while yaw stays at -60, giving a fast
                // tumble as the bitmap grows.
                this.pitch += 30;

                this.applyTransform(-60, this.pitch);
            }
        }
    }
}
