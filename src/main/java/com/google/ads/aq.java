/*
 * Unchecked argument exception, created with or without a message.
 */
package com.google.ads;

public final class aq extends IllegalArgumentException {

	public aq() {
	}

	public aq(String message) {
		super(message);
	}
}
