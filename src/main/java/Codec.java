import java.util.Base64;

/**
 * Turns bytes into text for the score report.
 */
public class Codec
{
	public static String encode(byte[] bytes)
	{
		return Base64.getEncoder().encodeToString(bytes);
	}//End encode().
}//End class.
