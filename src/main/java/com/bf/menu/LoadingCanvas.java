/*
 * Shows a loading screen whose bar eases toward a target while BFFAActivity reports busy, then
 * switches to the screen chosen by the static phase. update raises the target over time while
 * loading, snaps it to maxProgress once not busy, and moves the shown value toward it. draw clips
 * the bar image and places a marker and a number from the shown value. phase must be set elsewhere
 * before loading ends, or no switch happens.
 */
package com.bf.menu;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.jalnotia.bftool.GameUtil;
import com.jalnotia.bftool.image.Bitmaps;
import com.jalnotia.bftool.screen.ScreenState;
import com.jalnotia.bftool.view.SpriteDrawer;
import com.bf.game.BFFAActivity;

import java.util.ArrayList;

public final class LoadingCanvas extends ScreenState {

	private int progress;
	private int maxProgress;
	private long now;
	private long lastTime;
	private int interval;
	private String canvasName="LoadingCanvas";
	private int[] stageIds={0,1,2,3,4,122,121};
	private int[] imageIds={5};
	private ArrayList stageList=new ArrayList();
	private ArrayList imageList=new ArrayList();
	public static int phase=0;// screen shown when loading ends: 1-logoCanvas;2-gameMenuCanvas;3-gameScene

	private int shownProgress;

	private void loadImageIds(){
		this.stageList.clear();
		this.imageList.clear();
		for(int id:stageIds)
			this.stageList.add(new Integer(id));
		for(int id:imageIds)
			this.imageList.add(new Integer(id));
		Bitmaps.load(stageList,imageList);
	}

	public LoadingCanvas(){
		this.shownProgress=0;
		this.progress=0;
		this.maxProgress=100;
		this.interval=1500;
		// Loads every id that draw fetches: 0 to 4, 121 and 122 as stage ids and 5 as an image id.
		this.loadImageIds();
		phase=0;
	}
	
	@Override
	public final void show() {
		this.shownProgress=0;
		this.progress=0;
		super.show();
	}

	@Override
	public final void handleInput() {
	}

	@Override
	public final void draw(Canvas c,Paint p) {
		SpriteDrawer.draw(c,p,Bitmaps.get(5),screenWidth/2,screenHeight/2,0);
		SpriteDrawer.draw(c,p,Bitmaps.get(122),406,337,0);
		SpriteDrawer.draw(c,p,Bitmaps.get(121),397,357,0);
		// The save and restore pair limits the clip to the bar image, so later sprites draw
		// unclipped.
		c.save();
		// only the part of the bar up to the shown progress is visible
		c.clipRect(182,342,shownProgress*426/maxProgress+182,371);
		SpriteDrawer.draw(c,p,Bitmaps.get(2),395,357,0);
		c.restore();
		// The marker follows the bar's right edge; at a shown value of 50 its x is 50*426/100+204
		// = 417.
		SpriteDrawer.draw(c,p,Bitmaps.get(3),shownProgress*426/maxProgress+204,304,0);
		SpriteDrawer.draw(c,p,Bitmaps.get(4),82,207,5);
		SpriteDrawer.draw(c,p,Bitmaps.get(1),692,426,3);
		GameUtil.frameDrawer.drawNumber(c,p,Bitmaps.get(0),shownProgress,690,426,0,4);
	}

	@Override
	public final void update() {
		if(!BFFAActivity.instance.busy){
			// True only once the shown value has caught up after busy clears; phase 0 or any other
			// unlisted value leaves this screen in place.
			if(this.shownProgress==this.maxProgress){
				switch(phase){
				case 1:
					BFFAActivity.instance.logoCanvas.show();
					break;
				case 2:
					BFFAActivity.instance.gameMenuCanvas.show();
					break;
				case 3:
					BFFAActivity.instance.gameScene.show();
					break;
				default:
					break;
				}
			}
		}

		// while still loading, the target grows in random steps up to maxProgress-10
		if(!BFFAActivity.instance.busy){
			this.progress=this.maxProgress;
		}
		else if(this.progress<=(this.maxProgress-10)){
			this.now=System.currentTimeMillis();
			// lastTime starts at 0, so the first busy update steps at once, and after that one
			// step per 1500 ms.
			if((this.now-this.lastTime)>=this.interval){
				this.lastTime=this.now;
				this.progress+=GameUtil.randomInt(2)+9;
			}
		}
		if(this.shownProgress<this.progress){
		    // Steps of 5 are taken only while the gap is at least 5, so shownProgress lands exactly on
		    // maxProgress. For example, from 92 to 100 it goes 97, 98, 99, 100.
		    if(((this.progress-this.shownProgress)>=5)&&(this.progress==this.maxProgress)){
		        this.shownProgress+=5;
		    }
		    else
		        this.shownProgress++;
		}
	}

	@Override
	public final void hide() {
	}
	
}
