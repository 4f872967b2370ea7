/*
 * Decrypts a string with a 16-byte AES key in CBC mode with PKCS5 padding. ap.a turns the string
 * into bytes whose first 16 are the IV and whose remainder is the ciphertext. A wrong key length,
 * a decoded input of 16 bytes or fewer, or any of the caught cipher errors surfaces as bt, which
 * wraps the cause when there is one.
 */
package com.google.ads;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public final class ao {

	public static byte[] a(byte[] key, String data) throws bt {
		if (key.length != 16) {
			throw new bt();
		}
		try {
			byte[] decodedData = ap.a(data);
			// Example: 48 decoded bytes split into a 16-byte IV and 32 bytes of ciphertext, while
			// exactly 16 bytes is rejected because nothing would be left to decrypt.
			if (decodedData.length <= 16) {
				throw new bt();
			}
			ByteBuffer buffer = ByteBuffer.allocate(decodedData.length);
			buffer.put(decodedData);
			((Buffer) buffer).flip();
			byte[] iv = new byte[16];
			byte[] encryptedData = new byte[decodedData.length - iv.length];
			buffer.get(iv);
			buffer.get(encryptedData);
			SecretKeySpec keySpec = new SecretKeySpec(key, "AES");
			Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
			// Mode 2 is Cipher.DECRYPT_MODE.
			cipher.init(2, keySpec, new IvParameterSpec(iv));
			byte[] decryptedData = cipher.doFinal(encryptedData);
			return decryptedData;
		} catch (NoSuchAlgorithmException e) {
			throw new bt(e);
		} catch (InvalidKeyException e) {
			throw new bt(e);
		} catch (IllegalBlockSizeException e) {
			throw new bt(e);
		} catch (NoSuchPaddingException e) {
			throw new bt(e);
		} catch (BadPaddingException e) {
			throw new bt(e);
		} catch (InvalidAlgorithmParameterException e) {
			throw new bt(e);
		}
	}
}
