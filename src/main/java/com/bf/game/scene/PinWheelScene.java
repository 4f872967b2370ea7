/*
 * Runs a dial-entry scene. load() preloads images and places ten numbered bulbs, setTouch() turns
 * each tap into wheel-local coordinates, update() turns a hit into the next digit of the entered
 * number, and draw() swings the wheel and ends the scene after a result. Touch and result state
 * (touched, phase, finished) live in Stage and are shared between these calls. Bulb positions are
 * fixed at load time and only the canvas is rotated, so touches must be unrotated before hit
 * testing.
 */
package com.bf.game.scene;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;

import com.jalnotia.bftool.GameUtil;
import com.jalnotia.bftool.image.Bitmaps;
import com.jalnotia.bftool.screen.ScreenState;
import com.jalnotia.bftool.view.PointAngles;
import com.jalnotia.bftool.view.SpriteDrawer;
import com.bf.data.GameConfig;
import com.bf.data.LevelData;
import com.bf.data.ScoreTracker;
import com.bf.sprite.MovingSprite;
import com.bf.sprite.SpinningFlash;
import com.bf.config.GameSettings;
import com.bf.sound.SoundConstants;
import com.bf.sound.SoundManager;

import java.util.ArrayList;

/**
 * Code-entry scene. Ten digit bulbs sit on a wheel that swings while idle, and tapped digits build
 * a number that is checked against LevelData.sums[GameSettings.difficulty][2]. Phase 2
 * means the number matched; phase 1 means it went past the target.
 */
public final class PinWheelScene extends Stage {

   /**
    * Wheel rotation in degrees, kept within 0 to 360 by draw(); it is used both to rotate the
    * canvas and to unrotate touches.
    */
   private int angle;
   private int centerIcon;
   /**
    * While phase is 0, this alternates every second between swinging and resting.
    */
   private boolean swinging;
   private long lastTick;
   /**
    * Counts 100 ms ticks after a result; once it passes 6 the scene finishes.
    */
   private int tickCount;
   private Point touchPoint;
   private Point rotatedPoint;
   /**
    * Unrotated bulb at the wheel centre that shows the entered number; -1 means no digit has been
    * entered yet.
    */
   private SpinningFlash pointer;
   private int backgroundId;
   /**
    * Set by a wrong digit and passed to the pointer each frame as its flashing flag.
    */
   private boolean missed;
   /**
    * 0 adds 20 degrees per frame and 1 subtracts 20.
    */
   private int swingDirection;

