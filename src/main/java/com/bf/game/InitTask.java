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
        * Started from onStart with phase 1, so it ends in logoCanvas.reset. Other phases load their
        * own mode the same way. busy is cleared only after loading.
        */
       @Override
       public final void run() {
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
           activity.busy = false;
       }
}
