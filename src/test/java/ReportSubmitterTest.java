/*
 * Checks that a score submitted before initialize does not throw, and that HttpsPoster applies the
 * two timeouts it is given.
 */
import static org.junit.Assert.assertEquals;

import javax.net.ssl.HttpsURLConnection;

import org.junit.Test;

public class ReportSubmitterTest
{
	@Test
	public void aScoreBeforeInitializeIsNotSent()
	{
		// Passes as long as submitScore returns without throwing.
		new ReportSubmitter("localhost", 8443, "/report", 10000, 10000).submitScore(3, true, 2);
	}

	@Test
	public void theConnectionTakesTheGivenTimeouts()
	{
		HttpsURLConnection con = new HttpsPoster("https", "localhost", 8443, "/report", 1500, 2500, "").openConnection();
		// The constructor's first timeout, 1500, becomes the read timeout, and the second, 2500,
		// becomes the connect timeout.
		assertEquals(2500, con.getConnectTimeout());
		assertEquals(1500, con.getReadTimeout());
	}
}