   @Override
   public final void update() {
      // Each touch is handled once, because the flag is cleared at the end whether or not a bulb
      // was hit. Once a result is set (phase 1 or 2), touches no longer enter digits.
      if(this.touched && this.phase == 0) {
         // The loop does not stop at the first hit, so every bulb whose update() returns true for
         // this touch adds its digit.
         for(SpinningFlash bulb : (ArrayList<SpinningFlash>) this.hitList) {
            switch(bulb.kind) {
            case 0:
               if(this.touched) {
                  bulb.touchX = this.touchX;
                  bulb.touchY = this.touchY;
               }

               if(bulb.update()) {
                  // Append the hit digit to the value entered so far
                  int value;
                  // After a wrong digit the entry is set to 0 rather than -1, which still works
                  // because 0 * 10 + d is d.
                  switch(this.pointer.getNumber()) {
                  case -1:
                     value = bulb.getNumber();
                     break;
                  default:
                     value = this.pointer.getNumber() * 10 + bulb.getNumber();
                     break;
                  }

                  this.pointer.setNumber(value);
                  // Each difficulty checks the digits entered so far against the target's leading
                  // digits. With target 352 on difficulty 2, 3 is compared to 352 / 100, 35 to 352
                  // / 10, and 352 to the whole target. A wrong prefix plays the miss sound and
                  // clears the entry but does not end the round by itself.
                  switch(GameSettings.difficulty) {
                  case 0:
                     if(value == LevelData.sums[GameSettings.difficulty][2]) {
                        this.phase = 2;
                        this.missed = false;
                     } else {
                        SoundManager.INSTANCE.playSound(SoundConstants.SOUND_NEGATIVE_HIT);
                        this.pointer.setNumber(0);
                        this.missed = true;
                     }
                     break;
                  case 1:
                     if(value < 10) {
                        if(value == LevelData.sums[GameSettings.difficulty][2] / 10) {
                           this.missed = false;
                        } else {
                           SoundManager.INSTANCE.playSound(SoundConstants.SOUND_NEGATIVE_HIT);
                           this.pointer.setNumber(0);
                           this.missed = true;
                        }
                     } else if(value == LevelData.sums[GameSettings.difficulty][2]) {
                        this.phase = 2;
                        this.missed = false;
                     } else {
                        SoundManager.INSTANCE.playSound(SoundConstants.SOUND_NEGATIVE_HIT);
                        this.pointer.setNumber(0);
                        this.missed = true;
                     }
                     break;
                  case 2:
                     if(value < 10) {
                        if(value == LevelData.sums[GameSettings.difficulty][2] / 100) {
                           this.missed = false;
                        } else {
                           SoundManager.INSTANCE.playSound(SoundConstants.SOUND_NEGATIVE_HIT);
                           this.pointer.setNumber(0);
                           this.missed = true;
                        }
                     } else if(value < 100) {
                        if(value == LevelData.sums[GameSettings.difficulty][2] / 10) {
                           this.missed = false;
                        } else {
                           SoundManager.INSTANCE.playSound(SoundConstants.SOUND_NEGATIVE_HIT);
                           this.pointer.setNumber(0);
                           this.missed = true;
                        }
                     } else if(value == LevelData.sums[GameSettings.difficulty][2]) {
                        this.phase = 2;
                        this.missed = false;
                     } else {
                        SoundManager.INSTANCE.playSound(SoundConstants.SOUND_NEGATIVE_HIT);
                        this.pointer.setNumber(0);
                        this.missed = true;
                     }
                  }

                  // Uses the local value, not the cleared pointer, so a wrong digit can still end
                  // the round. With target 5 on difficulty 0, tapping 8 clears the entry but 8 > 5
                  // sets phase 1, while tapping 3 lets play continue.
                  if(value == LevelData.sums[GameSettings.difficulty][2]) {
                     this.phase = 2;
                  } else if(value > LevelData.sums[GameSettings.difficulty][2]) {
                     this.phase = 1;
                  }
               }
            }
         }

         // Counts every touch taken in phase 0 as a round, whether or not it hit a bulb.
         ScoreTracker.INSTANCE.incrementRound();
      }

      this.touched = false;
   }

   // Maps the touch into the wheel's unrotated frame before passing it on
   @Override
   public final void setTouch(int x, int y) {
      this.touchPoint = new Point(x, y);
      // Offset from the wheel centre; its angle and length r give the touch in polar form.
      Point p = new Point(this.touchPoint.x - GameConfig.WHEEL_CENTER_X, this.touchPoint.y - GameConfig.WHEEL_CENTER_Y);
      int roughAngle = PointAngles.angleOf(p);
      int r = (int)Math.hypot((double)(x - GameConfig.WHEEL_CENTER_X), (double)(y - GameConfig.WHEEL_CENTER_Y));
      // Subtracting the wheel angle undoes the canvas rotation: with angle 40, a touch at 100
      // degrees maps to 60, and a result of -30 becomes 330.
      int a = roughAngle - this.angle;
      if(a < 0) {
         a += 360;
      }

      this.rotatedPoint = PointAngles.offsetByAngle(a, r);
      this.rotatedPoint.x += GameConfig.WHEEL_CENTER_X;
      this.rotatedPoint.y += GameConfig.WHEEL_CENTER_Y;
      // Stage receives the unrotated point, which update() then passes to the bulbs.
      super.setTouch(this.rotatedPoint.x, this.rotatedPoint.y);
   }

