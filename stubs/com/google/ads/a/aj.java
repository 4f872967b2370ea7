// Stand-in for the ad SDK, which no registry serves: only the members the bundled code calls.
package com.google.ads.a;

public final class aj {

	private static final aj b = new aj();

	// an's initializer reads com.google.ads.a.aj.a.a(): a nested class whose static a() gives the shared instance.
	public static final class a {
		public static Object a() {
			return b;
		}
	}
}
