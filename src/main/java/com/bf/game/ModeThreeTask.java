/*
 * Worker started by startModeThree. It clears the renderer, releases the logo, menu items and
 * scene resources, then loads the screen named by LoadingCanvas.phase.
 */
package com.bf.game;

import com.jalnotia.bftool.GameUtil;
import com.bf.menu.LoadingCanvas;

final class ModeThreeTask implements Runnable {

	private BFFAActivity activity;
	
	ModeThreeTask(BFFAActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public final void run() {
		// The phase is read once, before any release, and that value picks the branch below.
		int phase = LoadingCanvas.phase;
        GameUtil.renderer.clear();
        activity.logoCanvas.release();
        activity.gameMenuCanvas.unloadItems();
        activity.gameScene.releaseResources();
        switch (phase) {
		case 1:
			activity.logoCanvas.reset();
			break;
		case 2:
			activity.gameMenuCanvas.loadItems();
			break;
		case 3:
			activity.gameScene.resetLevel();
			break;

		default:
			break;
		}
        // busy goes false only after loading. An unknown phase still releases everything and loads
        // nothing.
        activity.busy = false;
	}
}
