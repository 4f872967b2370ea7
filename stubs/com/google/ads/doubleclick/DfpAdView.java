// Stand-in for the ad SDK, which no registry serves: only the members the bundled code calls.
package com.google.ads.doubleclick;

import android.app.Activity;
import android.widget.FrameLayout;

import com.google.ads.AdRequest;
import com.google.ads.AdSize;

// An empty frame: the activity adds its close button to it; no ad is ever loaded or shown.
public class DfpAdView extends FrameLayout {

	public DfpAdView(Activity activity, AdSize size, String adUnitId) {
		super(activity);
	}

	public void loadAd(AdRequest request) {
	}

	public void destroy() {
	}
}
