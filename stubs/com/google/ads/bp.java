// Stand-in for the ad SDK, which no registry serves: only the members the bundled code calls.
package com.google.ads;

import android.app.Activity;

final class bp implements Runnable {

	bp(Activity activity, byte unused) {
	}

	@Override
	public final void run() {
	}
}
