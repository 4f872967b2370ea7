/*
 * Drives a boss that, while in state 0, cycles through six movement phases inside draw. It
 * accelerates toward a middle target and pauses, flies to a right-hand target, returns to the
 * middle and pauses, flies to a left-hand target, and then starts again. The constructor builds a
 * list of SlidingSprite children, and each frame the children still in state 0 are pinned to the
 * boss origin and given a frame kind that depends on the phase. update passes the touch point to
 * those children first and tests the boss's own hit cells only if none of them reacted, reporting
 * the outcome in hitResult. When draw finds no child to draw, the boss moves to state 2 and stops
 * drawing; state 1 is a gravity fall that ends in state 3.
 */
package com.bf.sprite;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.jalnotia.bftool.GameUtil;
import com.jalnotia.bftool.device.ScreenState;
import com.jalnotia.bftool.image.Bitmaps;
import com.jalnotia.bftool.view.PointAngles;
import com.jalnotia.bftool.view.SpriteDrawer;
import com.bf.data.LevelData;

import java.util.ArrayList;
import java.util.Iterator;

public final class BossSprite extends MovingSprite
{
	/**
	 * The point that moveToTarget steps toward; only chooseTarget sets it.
	 */
	private int targetX, targetY;
	/**
	 * Per-frame step in pixels on each axis. It grows by accelX/accelY on every 100 ms tick while
	 * flying and is zeroed on arrival in the middle.
	 */
	private int speedX, speedY;
	private int accelX, accelY;
	
	/**
	 * A GameUtil.now() timestamp used both for the 100 ms acceleration ticks and for the 1000 ms
	 * pauses; each phase change resets it.
	 */
	private long lastTime;
	/**
	 * Movement phase from 0 to 5. Phases 0-2 and 3-5 select different hit cells in update and
	 * different draw arguments.
	 */
	private int phase;
	
	/**
	 * Layout mode 0, 1 or 2 chooses which LevelData point table seeds the children; any other
	 * value creates none.
	 */
	private int mode;
	/**
	 * Set by draw: true if at least one child was drawn this frame.
	 */
	public boolean anyChildAlive;
	
