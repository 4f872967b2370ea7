/*
 * Callback that receives a key and a value, both as byte arrays.
 */
package com.google.ads;

interface al {
	public abstract void a(byte[] key, byte[] value);
}
