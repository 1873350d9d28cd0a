/*
 * Fixes the text of number formatting: fixed decimals, exponent form for large values, exponent
 * strings rewritten as plain decimals, and comma grouping of integers, negatives included.
 */
import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class NumberFormatterTest
{
	@Test
	public void formatsDecimalsAndExponents()
	{
		// 12345.678 with 3 becomes exponent form with three digits after the point, while 2 stays
		// plain as 2.000.
		assertEquals("1.235E4", NumberFormatter.formatNumber(12345.678, 3));
		assertEquals("2.000", NumberFormatter.formatNumber(2, 3));
		assertEquals("3", NumberFormatter.roundToDecimals(2.6, 0));
		assertEquals("1.500", NumberFormatter.roundToDecimals(1.5, 3));
		// The exponent moves the decimal point, so 12.5E-1 becomes 1.25.
		assertEquals("1.25", NumberFormatter.expandExponent("12.5E-1"));
		assertEquals("1.2345", NumberFormatter.expandExponent("123.45E-2"));
		assertEquals("-1500", NumberFormatter.expandExponent("-1.5E3"));
	}

	@Test
	public void groupsDigitsInThrees()
	{
		assertEquals("1,234,567", NumberFormatter.formatWithGrouping(1234567));
		assertEquals("-123,456", NumberFormatter.formatWithGrouping(-123456));
	}
}
