/*
 * Starts background threads. One starts for an Activity. Another starts when default shared
 * preferences lack "drt" or "drt_ts", or when the timestamp is older than timeLimit milliseconds.
 */
package com.google.ads;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import java.util.Date;

public final class an {

	private static final com.google.ads.a.aj a;

	public static void a(Activity activity) {
		(new Thread(new bp(activity, (byte) 0))).start();
	}

	public static boolean a(Context context, long timeLimit) {
		Context appContext = context.getApplicationContext();
		SharedPreferences prefs = PreferenceManager
				.getDefaultSharedPreferences(appContext);
		boolean isFresh = prefs.contains("drt")
				&& prefs.contains("drt_ts")
				&& prefs.getLong("drt_ts", 0L) >= (new Date().getTime()) - timeLimit;
		boolean stale = !isFresh;
		if (stale) {
			(new Thread(new br(context))).start();
		}
		return stale;
	}

	static {
		a = (com.google.ads.a.aj) com.google.ads.a.aj.a.a();
	}
}
