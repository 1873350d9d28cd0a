import java.applet.Applet;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Arrays;

import javax.crypto.Mac;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Encrypts and signs the score summary with keys made from the key string that the applet is
 * given: AES-GCM with the first half of SHA-256(key) and a random 12-byte IV, text = Base64(IV
 * and cipher text); the signature is HMAC-SHA256 with the second half.
 */
public class Cipher
{
	private SecretKeySpec encryptionKey;
	private SecretKeySpec signingKey;
	private SecureRandom random = new SecureRandom();

	public Cipher(Applet applet, String url, String key)
	{
		try
		{
			byte[] digest = MessageDigest.getInstance("SHA-256").digest(key.getBytes(StandardCharsets.UTF_8));
			encryptionKey = new SecretKeySpec(Arrays.copyOfRange(digest, 0, 16), "AES");
			signingKey = new SecretKeySpec(Arrays.copyOfRange(digest, 16, 32), "HmacSHA256");
		}
		catch (GeneralSecurityException e)
		{
			throw new IllegalStateException(e);
		}
	}//End constructor().

	public String encrypt(String text)
	{
		try
		{
			byte[] iv = new byte[12];
			random.nextBytes(iv);
			javax.crypto.Cipher aes = javax.crypto.Cipher.getInstance("AES/GCM/NoPadding");
			aes.init(javax.crypto.Cipher.ENCRYPT_MODE, encryptionKey, new GCMParameterSpec(128, iv));
			byte[] sealed = aes.doFinal(text.getBytes(StandardCharsets.UTF_8));
			byte[] message = Arrays.copyOf(iv, iv.length + sealed.length);
			System.arraycopy(sealed, 0, message, iv.length, sealed.length);
			return Codec.encode(message);
		}
		catch (GeneralSecurityException e)
		{
			throw new IllegalStateException(e);
		}
	}//End encrypt().

	public byte[] sign(String text)
	{
		try
		{
			Mac mac = Mac.getInstance("HmacSHA256");
			mac.init(signingKey);
			return mac.doFinal(text.getBytes(StandardCharsets.UTF_8));
		}
		catch (GeneralSecurityException e)
		{
			throw new IllegalStateException(e);
		}
	}//End sign().
}//End class.
