/*
 * Applies show or hide requests to the activity's ad banner on the handler's thread. Codes other
 * than SHOW_AD and HIDE_AD leave the banner unchanged.
 */
package com.bf.game;

import android.os.Handler;
import android.os.Message;
import android.view.View;

final class AdVisibilityHandler extends Handler {

	private BFFAActivity activity;
	
	AdVisibilityHandler(BFFAActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public final void handleMessage(Message msg) {
		switch(msg.what) {
		case AdVisibilityHandler.SHOW_AD:
			activity.adView.setVisibility(View.VISIBLE);
			break;
		case AdVisibilityHandler.HIDE_AD:
			// INVISIBLE hides the banner but keeps its layout space.
			activity.adView.setVisibility(View.INVISIBLE);
			break;
		}
		super.handleMessage(msg);
	}
	
	static final int SHOW_AD = 0;
	static final int HIDE_AD = 1;
}
