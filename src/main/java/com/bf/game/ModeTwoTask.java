package com.bf.game;

import com.jalnotia.bftool.GameUtil;
import com.bf.menu.LoadingCanvas;

final class ModeTwoTask implements Runnable {

	private BFFAActivity activity;
	
	ModeTwoTask(BFFAActivity activity)
	{
		this.activity = activity;
	}
	
	/**
	 * Same body as ModeThreeTask, so the phase decides what loads. startModeTwo sets phase 2, so
	 * loadItems runs.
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
