package com.bf.game;

import com.jalnotia.bftool.GameUtil;
import com.bf.menu.LoadingCanvas;

final class ModeThreeTask implements Runnable {

	private BFFAActivity activity;
	
	ModeThreeTask(BFFAActivity activity)
	{
		this.activity = activity;
	}
	
	/**
	 * Releases all modes, then loads only the one for the phase read at start. An unknown phase
	 * only releases. Clears busy last.
	 */
	@Override
	public final void run() {
		int phase = LoadingCanvas.phase;
        GameUtil.renderer.clear();
        activity.modeOne.release();
        activity.modeTwo.saveItems();
        activity.modeThree.releaseResources();
        switch (phase) {
		case 1:
			activity.modeOne.reset();
			break;
		case 2:
			activity.modeTwo.loadItems();
			break;
		case 3:
			activity.modeThree.resetLevel();
			break;

		default:
			break;
		}
        activity.busy = false;
	}
}
