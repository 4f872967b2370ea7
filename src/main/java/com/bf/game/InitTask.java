package com.bf.game;

import com.jalnotia.bftool.GameUtil;
import com.bf.menu.LoadingCanvas;

final class InitTask implements Runnable {

	   private BFFAActivity activity;
	
	   InitTask(BFFAActivity activity)
	   {
		   this.activity = activity;
	   }
	   
       /**
        * Started from onStart with phase 1, so it ends in modeOne.reset. Other phases load their
        * own mode the same way. busy is cleared only after loading.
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
