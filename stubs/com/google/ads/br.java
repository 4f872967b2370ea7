// Stand-in for the ad SDK, which no registry serves: only the members the bundled code calls.
package com.google.ads;

import android.content.Context;
import android.preference.PreferenceManager;

// The refresh an.a starts: with no ad server to ask, it only records the time of the refresh.
final class br implements Runnable {

	private final Context a;

	br(Context context) {
		a = context.getApplicationContext();
	}

	@Override
	public final void run() {
		PreferenceManager.getDefaultSharedPreferences(a).edit()
				.putString("drt", "")
				.putLong("drt_ts", System.currentTimeMillis())
				.commit();
	}
}
