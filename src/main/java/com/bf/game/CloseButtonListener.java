/*
 * On a click of the view with id 123, posts HIDE_AD to the activity's handler and starts a
 * CloseTask on a new thread. Any other id does nothing.
 */
package com.bf.game;

import android.os.Message;
import android.view.View;

	final class CloseButtonListener implements View.OnClickListener {

		final BFFAActivity activity;
		
		CloseButtonListener(BFFAActivity activity)
		{
			this.activity = activity;
		}
		
		@Override
		public final void onClick(View v) {
			switch (v.getId()) {
			case 123:
				Message message = new Message();
				message.what = AdVisibilityHandler.HIDE_AD;
				activity.adHandler.sendMessage(message);
				new Thread(new CloseTask(this)).start();
				break;

			default:
				break;
			}
		}
		
	};
