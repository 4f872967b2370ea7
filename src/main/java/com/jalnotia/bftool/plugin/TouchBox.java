/*
 * Tracks one pointer from the touchPoints map against a box centred on (x, y) and reports, once,
 * when that pointer leaves the box or is lifted. update either captures a pointer inside the box
 * or follows the one already captured. consumeRelease must be called after the update that ends
 * tracking and before the next update, because that next update clears tracking and the release
 * would be lost.
 */
package com.jalnotia.bftool.plugin;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;

import com.jalnotia.bftool.GameUtil;
import com.jalnotia.bftool.view.PointAngles;

import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;

public final class TouchBox
{
	private Point center = new Point();
	
	private boolean tracking = false;
	
	private int trackedId = -1;
	private boolean released = false;
	
	private int x = 0, y = 0;
	private int width = 2, height = 2;

	// -------------------------------------------------------
	// 
	// -------------------------------------------------------
	
	public final void setBounds(int x, int y, int width, int height)
	{
		this.x = x;
		this.y = y;
		this.width = width;
		this.height = height;
	}
	public final void draw(Canvas c, Paint p)
	{
		// Draws only in debug mode, and changes the caller's paint style and colour.
		if (GameUtil.debugDraw == true)
		{
			p.setStyle(Paint.Style.STROKE);
			p.setColor(Color.rgb(255, 0, 0));
			c.drawRect(new Rect(x - width / 2, y - height / 2, 
					x + width / 2, y + height / 2), p);
		}
	}
	public final void update(TreeMap touchPoints)
	{
		if (trackedId == -1)
		{
			tracking = false;
			// The loop has no break, so the last matching entry wins; in TreeMap order that is the
			// highest id inside the box. tracking stays false until the next call.
			for (Iterator it = touchPoints.entrySet().iterator(); 
				it.hasNext(); )
			{
				Map.Entry element = (Map.Entry) it.next();
				final Point p = (Point) element.getValue();
				if (PointAngles.containsPoint(x - (width / 2), 
						y - (height / 2), width, height, p.x, p.y)) 
				{
					trackedId = (Integer) element.getKey();
				}
			}
			return;
		}
		
		tracking = true;
		
		// 按照前面的 id 更新追踪
		Point point = (Point) touchPoints.get(trackedId);
		if (point != null)
		{
			// 追踪的 Point 离开区域
			if (PointAngles.containsPoint(x - (width / 2), 
					y - (height / 2), width, height, point.x, point.y) == false)
			{
				trackedId = -1;
				released = true;
			}
		}
		else
		{
			// 这个 id 对于的 Point 没有被 touchPoint 收录（松手）
			trackedId = -1;
			released = true;
		}
	}
	public final boolean consumeRelease()
	{
		// Returns true only once per release; released is cleared even when tracking is false.
		final boolean result = tracking && released;
		released = false;
		return result;
	}
}
