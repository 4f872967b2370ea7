/*
 * Runnable that calls aa.access$100 with its request and handler, then calls aa.access$300 while
 * holding the lock on the owner's e.
 */
package com.google.ads;

final class ar implements Runnable {

	private aa c;
	private y a;
	private bo b;

	ar(aa owner, y request, bo handler) {
		this.c = owner;
		this.a = request;
		this.b = handler;
	}

	@Override
	public final void run() {
		aa.access$100(c, a, b);
		synchronized (c.e) {
			aa.access$300(c);
		}
	}
}
