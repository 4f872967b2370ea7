/*
 * Packs a field number above a 3-bit wire type to form one tag; for example, field 1 with type 2
 * gives 8 | 2 = 10.
 */
package com.google.ads;

public final class ae {

	private static int a = 11;
	private static int b = 12;
	private static int c = 16;
	private static int d = 26;

	static int a(int fieldNumber, int wireType) {
		return fieldNumber << 3 | wireType;
	}
}