	public BossSprite(final int x, final int y, final int mode)
	{
		originX = x;
		originY = y;
		this.mode = mode;
		switch (mode)
		{
		case 0:
			// One child is created per entry of the chosen table, each with a random index from
			// GameUtil.randomInt over the anchor table length.
			for (int index = 0; index < LevelData.cornerPoints.length; ++index)
			{
				int n = GameUtil.randomInt(LevelData.anchorPoints.length);
				// Both branches pass the same arguments except the last, which is 0 when the boss
				// starts at negative x and 1 otherwise.
				children.add(originX < 0 ? new SlidingSprite(originX, originY, 
						n, LevelData.cornerPoints[index][0], LevelData.cornerPoints[index][1], 0) : new SlidingSprite(originX, originY, 
								n, LevelData.cornerPoints[index][0], LevelData.cornerPoints[index][1], 1));
			}
			break;
			
		case 1:
			for (int index = 0; index < LevelData.edgePoints.length; ++index)
			{
				int n = GameUtil.randomInt(LevelData.anchorPoints.length);
				children.add(originX < 0 ? new SlidingSprite(originX, originY, 
						n, LevelData.edgePoints[index][0], LevelData.edgePoints[index][1], 0) : new SlidingSprite(originX, originY, 
								n, LevelData.edgePoints[index][0], LevelData.edgePoints[index][1], 1));
			}
			break;
			
		case 2:
			for (int index = 0; index < LevelData.tailPoints.length; ++index)
			{
				int n = GameUtil.randomInt(LevelData.anchorPoints.length);
				children.add(originX < 0 ? new SlidingSprite(originX, originY, 
						n, LevelData.tailPoints[index][0], LevelData.tailPoints[index][1], 0) : new SlidingSprite(originX, originY, 
								n, LevelData.tailPoints[index][0], LevelData.tailPoints[index][1], 1));
			}
			break;
			
		// Any other mode leaves the boss without children, so the first state 0 draw finds nothing
		// to draw and moves it straight to state 2.
		default:
			break;
		}
		
		// The boss starts by heading for the middle region, with random speeds of 5-9 and
		// accelerations of 3-6 per axis.
		chooseTarget(1);
		speedX = GameUtil.randomBetween(5, 9);
		speedY = GameUtil.randomBetween(5, 9);
		accelX = GameUtil.randomBetween(3, 6);
		accelY = GameUtil.randomBetween(3, 6);
		
		kind = 0;
	}
	@Override
	public final boolean update()
	{
		// 0 means nothing was hit, 1 means a child reacted, and 2 means the touch fell in one of
		// the boss's own cells.
		hitResult = 0;
		switch (state)
		{
		case 0:
			// Only children in state 0 receive the touch. If a child's update moves it to state 1,
			// 2 or 3, that counts as a hit and ends the call at once with true, so the boss cells
			// are not tested.
			for (Iterator it = children.iterator(); it.hasNext(); )
			{
				final SlidingSprite child = (SlidingSprite) it.next();
				switch (child.state)
				{
				case 0:
					child.touchX = touchX;
					child.touchY = touchY;
					child.update();
					switch (child.state)	
					{
					case 1:
					case 2:
					case 3:
						// 子精灵被击中，直接返回
						hitResult = 1;
						touchX = touchY = 0;
						return true;
					}
					break;
				}
			}
			
			// A touch inside any cell of the table for the current phase sets hitResult to 2, yet
			// the method still returns false. Cell offsets are relative to the boss origin.
			switch (phase)
			{
			case 0:
			case 1:
			case 2:
				for (int i = 0; i < LevelData.cellBounds.length; i++)
				{
					if (PointAngles.containsPoint(originX + LevelData.cellBounds[i][0], 
							originY + LevelData.cellBounds[i][1], 
							LevelData.cellBounds[i][2], LevelData.cellBounds[i][3], 
							touchX, touchY))
					{
						hitResult = 2;
						touchX = touchY = 0;
					}
				}
				touchX = touchY = 0;
				break;
				
			case 3:
			case 4:
			case 5:
				for (int index = 0; index < LevelData.cellBoundsAlt.length; index++)
				{
					if (PointAngles.containsPoint(originX + LevelData.cellBoundsAlt[index][0], 
							originY + LevelData.cellBoundsAlt[index][1], 
							LevelData.cellBoundsAlt[index][2], LevelData.cellBoundsAlt[index][3], 
							touchX, touchY))
					{
						touchX = touchY = 0;
						hitResult = 2;
					}
				}
				touchX = touchY = 0;
				break;
			}
			
		// Case 0 has no break, so it runs on into this default. The touch is cleared on every
		// path, so each touch is handled once.
		default:
			touchX = touchY = 0;
			break;
		}
		return false;
	}
	/**
	 * Only state 1 needs setup: it picks a sideways speed from GameUtil.randomInt(6) and a
	 * starting vertical speed between -10 and 0, which gravity then turns into a fall.
	 */
	private void setState(final int newState)
	{
		state = newState;
		switch (newState)
		{
		case 0:
			break;
			
		case 1:
			flyVx = GameUtil.randomInt(6);
			flyVy = GameUtil.randomBetween(-10, 0);
			break;
			
		case 2:
			break;
			
		default:
			break;
		}
	}

	/**
	 * Added to flyVy on every 100 ms tick of the state 1 fall.
	 */
	private int gravity = 10;	
	private int flyVx, flyVy;
	
