package com.google.ads;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.junit.Test;

/** The bundled ad helpers that work on bytes: aj (RC4), ak (tag/string writer), ao (AES/CBC). */
public class AdCodecTest {

	private static final byte[] KEY = "0123456789abcdef".getBytes(StandardCharsets.US_ASCII);
	private static final byte[] IV = "fedcba9876543210".getBytes(StandardCharsets.US_ASCII);

	private static String hex(byte[] bytes) {
		StringBuilder sb = new StringBuilder();
		for (byte b : bytes)
			sb.append(String.format("%02x", b & 0xFF));
		return sb.toString();
	}

	// IV followed by AES/CBC/PKCS5 ciphertext, base64 encoded: the form ao decrypts.
	private static String encrypt(byte[] key, byte[] plain) throws Exception {
		Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
		cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"), new IvParameterSpec(IV));
		byte[] encrypted = cipher.doFinal(plain);
		byte[] data = Arrays.copyOf(IV, IV.length + encrypted.length);
		System.arraycopy(encrypted, 0, data, IV.length, encrypted.length);
		return Base64.getEncoder().encodeToString(data);
	}

	@Test
	public void rc4KeyStreamMatchesKnownVectorAndContinuesAcrossCalls() {
		byte[] data = "Plaintext".getBytes(StandardCharsets.US_ASCII);
		new aj("Key".getBytes(StandardCharsets.US_ASCII)).a(data);
		assertEquals("bbf316e8d940af0ad3", hex(data));

		// Split over two calls, the keystream goes on where it stopped.
		byte[] head = "Plain".getBytes(StandardCharsets.US_ASCII);
		byte[] tail = "text".getBytes(StandardCharsets.US_ASCII);
		aj rc4 = new aj("Key".getBytes(StandardCharsets.US_ASCII));
		rc4.a(head);
		rc4.a(tail);
		assertEquals("bbf316e8d940af0ad3", hex(head) + hex(tail));

		// The same key applied again restores the plaintext.
		new aj("Key".getBytes(StandardCharsets.US_ASCII)).a(data);
		assertEquals("Plaintext", new String(data, StandardCharsets.US_ASCII));
	}

	@Test
	public void writerEncodesTaggedStrings() throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ak writer = ak.a(out);
		writer.a(1, "testing");
		writer.a();
		assertEquals("0a0774657374696e67", hex(out.toByteArray()));

		// A string longer than the 4096-byte buffer: tag 0x12, varint length 5000 (88 27), then
		// every byte in order.
		byte[] big = new byte[5000];
		for (int i = 0; i < big.length; i++)
			big[i] = (byte) ('a' + i % 26);
		out.reset();
		writer = ak.a(out);
		writer.a(2, new String(big, StandardCharsets.US_ASCII));
		writer.a();
		byte[] written = out.toByteArray();
		assertEquals(3 + big.length, written.length);
		assertEquals("128827", hex(Arrays.copyOf(written, 3)));
		assertArrayEquals(big, Arrays.copyOfRange(written, 3, written.length));
	}

	@Test
	public void aesDecryptsBase64IvAndCiphertext() throws Exception {
		byte[] plain = "drt payload, longer than one AES block".getBytes(StandardCharsets.UTF_8);
		assertArrayEquals(plain, ao.a(KEY, encrypt(KEY, plain)));
	}

	@Test
	public void aesFailuresSurfaceAsBt() throws Exception {
		String good = encrypt(KEY, "secret".getBytes(StandardCharsets.UTF_8));
		// Key of the wrong length.
		assertThrows(bt.class, () -> ao.a(Arrays.copyOf(KEY, 15), good));
		// Only an IV, no ciphertext.
		assertThrows(bt.class, () -> ao.a(KEY, Base64.getEncoder().encodeToString(IV)));
		// Garbage: an IV followed by 15 bytes, not a whole AES block.
		String garbage = Base64.getEncoder().encodeToString(
				"garbage that is not ciphertext!".getBytes(StandardCharsets.US_ASCII));
		bt e = assertThrows(bt.class, () -> ao.a(KEY, garbage));
		assertTrue(e.getCause() instanceof IllegalBlockSizeException);
		// The wrong key: the padding does not check out.
		byte[] otherKey = "abcdef0123456789".getBytes(StandardCharsets.US_ASCII);
		e = assertThrows(bt.class, () -> ao.a(otherKey, good));
		assertTrue(e.getCause() instanceof BadPaddingException);
	}
}