   @Override
   public final void draw(Canvas canvas, Paint paint) {
      // In play mode 1, or in any scene other than 4, the wheel neither swings nor counts down a
      // result, so finished is not set here.
      switch(GameSettings.playMode) {
      case 1:
         break;
      default:
         switch(GameSettings.scene) {
         case 4:
            switch(this.phase) {
            case 0:
               if(this.swinging) {
                  // The frame that ends a swing still turns the wheel by 20 degrees.
                  if(GameUtil.now() - this.lastTick > 1000L) {
                     this.lastTick = GameUtil.now();
                     this.swinging = !this.swinging;
                  }

                  switch(this.swingDirection) {
                  case 0:
                     this.angle += 20;
                     break;
                  case 1:
                     this.angle -= 20;
                  }

                  // An angle of exactly 360 is kept; only values past it wrap.
                  if(this.angle > 360) {
                     this.angle -= 360;
                  } else if(this.angle < 0) {
                     this.angle += 360;
                  }
               } else if(GameUtil.now() - this.lastTick > 1000L) {
                  this.lastTick = GameUtil.now();
                  this.swinging = !this.swinging;
                  // The direction is picked again at the start of each swing, so the wheel can
                  // wander either way.
                  this.swingDirection = GameUtil.randomInt(2);
               }
               break;
            case 1:
            case 2:
               if(GameUtil.now() - this.lastTick > 100L) {
                  this.lastTick = GameUtil.now();
                  ++this.tickCount;
               }

               // After seven ticks, about 0.7 s, the scene reports finished; tickCount is reset
               // only in load().
               if(this.tickCount > 6) {
                  this.finished = true;
               }
               break;
            default:
               break;
            }
            break;
         default:
            break;
         }
         break;
      }

      SpriteDrawer.draw(canvas, paint, Bitmaps.get(this.backgroundId), ScreenState.width / 2, ScreenState.height / 2, 0);
      canvas.save();
      // Rotates about the wheel centre so the icon and the bulbs, which are stored unrotated,
      // appear turned by angle.
      canvas.rotate((float)this.angle, (float)GameConfig.WHEEL_CENTER_X, (float)GameConfig.WHEEL_CENTER_Y);
      SpriteDrawer.draw(canvas, paint, Bitmaps.get(this.centerIcon), GameConfig.WHEEL_CENTER_X, GameConfig.WHEEL_CENTER_Y, 0);
      for(MovingSprite bulb : (ArrayList<MovingSprite>) this.hitList) {
         bulb.draw(canvas, paint);
      }

      canvas.restore();
      // Drawn after restore, so the entered number stays upright.
      this.pointer.setFlashing(this.missed);
      this.pointer.draw(canvas, paint);
   }

   @Override
   protected final void load() {
      // The lists are cleared and the result reset so reloading does not duplicate images or bulbs
      // or keep the last play's result.
      this.phase = 0;
      this.finished = false;
      this.tickCount = 0;
      this.missed = false;
      this.imageIdList.clear();
      this.extraIdList.clear();
      this.hitList.clear();
      // Base images and the centre icon go to imageIdList, while the extra image and the
      // background go to extraIdList.
      this.baseIds = new int[]{107, 111};
      this.extraIds = new int[]{77};
      this.centerIcon = GameConfig.WHEEL_IDS[GameUtil.randomInt(GameConfig.WHEEL_IDS.length)];
      for(int key : this.baseIds) {
         this.imageIdList.add(new Integer(key));
      }

      this.imageIdList.add(new Integer(this.centerIcon));
      for(int key : this.extraIds) {
         this.extraIdList.add(new Integer(key));
      }

      this.backgroundId = GameConfig.BACKGROUND_IDS[GameUtil.randomInt(GameConfig.BACKGROUND_IDS.length)];
      this.extraIdList.add(new Integer(this.backgroundId));
      // Preloading must happen after both id lists are complete, including the random centre icon
      // and background image.
      Bitmaps.load(this.imageIdList, this.extraIdList);
      ScoreTracker.INSTANCE.reset();

      // Ten digit bulbs placed evenly around the wheel
      for(int i = 0; i < 10; ++i) {
         // Bulb i sits at i * 36 degrees, 185 units out, so bulb 3 is at 108 degrees; its index is
         // also the digit it enters.
         Point p = PointAngles.offsetByAngle(i * 36, 185);
         p.x += GameConfig.WHEEL_CENTER_X;
         p.y += GameConfig.WHEEL_CENTER_Y;
         this.hitList.add(new SpinningFlash(p.x, p.y, i));
      }

      this.pointer = new SpinningFlash(GameConfig.WHEEL_CENTER_X, GameConfig.WHEEL_CENTER_Y, -1);
      this.pointer.kind = 1;
   }

}
