import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/**
 * The classes whose hidden string tables are blank load and do their work.
 */
public class BlankTablesTest
{
	@Test(timeout = 10000)
	public void classesWithBlankTablesLoadAndWork()
	{
		assertEquals(120.0, MathUtil.factorial(5.5), 0);
		int code = ProblemClassifier.categoryCode("3 - 4");
		assertTrue(code >= 104 && code <= 109);
		assertFalse(HttpsPoster.isReservedName("player"));
	}
}