	/**
	 * Moves each axis by its speed toward the target and clamps at the target so it never
	 * overshoots. For example, originX 225, targetX 230 and speedX 9 give 234, which is clamped to
	 * 230; this lets draw detect arrival by exact equality. An axis with speed 0 does not move.
	 */
	private void moveToTarget()
	{
		if (originX < targetX)
		{
			originX += speedX;
			if (originX > targetX)
			{
				originX = targetX;
			}
		}
		else if (originX > targetX)
		{
			originX -= speedX;
			if (originX < targetX)
			{
				originX = targetX;
			}
		}
		if (originY < targetY)
		{
			originY += speedY;
			if (originY > targetY)
			{
				originY = targetY;
			}
		}
		else if (originY > targetY)
		{
			originY -= speedY;
			if (originY < targetY)
			{
				originY = targetY;
			}
		}
	}
	/**
	 * Mode 0 picks x in -350..-100 (the left region), mode 1 the middle region, and mode 2 x in
	 * 900..1150 (the right region). Any other value leaves the target unchanged.
	 */
	private void chooseTarget(final int randMode)
	{
		switch (randMode)
		{
		case 0:
			targetX = GameUtil.randomBetween(-350, -100);
			targetY = GameUtil.randomBetween(-200, 680);
			break;	
		case 1:
			targetX = GameUtil.randomBetween(230, 400);
			targetY = GameUtil.randomBetween(100, 300);
			break;
		case 2:
			targetX = GameUtil.randomBetween(900, 1150);
			targetY = GameUtil.randomBetween(-200, 680);
			break;
		}
	}
	@Override
	public final void draw(Canvas c, Paint p)
	{
		int childKind = 0;
    	switch (state)
    	{
    	case 0:
			// Movement runs here in draw, once per frame, before the boss is painted.
			switch (phase)
			{
			// 1. fly to middle arena
			case 0:
				// Until arrival, speed rises by the acceleration on each 100 ms tick; with speedX
				// 5 and accelX 4 it goes 5, 9, 13 and so on.
				moveToTarget();
				if (originX == targetX && originY == targetY)
				{
					speedX = 0;
					speedY = 0;
					// Stopping in the middle zeroes both speeds and starts the 1000 ms pause of
					// the next phase.
					phase++;
					kind = 2;
					lastTime = GameUtil.now();
				}
				else
				{
					if (GameUtil.now() - lastTime > 100L)
					{
						lastTime = GameUtil.now();
						speedX += accelX;
						speedY += accelY;
					}
				}
				break;
			// 2. wait a moment
			case 1:
				// After 1000 ms standing still, fresh speeds of 5-9 are drawn and the target moves
				// to the right region.
				if (GameUtil.now() - lastTime > 1000L)
				{
					phase++;
					speedX = GameUtil.randomBetween(5, 9);
					speedY = GameUtil.randomBetween(5, 9);
					chooseTarget(2);
					lastTime = GameUtil.now();
				}
				break;
			
			// 3. fly to right side arena
			case 2:
				moveToTarget();
				if (originX == targetX && originY == targetY)
				{
					speedX = GameUtil.randomBetween(5, 9);
					speedY = GameUtil.randomBetween(5, 9);
					// Arriving on the right sends the boss straight back toward the middle without
					// a pause.
					chooseTarget(1);
					phase++;
					lastTime = GameUtil.now();
				}
				else
				{
					if (GameUtil.now() - lastTime > 100L)
					{
						lastTime = GameUtil.now();
						speedX += accelX;
						speedY += accelY;
					}
				}
				break;
			// 4. back to middle arena and pause a moment
			case 3:
				moveToTarget();
				if (originX == targetX && originY == targetY)
				{
					speedX = 0;
					speedY = 0;
					phase++;
					kind = 2;
					lastTime = GameUtil.now();
				}
				else
				{
					if (GameUtil.now() - lastTime > 100L)
					{
						lastTime = GameUtil.now();
						speedX += accelX;
						speedY += accelY;
					}
				}
				break;
			// 5. wait a moment
			case 4:
				if (GameUtil.now() - lastTime > 1000L)
				{
					phase++;
					speedX = GameUtil.randomBetween(5, 9);
					speedY = GameUtil.randomBetween(5, 9);
					// After the second pause, the target moves to the left region.
					chooseTarget(0);
					lastTime = GameUtil.now();
				}
				break;
			
			// 6. fly to the left side arena
			case 5:
				moveToTarget();
				if (originX == targetX && originY == targetY)
				{
					speedX = 0;
					speedY = 0;
					chooseTarget(1);
					
					speedX = GameUtil.randomBetween(5, 9);
					speedY = GameUtil.randomBetween(5, 9);
					// Arriving on the left restarts the cycle at phase 0 with a new middle target
					// and fresh speeds.
					phase = 0;
					lastTime = GameUtil.now();
				}
				else
				{
					if (GameUtil.now() - lastTime > 100L)
					{
						lastTime = GameUtil.now();
						speedX += accelX;
						speedY += accelY;
					}
				}
				break;
			}
			
			// Phases 3-5 draw the boss with a different argument set and switch pinned children to
			// kind 1.
			int changeKind = 0;
			switch (phase)
			{
			case 0:
			case 1:
			case 2:
				SpriteDrawer.draw(c, p, Bitmaps.get(103), 
						originX, originY, 5, 4);
				break;
			case 3:
			case 4:
			case 5:
				SpriteDrawer.draw(c, p, Bitmaps.get(103), 
						originX, originY, 5);
				changeKind = 1;
				break;
			}
			
			// Children in state -1, 1 or 2 are drawn where they are, and children in state 0 are
			// first pinned to the boss origin. Children in state 3 are removed from the list, and
			// any other state is skipped. anyChildAlive ends true only if something was drawn.
			anyChildAlive = false;
			for (Iterator it = children.iterator(); it.hasNext(); )
			{
				final SlidingSprite child = (SlidingSprite) it.next();
				switch (child.state)
				{
				case -1:
					break;
				case 0:
					child.originX = originX;
					child.originY = originY;
					child.kind = changeKind;
					break;
				case 1:
				case 2:
					break;
				case 3:
					it.remove();
					continue;
				default:
					continue;
				}
				child.draw(c, p);
				anyChildAlive = true;
			}
			if (!anyChildAlive)
			{
				// With nothing drawn, the boss enters state 2, in which draw paints nothing and
				// update only clears the touch.
				setState(2);
			}
			break;
			
		// jump out
    	case 1:
			// Each frame the boss moves by flyVx/flyVy, with gravity added to flyVy every 100 ms.
			// Once it is more than 100 pixels below the design height, it moves to state 3.
			originX += flyVx;
			originY += flyVy;
    		if (GameUtil.now() - lastTime > 100L)
    		{
    			lastTime = GameUtil.now();
    			flyVy += gravity;
    		}
			if (originY > ScreenState.designHeight + 100)
			{
				setState(3);
			}
			switch (phase)
			{
			case 0:
			case 1:
			case 2:
				SpriteDrawer.draw(c, p, Bitmaps.get(103), 
						originX, originY, 5, 4);
				break;
			case 3:
			case 4:
			case 5:
				SpriteDrawer.draw(c, p, Bitmaps.get(103), 
						originX, originY, 5);
				childKind = 1;
				break;
			}
			// During the fall, every child is drawn whatever its state, and children in state 0
			// keep following the boss.
			for (Iterator it = children.iterator(); it.hasNext(); )
			{
				final SlidingSprite child = (SlidingSprite) it.next();
				switch (child.state)
				{
				case 0:
					child.originX = originX;
					child.originY = originY;
					child.kind = childKind;
					break;
				}
				child.draw(c, p);
			}
			break;
			
		default:
			break;
		}
	}

	// -------------------------------------------------------
	// 
	// -------------------------------------------------------
	
	private ArrayList children = new ArrayList();
	/**
	 * Callers read this after update; every update call first resets it to 0.
	 */
	public int hitResult;
}
