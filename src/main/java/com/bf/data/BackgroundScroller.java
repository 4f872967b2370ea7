/*
 * Renders background layers onto an Android Canvas: a screen-filling tiled image clipped to the
 * screen, a tile layer that drifts up and to the left, a translucent black dimming layer, and a
 * composed screen that adds a centered image and two frames near the bottom corners; a static
 * circle-contact test sits alongside. The scroll offsets and last-scroll time are instance state
 * changed only in drawScrollingTiles, so the drift depends on how often that method is called as
 * well as on scrollInterval. Screen size is read from ScreenState on every call.
 */
package com.bf.data;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;

import com.jalnotia.bftool.GameUtil;
import com.jalnotia.bftool.screen.ScreenState;
import com.jalnotia.bftool.image.Bitmaps;
import com.jalnotia.bftool.view.SpriteDrawer;

public final class BackgroundScroller {
    /**
     * Set when the class loads and again by the constructor, so after any new BackgroundScroller()
     * it points at that newest instance, whose scroll offsets start from zero.
     */
    public static BackgroundScroller instance = new BackgroundScroller();
    private String shareTag = "ShareCtrl";
    private boolean enabled = false;
    private int frameGap = 20;
    private int[] directions = { 1, -1, 1 };
    /**
     * Minimum clock gap, in the units GameUtil.now() returns, between scroll steps; a call steps
     * at most once, so a long pause still moves the tiles by only one step.
     */
    private int scrollInterval = 25;
    private int stepX = 1;
    private int stepY = 1;
    private int offsetX = 0;
    private int offsetY = 0;
    private int tileWidth;
    private int tileHeight;
    private int tilesAcross;
    private int tilesDown;
    private long lastScrollTime;
    
    public BackgroundScroller() {
        instance = this;
    }
    
    
    /**
     * After restoring alpha 255 the paint is still black with FILL style, so callers that share it
     * set color and style again before drawing.
     */
    public static void drawDimOverlay(Canvas canvas, Paint paint) {
        int width = ScreenState.width;
        int height = ScreenState.height;
        // Color.BLACK is 0xFF000000, opaque black; setAlpha(200) then overrides its alpha.
        paint.setColor(Color.BLACK);
        paint.setStyle(Paint.Style.FILL);
        paint.setAlpha(200);
        canvas.drawRect(new Rect(0, 0, width, height), paint);
        paint.setAlpha(255);
        return;
    }
    
    
    // True when the two circles touch or overlap.
    public static boolean isWithinRadius(int x1, int y1, int radius1, int x2, int y2, int radius2) {
        boolean retVal = false;
        // The box test rejects far pairs before squaring. Radii 3 and 2 at gaps 4 and 3: both gaps
        // are within 5, then 25 >= 16 + 9, so true; gaps 4 and 4 give 32 > 25, so false.
        if(Math.abs(x2 - x1) <= (radius1 + radius2) &&
           Math.abs(y2 - y1) <= (radius1 + radius2)) {
            int radiusSumSquared = ((radius1 + radius2) * (radius1 + radius2));
            int diffX = Math.abs(x2 - x1);
            int diffY = Math.abs(y2 - y1);
            int sumOfSquares = diffX * diffX + diffY * diffY;
            if(radiusSumSquared >= sumOfSquares) {
                retVal = true;
            }
        }
        return retVal;
    }
    
    
    public final void drawScrollingTiles(Canvas canvas, Paint paint, Bitmap bitmap) {
        if(bitmap != null) {
            // Two spare tiles per axis keep the screen covered while the offsets sit up to a tile
            // below zero: 800 wide with 64-pixel tiles gives 12 + 2 = 14 columns, 896 pixels.
            int tilesPerRow = ScreenState.width / bitmap.getWidth() + 2;
            int tilesPerCol = ScreenState.height / bitmap.getHeight() + 2;
            for(int j = 0; j < tilesPerRow; j++) {
            for(int k = 0; k < tilesPerCol; k++) {
                int x = offsetX + bitmap.getWidth() * j;
                int y = offsetY + bitmap.getHeight() * k;
                SpriteDrawer.draw(canvas, paint, bitmap, x, y, 5);
            }
            }
            long now = GameUtil.now();
            long elapsed = now - lastScrollTime;
            if(elapsed >= scrollInterval) {
                lastScrollTime = GameUtil.now();
                offsetX -= stepX;
                offsetY -= stepY;
                // Wrap the offsets once a whole tile has scrolled out.
                // The offsets only decrease. Wrapping keeps them within (-tileWidth, 0]; with a
                // 64-pixel tile, -64 becomes 0.
                if(bitmap.getWidth() + offsetX <= 0) {
                    offsetX += bitmap.getWidth();
                }
                if(bitmap.getHeight() + offsetY <= 0) {
                    offsetY += bitmap.getHeight();
                }
            }
        }
    }
    
    
    /**
     * Rounds the tile count up: an 800 by 480 area with 64-pixel tiles takes 13 columns and 8
     * rows, the last ones overhanging by 32 pixels, so callers clip. A zero-size bitmap makes the
     * integer division throw ArithmeticException.
     */
    public final void drawTiledBitmap(Canvas canvas, Paint paint, Bitmap bitmap, int x, int y, int width, int height) {
        boolean hasPartialCols = false;
        boolean hasPartialRows = false;
        tileWidth = bitmap.getWidth();
        tileHeight = bitmap.getHeight();
        tilesAcross = width / tileWidth;
        tilesDown = height / tileHeight;
        int widthOverflow = width % tileWidth;
        if(widthOverflow != 0) {
            hasPartialCols = true;
        }
        int heightOverflow = height % tileHeight;
        if(heightOverflow != 0) {
            hasPartialRows = true;
        }
        if(hasPartialCols ) {
            ++tilesAcross;
        }
        if(hasPartialRows) {
            ++tilesDown;
        }
        for(int row = 0; row < tilesDown; row++) {
        for(int col = 0; col < tilesAcross; col++) {
            int dx = x + tileWidth * col;
            int dy = y + tileHeight * row;
            SpriteDrawer.draw(canvas, paint, bitmap, dx, dy, 5);
        }
        }
    }
    
    /**
     * The clip cuts the overhanging tiles at the screen edge, and restore keeps it from limiting
     * later drawing; right and bottom serve as width and height because left and top are 0.
     */
    public final void drawBackground(Canvas canvas, Paint paint) {
        Bitmap background = Bitmaps.get(12);
        int left = 0;
        int top = 0;
        int right = ScreenState.width;
        int bottom = ScreenState.height;
        canvas.save();
        canvas.clipRect(new Rect(left, top, right, bottom));
        this.drawTiledBitmap(canvas, paint, background, left, top, right, bottom);
        canvas.restore();
    }
    
    
    public final void drawScreen(Canvas canvas, Paint paint) {
        this.drawBackground(canvas, paint);
        SpriteDrawer.draw(canvas, paint, Bitmaps.get(13),
                                     ScreenState.width / 2,
                                     ScreenState.height / 2,
                                     0);
        GameUtil.frameDrawer.drawFrame(canvas, paint, Bitmaps.get(14), 5, ScreenState.height - 5, 0, 2, 7);
        GameUtil.frameDrawer.drawFrame(canvas, paint, Bitmaps.get(14), ScreenState.width - 5, ScreenState.height - 5, 1, 2, 8);
    }

}
