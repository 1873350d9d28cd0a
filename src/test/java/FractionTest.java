/*
 * Exercises fraction arithmetic and the divisibility helpers on ParserFlags, the reading of answer
 * strings into Fraction and SimpleFraction, and how MixedNumber is displayed and judged. Results
 * are compared as text, so the tests also fix the printed form: reduced, with the sign on the
 * numerator and a denominator of 1 left out.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class FractionTest
{
	@Test
	public void arithmeticGivesReducedFractionsWithTheSignOnTheNumerator()
	{
		assertEquals("5/6", ParserFlags.add(new Fraction(1, 2), new Fraction(1, 3)).toString());
		assertEquals("-1/6", ParserFlags.subtract(new Fraction(1, 3), new Fraction(1, 2)).toString());
		assertEquals("1", ParserFlags.multiply(new Fraction(2, 3), new Fraction(3, 2)).toString());
		// 3/4 divided by 1/-2 is 3/4 times -2/1, which is -6/4, reduced to -3/2 with the sign
		// moved from the divisor's denominator to the numerator.
		assertEquals("-3/2", ParserFlags.divide(new Fraction(3, 4), new Fraction(1, -2)).toString());
		assertEquals(12, ParserFlags.leastCommonMultiple(4, 6));
		// isDivisible(a, b) holds when b divides a, so -12 and 4 pass while 4 and 12 do not; a
		// negative dividend is allowed.
		assertTrue(ParserFlags.isDivisible(-12, 4));
		assertFalse(ParserFlags.isDivisible(4, 12));
	}

	@Test
	public void answersAreReadAsFractionsOrWholeNumbers()
	{
		Fraction whole = new Fraction("-2");
		assertEquals(-2, whole.getNumerator());
		assertEquals(1, whole.getDenominator());
		assertEquals(0.75, new Fraction("3/4").value(), 0);
		// A zero denominator does not throw here; it is reported through isValid instead.
		assertFalse(new Fraction("3/0").isValid());

		SimpleFraction answer = new SimpleFraction("6/8");
		assertFalse(answer.isReduced());
		answer.reduce();
		assertEquals("3/4", answer.toString());
		assertTrue(answer.isReduced());

		// Only whole numbers or a single slash between two integers are read, so a decimal point
		// or a second slash throws NumberFormatException.
		assertThrows(NumberFormatException.class, () -> new Fraction("1.5"));
		assertThrows(NumberFormatException.class, () -> new SimpleFraction("1/2/3"));
	}

	@Test
	public void mixedNumbersAreShownAndJudgedAsMixedOrImproper()
	{
		MixedNumber number = new MixedNumber(1, new Fraction(2, 4));
		assertFalse(number.isReduced());
		assertEquals("1 2/4", number.toMixedString(false));
		assertEquals("1 1/2", number.toMixedString(true));
		assertEquals("6/4", number.toImproperString(false));
		// As improper, 1 2/4 is (1*4+2)/4 = 6/4, and reduced it is 3/2.
		assertEquals("3/2", number.toImproperString(true));

		// An improper fraction answer must be in lowest terms and have the same value
		assertTrue(number.isEquivalent(new MixedNumber(new Fraction(3, 2)), true, false, true));
		assertFalse(number.isEquivalent(new MixedNumber(new Fraction(6, 4)), true, false, true));
		assertFalse(number.isEquivalent(new MixedNumber(new Fraction(5, 2)), true, false, true));

		// A mixed number answer must also have a fraction part below one
		assertTrue(number.isEquivalent(new MixedNumber(1, new Fraction(1, 2)), true, true, true));
		// 0 3/2 has the right value, but its fraction part is not below one.
		assertFalse(number.isEquivalent(new MixedNumber(0, new Fraction(3, 2)), true, true, true));
	}
}
