/*
 * Wraps a BaseStage in a small state machine: 0 is idle, 1 running, 2 finished once BaseStage
 * raises done, and 3 stopped by finish. start plays the throw sound, records the start point and
 * decrements the scene mark, but only from state 0 or 3. reset returns the stage to 0.
 */
package com.bf.sprite;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.jalnotia.bftool.stage.BaseStage;
import com.jalnotia.bftool.stage.loader.ResourceLoader;
import com.bf.game.BFFAActivity;
import com.bf.sound.SoundConstants;
import com.bf.sound.SoundManager;

public final class GameStage extends BaseStage
{
	private int state;

	public GameStage()
	{
		ResourceLoader.load(new int[1]);
		
		counter = 0;
		layer = 1;
		visible = true;
	}

	@Override
	public final void onStart(int delta, int layerBelow)
	{
		switch (state)
		{
		case 0:
		case 3:
			state = 1;
			super.onStart(delta, layerBelow);
			timer = 0;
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

		case 1:
			// The frame that first sees done still draws before isFinished turns true.
			if (done)
			{
				state = 2;
			}
			super.draw(c, p);
			break;

		default:
			break;
		}
	}

	public final boolean isFinished()
	{
		return state == 2;
	}

	public final void finish()
	{
		state = 3;
	}

	public final void start(int targetX, int targetY)
	{
		switch (state)
		{
		case 0:
		case 3:
			SoundManager.INSTANCE.playSound(SoundConstants.SOUND_THROW);
			startX = targetX;
			startY = targetY;
			BFFAActivity.instance.gameScene.decrementMark();
			onStart(0, 1);
			break;

		default:
			break;
		}
	}

	public final void reset()
	{
		state = 0;
		counter = 0;
	}
}
