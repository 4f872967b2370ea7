/*
 * Buffers output in a 4096-byte array and writes it to the stream when the array fills or when a()
 * is called. Tags and lengths go out as varints, and strings as a length followed by their UTF-8
 * bytes. c is the fill position, b the capacity, and d a running count of bytes accepted.
 */
package com.google.ads;

import java.io.IOException;
import java.io.OutputStream;

public final class ak {

	private final byte[] a;
	private final int b;
	private final OutputStream e;
	private int c;
	private int d;

	private ak(OutputStream output, byte[] buffer) {
		this.d = 0;
		this.e = output;
		this.a = buffer;
		c = 0;
		b = buffer.length;
	}

	public static ak a(OutputStream output) {
		return new ak(output, new byte[4096]);
	}

	private void b() throws IOException {
		if (e == null) {
			// Only a flush forced by a full buffer can reach this, because a() skips flushing when
			// there is no stream.
			throw new bq();
		} else {
			e.write(a, 0, c);
			c = 0;
			return;
		}
	}

	// Writes the value as a varint, 7 bits per byte
	private void b(int value) throws IOException {
		while (true) {
			// Example: 300 has bits above the low seven, so 0xAC (0x2C | 0x80) is written first,
			// then 300 >>> 7 = 2 as the last byte. The unsigned shift means a negative value ends
			// after five bytes.
			if ((value & 0xffffff80) == 0) {
				a(value);
				return;
			} else {
				a(value & 0x7f | 0x80);
				value >>>= 7;
			}
		}
	}

	public final void a() throws IOException {
		if (e != null)
			b();
	}

	public final void a(int value) throws IOException {
		byte data = (byte) value;
		if (c == b)
			b();
		a[c++] = data;
		d++;
	}

	public final void a(int fieldNumber, int wireType) throws IOException {
		b(ae.a(fieldNumber, wireType));
	}

	public final void a(int fieldNumber, String value) throws IOException {
		a(fieldNumber, 2);
		byte[] bytes = value.getBytes("UTF-8");
		int pos = 0;
		b(bytes.length);
		int len = bytes.length;
		// If the string fits, it is copied in. Otherwise the rest of the buffer is filled and
		// flushed, then the remainder goes to the buffer start or, if it is larger than a whole
		// buffer, straight to the stream.
		if (b - c >= len) {
			System.arraycopy(bytes, 0, a, c, len);
			c += len;
		} else {
			int chunkSize = b - c;
			System.arraycopy(bytes, 0, a, c, chunkSize);
			pos += chunkSize;
			len -= chunkSize;
			c = b;
			d += chunkSize;
			b();
			if (len <= b) {
				System.arraycopy(bytes, pos, a, 0, len);
				c = len;
			} else {
				e.write(bytes, pos, len);
			}
		}
		d += len;
	}
}
