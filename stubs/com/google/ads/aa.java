// Stand-in for the ad SDK, which no registry serves: only the members the bundled code calls.
package com.google.ads;

final class aa {

	final Object e = new Object();

	static void access$100(aa owner, y request, bo handler) {
	}

	static void access$300(aa owner) {
	}
}
