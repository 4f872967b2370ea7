// Stand-in for the ad SDK, which no registry serves: only the members the bundled code calls.
package com.google.ads;

public final class AdSize {

	public static final AdSize BANNER = new AdSize();

	private AdSize() {
	}
}
