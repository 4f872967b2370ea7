/*
 * Animates an item that either drifts sideways with wraparound or, once touched, plays a one-shot
 * animation. update tests an 80 by 64 box centred on the origin and, on a hit, moves to state 1.
 * draw then either plays the four frameOffsets frames and ends in state 3, or, for kind 1, throws
 * the sprite off the bottom under gravity and ends in state 2.
 */
package com.bf.sprite;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.jalnotia.bftool.GameUtil;
import com.jalnotia.bftool.device.ScreenState;
import com.jalnotia.bftool.image.Bitmaps;
import com.jalnotia.bftool.view.PointAngles;

public final class ScrollSprite extends MovingSprite
{
	private int speedX, speedY;
	private int accel = 10;

	private long lastFrameTime;
	private int frameIndex;
	
	public ScrollSprite(final int x, final int y)
	{
		// Each row holds a frame index, an x amount subtracted from the origin, a y amount added
		// to it, and 1 when the frame must be clipped to clipRect.
		frameOffsets = new int[][] 
			{ 
				{ 0, 3, -12, 0 },
				{ 1, 17, -17, 0 },
				{ 2, 37, 3, 1 },
				{ 2, 47, 29, 1 }
		};
		// Holds left, top, right and bottom, as passed to Canvas.clipRect.
		clipRect = new int[] { 270, 199, 734, 255 };
		originX = x;
		originY = y;
	}
	@Override
	public final boolean update()
	{
		boolean response = false;
		switch (state)
		{
		case 0:
			if (PointAngles.containsPoint(originX - 40, originY - 32, 
					80, 64, touchX, touchY))
			{
				touchX = touchY = 0;
				setState(1);
				response = true;
			}
		// A hit runs on into default, so the touch is cleared in both cases.
		default:
			touchX = touchY = 0;
			break;
		}
		return response;
	}
	private void setState(int newState)
	{
		state = newState;
		switch (newState)
		{
		case 0:
			break;
		// Only kind 1 gets a random sideways speed and an upward starting speed for its fall.
		case 1:
			switch (kind)
			{
			case 1:
				speedX = GameUtil.randomInt(6);
				speedY = GameUtil.randomBetween(-10, 0);
				break;
			}
			break;
		default:
			break;
		}
	}
	@Override
	public final void draw(Canvas c, Paint p)
	{
    	switch (state)
    	{
    	case 0:
    		switch (step)
    		{
    		case 0:
    			GameUtil.frameDrawer.drawFrame(c, p, Bitmaps.get(32), 
    					originX, originY, 0, 3, 0);
    			break;
    		// A nonzero step moves the sprite and wraps it between 255 and 734. With step 5 at 732
    		// it reaches 737 and jumps to 255, which is not strictly inside, so it is hidden for
    		// one frame and reappears at 260.
    		default:
    			originX += step;
    			if (originX < 255)
    			{
    				originX = 734;
    			}
    			else if (originX > 734)
    			{
    				originX = 255;
    			}
    			if (originX > 255 && originX < 734)
    			{
        			GameUtil.frameDrawer.drawFrame(c, p, Bitmaps.get(32), 
        					originX, originY, 0, 3, 0);
    			}
    			break;
    		}
    		break;
    		
    	case 1:
    		switch (kind)
    		{
    		case 0:
    		case 2:
    			switch (frameOffsets[frameIndex][3])
    			{
    			case 0:
        			GameUtil.frameDrawer.drawFrame(c, p, Bitmaps.get(32), 
        					originX - frameOffsets[frameIndex][1], 
        					originY + frameOffsets[frameIndex][2], 
        					frameOffsets[frameIndex][0], 3, 0);
    				break;
    			case 1:
    				// The canvas state is saved and restored around the clipped frame so later
    				// drawing is not clipped.
    				c.save();
    				c.clipRect(clipRect[0], clipRect[1], 
    						clipRect[2], clipRect[3]);
        			GameUtil.frameDrawer.drawFrame(c, p, Bitmaps.get(32), 
        					originX - frameOffsets[frameIndex][1], 
        					originY + frameOffsets[frameIndex][2], 
        					frameOffsets[frameIndex][0], 3, 0);
    				c.restore();
    				break;
    			}
    			// Frames advance every 100 ms; after the fourth, the index stays on it and state 3
    			// ends the animation.
    			if (GameUtil.now() - lastFrameTime > 100L)
    			{
    				lastFrameTime = GameUtil.now();
    				++frameIndex;
    				if (frameIndex >= frameOffsets.length)
    				{
    					frameIndex = frameOffsets.length - 1;
    					state = 3;
    				}
    			}
    			break;
    			
    		case 1:
    			// Kind 1 moves drawX/drawY rather than the origin. speedY grows by accel (10)
    			// every 100 ms until drawY is more than 100 below the design height.
    			GameUtil.frameDrawer.drawFrame(c, p, Bitmaps.get(32), drawX, drawY, 
    					1, 3, 0);
    			drawY += speedY;
    			drawX += speedX;
        		if (GameUtil.now() - lastFrameTime > 100L)
        		{
        			lastFrameTime = GameUtil.now();
        			speedY += accel;
        		}
    			if (drawY > ScreenState.designHeight + 100)
    			{
    				setState(2);
    			}
    			break;
    		}
    		break;
    		
		default:
			break;
		}
	}

	// -------------------------------------------------------
	// 定义
	// -------------------------------------------------------

	private int[][] frameOffsets;
	private int[] clipRect;
}
