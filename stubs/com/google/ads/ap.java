// Stand-in for the ad SDK, which no registry serves: only the members the bundled code calls.
package com.google.ads;

import java.util.Base64;

final class ap {

	// Standard base64 alphabet with padding; text that is not base64 throws IllegalArgumentException.
	static byte[] a(String data) {
		return Base64.getDecoder().decode(data);
	}
}
