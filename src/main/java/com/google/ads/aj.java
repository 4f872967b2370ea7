/*
 * Holds a running RC4 state. The constructor permutes a 256-byte table from the key, and a() XORs
 * each buffer with the keystream, saving indices b and c so that successive calls continue one
 * stream.
 */
package com.google.ads;

public final class aj {
	private final byte[] a;
	private int b, c;

	// RC4 key scheduling
	public aj(byte[] key) {
		a = new byte[256];
		for (int i = 0; i < 256; i++)
			a[i] = (byte) i;
		for (int i = 0, j = 0; i < 256; i++) {
			// A zero-length key makes i % key.length throw ArithmeticException.
			j = (j + a[i] + key[i % key.length]) & 0xFF;
			byte temp = a[i];
			a[i] = a[j];
			a[j] = temp;
		}
		b = 0;
		c = 0;
	}

	// XORs the data in place with the RC4 keystream
	public final void a(byte[] data) {
		int i = b;
		int j = c;
		for (int l = 0; l < data.length; l++) {
			i = (i + 1) & 0xFF;
			j = (j + a[i]) & 0xFF;
			byte temp = a[i];
			a[i] = a[j];
			a[j] = temp;
			data[l] ^= a[(a[i] + a[j]) & 0xFF];
		}
		b = i;
		c = j;
	}
}
