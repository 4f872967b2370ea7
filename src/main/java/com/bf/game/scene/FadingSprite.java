/*
 * Draws a number badge that fades in, partly fades out, then stops drawing, moving three pixels
 * per call; draw() both advances the fade and renders, so it must run once per frame. State 0
 * fades in, 1 skips straight to fading out, 2 fades out, and 3 or more draws nothing.
 */
package com.bf.game.scene;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.jalnotia.bftool.GameUtil;
import com.jalnotia.bftool.image.Bitmaps;

public final class FadingSprite {

	private int alpha;
	public int state;
   private int value;
   private int posY;
   private int posX;

   public FadingSprite(int x, int y, int value) {
      this.posX = x;
      this.posY = y;
      this.value = value;
   }

   
   public final void draw(Canvas canvas, Paint paint) {
      switch(this.state) {
      case 0:
         if(this.alpha < 100) {
            // From alpha 0 this takes 10 calls to reach 100, then 20 more to reach 200, then 19 to
            // pass 255, where alpha is clamped and fading out begins.
            this.alpha += 10;
         } else if(this.alpha < 200) {
            this.alpha += 5;
         } else {
            this.alpha += 3;
         }

         if(this.alpha >= 255) {
            this.alpha = 255;
            this.state = 2;
         }
         break;
      case 1:
         this.state = 2;
         break;
      case 2:
         this.alpha -= 10;
         // From 255 the badge is drawn ten more times, down to 155; at 145 the state becomes 3 in
         // the same call, so that frame is not drawn.
         if(this.alpha < 150) {
            this.state = 3;
         }
         break;
      default:
      }

      switch(this.state) {
      case 0:
      case 1:
      case 2:
         paint.setAlpha(this.alpha);
         // Positive values drift upwards, others downwards
         if(this.value > 0) {
            GameUtil.frameDrawer.drawFrame(canvas, paint, Bitmaps.get(114), this.posX, this.posY, 0, 2, 4);
            GameUtil.frameDrawer.drawNumber(canvas, paint, Bitmaps.get(113), this.value, this.posX, this.posY, 0, 3);
            this.posY -= 3;
         } else {
            GameUtil.frameDrawer.drawFrame(canvas, paint, Bitmaps.get(114), this.posX, this.posY, 1, 2, 4);
            GameUtil.frameDrawer.drawNumber(canvas, paint, Bitmaps.get(112), this.value, this.posX, this.posY, 0, 3);
            this.posY += 3;
         }

         // Restores full opacity so later drawing with the same paint is not left translucent.
         paint.setAlpha(255);
      case 3:
      default:
      }
   }
}
