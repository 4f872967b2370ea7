/*
 * Worker started by startModeTwo. It frees every screen's resources and the renderer, then loads
 * the screen chosen by LoadingCanvas.phase.
 */
package com.bf.game;

import com.jalnotia.bftool.GameUtil;
import com.bf.menu.LoadingCanvas;

final class ModeTwoTask implements Runnable {

	private BFFAActivity activity;
	
	ModeTwoTask(BFFAActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public final void run() {
		int phase = LoadingCanvas.phase;
        GameUtil.renderer.clear();
        activity.logoCanvas.release();
        activity.gameMenuCanvas.unloadItems();
        activity.gameScene.releaseResources();
        // With phase 2 set by startModeTwo, this ends in gameMenuCanvas.loadItems before busy is
        // cleared.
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
        activity.busy = false;
	}
}
