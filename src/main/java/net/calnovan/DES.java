package net.calnovan;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * The DES encoding of the IM protocol (login verify, account ids, phone numbers): DES/CBC with
 * PKCS5 padding, the first 8 bytes of the key as key, IV 1..8, sent as Base64 text. The
 * stand-in server decodes it the same way.
 */
public class DES {

	/**
	 * Must match the IV the server decodes with.
	 */
	private static final byte[] IV = { 1, 2, 3, 4, 5, 6, 7, 8 };

	public static String encryptDES(String encryptString, String encryptKey) throws Exception {
		Cipher cipher = cipher(Cipher.ENCRYPT_MODE, encryptKey);
		// UTF-8 is used on both sides, so non-ASCII text survives the round trip.
		return Base64.encode(cipher.doFinal(encryptString.getBytes("UTF-8")));
	}

	public static String decryptDES(String decryptString, String decryptKey) throws Exception {
		Cipher cipher = cipher(Cipher.DECRYPT_MODE, decryptKey);
		// A wrong key or damaged text makes doFinal throw, usually with a padding error.
		return new String(cipher.doFinal(Base64.decode(decryptString)), "UTF-8");
	}

	private static Cipher cipher(int mode, String key) throws Exception {
		byte[] keyBytes = new byte[8];
		byte[] given = key.getBytes("UTF-8");
		// A key shorter than 8 bytes is padded with zero bytes; a longer key contributes only its
		// first 8 bytes.
		System.arraycopy(given, 0, keyBytes, 0, Math.min(8, given.length));
		Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
		cipher.init(mode, new SecretKeySpec(keyBytes, "DES"), new IvParameterSpec(IV));
		return cipher;
	}
}
