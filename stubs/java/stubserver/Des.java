/*
 * Stand-in server for the app's servers (dispatcher, IM, HTTP API, media, Netty push): the DES
 * encoding of the IM protocol (login verify, account ids and passwords, phone numbers), the same
 * as the client's net.calnovan.DES: DES/CBC/PKCS5Padding, the first 8 bytes of the key, IV 1..8,
 * Base64 text.
 */
package stubserver;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

final class Des {

	private static final byte[] IV = { 1, 2, 3, 4, 5, 6, 7, 8 };

	private final byte[] key = new byte[8];

	Des(String key) {
		byte[] given = key.getBytes(StandardCharsets.UTF_8);
		System.arraycopy(given, 0, this.key, 0, Math.min(8, given.length));
	}

	String encrypt(String text) {
		try {
			return Base64.getEncoder().encodeToString(cipher(Cipher.ENCRYPT_MODE).doFinal(text.getBytes(StandardCharsets.UTF_8)));
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	/** The plain text, or null when the value is not in this encoding. */
	String decrypt(String text) {
		if (text == null || text.trim().isEmpty()) {
			return null;
		}
		try {
			byte[] raw = Base64.getMimeDecoder().decode(text.trim());
			return new String(cipher(Cipher.DECRYPT_MODE).doFinal(raw), StandardCharsets.UTF_8);
		} catch (Exception e) {
			return null;
		}
	}

	private Cipher cipher(int mode) throws Exception {
		Cipher c = Cipher.getInstance("DES/CBC/PKCS5Padding");
		c.init(mode, new SecretKeySpec(key, "DES"), new IvParameterSpec(IV));
		return c;
	}
}
