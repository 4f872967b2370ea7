/*
 * Runnable that resets the shared renderer when run; the activity builds one in its constructor.
 */
package com.bf.game;

import com.jalnotia.bftool.GameUtil;

final class ResetTask implements Runnable {

	private BFFAActivity activity;
	
	ResetTask(BFFAActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public final void run() {
        GameUtil.renderer.reset();
	}
}
