/*
 * Checks Cipher against a decryption and a signature built here straight from the standard
 * library, so any change to the key split, IV layout or encoding makes it fail.
 */
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Mac;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.junit.Test;

public class CipherTest
{
	@Test
	public void theHolderOfTheKeyDecryptsAndVerifiesTheSummary() throws Exception
	{
		Cipher cipher = new Cipher(null, "https://localhost/report", "shared secret");
		String sealed = cipher.encrypt("3 level 2");

		byte[] digest = MessageDigest.getInstance("SHA-256").digest("shared secret".getBytes(StandardCharsets.UTF_8));
		byte[] message = Base64.getDecoder().decode(sealed);
		javax.crypto.Cipher aes = javax.crypto.Cipher.getInstance("AES/GCM/NoPadding");
		// The first 16 digest bytes are the AES key and the first 12 decoded bytes are the IV; the
		// rest is cipher text with its GCM tag.
		aes.init(javax.crypto.Cipher.DECRYPT_MODE, new SecretKeySpec(digest, 0, 16, "AES"), new GCMParameterSpec(128, message, 0, 12));
		assertEquals("3 level 2", new String(aes.doFinal(message, 12, message.length - 12), StandardCharsets.UTF_8));

		Mac mac = Mac.getInstance("HmacSHA256");
		mac.init(new SecretKeySpec(digest, 16, 16, "HmacSHA256"));
		// The signature covers the Base64 text, not the plain summary, and is keyed by the last 16
		// digest bytes.
		assertArrayEquals(mac.doFinal(sealed.getBytes(StandardCharsets.UTF_8)), cipher.sign(sealed));
		assertFalse(Arrays.equals(new Cipher(null, "", "another key").sign(sealed), cipher.sign(sealed)));
	}
}
