package com.bf.game;

/**
 * Started by the close button after it hides the ad; shows the ad again 30 s later.
 */
final class CloseTask implements Runnable {

	private CloseButtonListener listener;
	
	CloseTask(CloseButtonListener listener)
	{
		this.listener = listener;
	}
	
	@Override
	public final void run() {
		try {
			Thread.sleep(30000L);
		} catch (InterruptedException e) {
		}
		listener.activity.adHandler.sendEmptyMessage(AdVisibilityHandler.SHOW_AD);
	}
}
