/*
 * Shows a marker at one point of LevelData.routeCurves[pathId], offset by the sprite origin.
 * update advances to the next point each time the touch lands within 25 of the current one. Past
 * the last point, the index stays on it and state becomes 2; after that nothing is drawn and
 * touches are only cleared.
 */
package com.bf.sprite;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.jalnotia.bftool.image.Bitmaps;
import com.jalnotia.bftool.view.SpriteDrawer;
import com.bf.data.BackgroundScroller;
import com.bf.data.LevelData;

public final class PathSprite extends MovingSprite
{
	private int pathIndex;
	private boolean finished = false;
	
	private int pathId;
	
	public PathSprite(final int x, final int y, final int pathId)
	{
		originX = x;
		originY = y;
		pathIndex = 0;
		this.pathId = pathId;
	}
	@Override
	public final void draw(Canvas c, Paint p)
	{
    	switch (state)
    	{
    	case 0:
    		SpriteDrawer.draw(c, p, Bitmaps.get(102), 
    				originX + LevelData.routeCurves[pathId][pathIndex][0], 
    				originY + LevelData.routeCurves[pathId][pathIndex][1], 0);
    		break;
    	}
	}
	@Override
	public final boolean update()
	{
		boolean response = false;
		switch (state)
		{
		case 0:
			if (BackgroundScroller.isWithinRadius(touchX, touchY, 1, 
					originX + LevelData.routeCurves[pathId][pathIndex][0], 
					originY + LevelData.routeCurves[pathId][pathIndex][1], 25))
			{
				// update returns true only for a touch that advanced the path; otherwise the case
				// runs on into default, which clears the touch.
				++pathIndex;
				if (pathIndex >= LevelData.routeCurves[pathId].length)
				{
					pathIndex = LevelData.routeCurves[pathId].length - 1;
					state = 2;
				}
				touchX = touchY = 0;
				response = true;
				break;
			}
		default:
			touchX = touchY = 0;
			break;
		}
		return response;
	}
}
