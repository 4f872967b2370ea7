/*
 * A SurfaceView that copies the shared Bitmaps.screen image to the surface and records touches for
 * the game. surfaceChanged stores the surface size in ScreenState along with offsets that centre
 * the design-size image. drawFrame uses those offsets in mode 0 or stretches the image in mode 1.
 * onTouchEvent maintains the static touchPoints map, keyed by pointer id, for at most two
 * pointers, and onKeyDown passes key presses to KeyInput.
 */
package com.jalnotia.bftool.plugin;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.jalnotia.bftool.GameUtil;
import com.jalnotia.bftool.device.KeyInput;
import com.jalnotia.bftool.device.ScreenState;
import com.jalnotia.bftool.image.Bitmaps;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;

public class CanvasView extends SurfaceView implements SurfaceHolder.Callback 
{
	private String tag = "CanvasView";
	private SurfaceHolder holder = null;
	
	private int offsetX, offsetY;
	
	private Paint paint;
	private PaintFlagsDrawFilter drawFilter;
	
	/**
	 * Keys are pointer ids and values are Points in view coordinates with the offsets not removed;
	 * only ids 0 and 1 remain after each handled event.
	 */
	public static TreeMap touchPoints = new TreeMap();
	private final int maxPointers = 2;
	private ArrayList staleIds = new ArrayList();  // 这里也可以用数组
	
	public CanvasView(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
	}
	public CanvasView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}
	/**
	 * Only this constructor fetches the holder and registers the callbacks. With the other two,
	 * holder stays null and drawFrame does nothing.
	 */
	public CanvasView(Context context)
	{
		super(context);
		GameUtil.log(tag, "构造函数");
		holder = getHolder();
		holder.addCallback(this);
	}
	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height)
	{
		ScreenState.width = width;
		ScreenState.height = height;
		// Centring offsets: for example, a 1280-wide surface with an 800-wide design gives offsetX
		// 240, and a surface smaller than the design gives a negative offset.
		offsetX = (ScreenState.width - ScreenState.designWidth)/2;
		offsetY = (ScreenState.height - ScreenState.designHeight)/2;
		GameUtil.log(tag, format + " " + width + " " + height);
	}
	@Override
	public void surfaceCreated(SurfaceHolder holder) {}
	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {}
	
	
	// -------------------------------------------------------
	// 
	// -------------------------------------------------------
	
	private void removeStalePointers()
	{
		// Ids are collected first and removed afterwards, because removing keys while iterating
		// the entry set would break that iterator.
		staleIds.clear();
		for (Iterator i = touchPoints.entrySet().iterator(); i.hasNext(); )
		{
			Map.Entry element = (Map.Entry) i.next();
			if ((Integer) element.getKey() >= maxPointers)
			{
				staleIds.add(element.getKey());
			}
		}
		for (Iterator i = staleIds.iterator(); i.hasNext(); )
		{
			removePointer((Integer) i.next());
		}
	}
	private static void removePointer(Integer id)
	{
		// 删除所有与该 id 相等的 key
		Iterator it = touchPoints.keySet().iterator();
		// TreeMap keys are unique, so at most one entry is removed.
		while (it.hasNext()) 
		{
			if (((Integer) it.next()).equals(id)) 
			{
				it.remove();
			}
		}
	}
	
	/**
	 * XXX 注意这里 CanvasView 的坐标还没有转换
	 * 但是可以减去 offset{X,Y}
	 * 
	 * */
	@Override
    public synchronized boolean onTouchEvent(MotionEvent event)
	{
		int pointerCount = event.getPointerCount(); //获取触摸点个数
		// Events with more than two pointers are ignored entirely but are still reported as
		// handled.
		if (pointerCount <= maxPointers)     //本游戏最多只支持两点触控
		{
			final int action = event.getAction();     //获取event的动作
			// getAction includes the pointer index, so ACTION_POINTER_DOWN and ACTION_POINTER_UP
			// here match only pointer index 0, and the _2_ constants only index 1.
			switch (action)     //获取事件编码  
			{
			case MotionEvent.ACTION_DOWN:  //第一个点按下事件 
			case MotionEvent.ACTION_POINTER_2_DOWN:
			case MotionEvent.ACTION_POINTER_DOWN: //多点按下事件 
			case MotionEvent.ACTION_MOVE:
				for (int i = 0; i < pointerCount; i++) 
				{
					final int id = event.getPointerId(i);
					// A new id is not added once the map already holds as many entries as there
					// are pointers; ids already present are always refreshed.
					if (touchPoints.size() >= pointerCount 
						&& touchPoints.get(id) == null)
					{
						continue;
					}
					int x = (int) event.getX(i);
					int y = (int) event.getY(i);
					touchPoints.put(id, new Point(x, y));
				}
				break;
				
			case MotionEvent.ACTION_UP: //第一个点离开事件
			case MotionEvent.ACTION_CANCEL:
				touchPoints.clear();
				break;
				
			case MotionEvent.ACTION_POINTER_2_UP:
				if (1 < pointerCount)
				{
					removePointer(event.getPointerId(1));
				}
				break;
				
			case MotionEvent.ACTION_POINTER_UP:
				if (pointerCount > 0)
				{
					removePointer(event.getPointerId(0));
				}
				break;
				
			default:
				GameUtil.log(tag, "     default : " + action);
				break;
			}
			// Runs after every accepted event, so the map never keeps an id of 2 or more.
			removeStalePointers();
		}
		return true;  //返回true ，表示我们发有处理本事件！  
	}

	// -------------------------------------------------------
	// 
	// -------------------------------------------------------
	
	/**
	 * 拷贝图片到屏幕，可以自动判断是否拉伸
	 * 
	 * */
	public final void drawFrame()
	{
		Canvas canvas = holder == null ? null : holder.lockCanvas();
		if (holder != null && canvas != null)
		{
			// The filter and paint are created once and reused, and the paint is reset every
			// frame.
			if (drawFilter == null)
			{
				drawFilter = new PaintFlagsDrawFilter(0, 
						Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
			}
			canvas.setDrawFilter(drawFilter);
			
			if (paint == null)
			{
				paint = new Paint();
			}
			paint.reset();
			paint.setAntiAlias(true);
			paint.setColor(Color.BLACK);
			
			if (Bitmaps.screen != null)
			{
				// Mode 0 draws the image unscaled at the centring offsets and mode 1 stretches it
				// over the whole surface. Any other mode posts the canvas without drawing on it.
				switch (ScreenState.mode)
				{
				case 0:
					canvas.drawBitmap(Bitmaps.screen, offsetX, offsetY, paint);
					break;
					
				case 1:
					GameUtil.frameDrawer.drawScaled(canvas, paint, Bitmaps.screen, 0, 0, 
							ScreenState.width, ScreenState.height);
					break;

				default:
					break;
				}
			}
			
			// Each successful lockCanvas is matched by this post, which must happen before the
			// surface can be locked again.
			holder.unlockCanvasAndPost(canvas);
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		// Every key goes to KeyInput first. Returning false for the volume keys leaves them to the
		// system, and all other keys are consumed.
		KeyInput.instance.press(keyCode);
	    switch (keyCode)
	    {
	    case KeyEvent.KEYCODE_VOLUME_UP:
	        return false;
	 
	    case KeyEvent.KEYCODE_VOLUME_DOWN:
	        return false;
	    }

	    return true;
	}
}
