/*
 * Draws a dial face with a turning hand. In mode 0 the hand ticks on its own, and in any other
 * mode updateAngle() sets it directly; start() resets the angle, the timer and the mode.
 */
package com.bf.game.scene;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.jalnotia.bftool.GameUtil;
import com.jalnotia.bftool.image.Bitmaps;
import com.jalnotia.bftool.view.SpriteDrawer;

public final class RotatingDial {

   private long lastTick;
   private int angle;
   private int mode;

   public final void updateAngle(int targetAngle) {
      switch(this.mode) {
      case 0:
         // Advance one tick (6 degrees) per second
         if(GameUtil.now() - this.lastTick > 1000L) {
            this.lastTick = GameUtil.now();
            this.angle += 6;
            // The hand goes 354, then 360, then 366, which wraps to 6, so 360 is shown rather than
            // 0.
            if(this.angle > 360) {
               this.angle -= 360;
            }
         }
         break;
      default:
         this.angle = targetAngle;
      }

   }

   public final void draw(Canvas canvas, Paint paint, int x, int y) {
      SpriteDrawer.draw(canvas, paint, Bitmaps.get(21), x, y, 0);
      SpriteDrawer.drawRotated(canvas, paint, Bitmaps.get(19), 3, 31, this.angle, x + 1, y + 10);
   }

   public final void start(int tickerMode) {
      this.angle = 0;
      // Resetting the timer here delays the first tick by a full second.
      this.lastTick = GameUtil.now();
      this.mode = tickerMode;
   }
}
