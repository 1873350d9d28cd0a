/**
 * A fraction of two longs, kept as it is given until reduce() is called.
 */
public class Fraction
{
	private long numerator;
	private long denominator;

	public Fraction(long numerator, long denominator)
	{
		this.numerator = numerator;
		this.denominator = denominator;
	}//End constructor().

	/**
	 * Reads an answer such as 3/4, -2 or 5.
	 * 
	 * @throws NumberFormatException if the text is not a fraction or a whole number.
	 */
	public Fraction(String text)
	{
		int bar = text.indexOf('/');
		if (bar == -1)
		{
			numerator = Long.parseLong(text);
			denominator = 1;
		}
		else
		{
			numerator = Long.parseLong(text.substring(0, bar));
			denominator = Long.parseLong(text.substring(bar + 1));
		}
	}//End constructor().

	public long getNumerator()
	{
		return numerator;
	}//End getNumerator().

	public long getDenominator()
	{
		return denominator;
	}//End getDenominator().

	public double value()
	{
		return (double) numerator / denominator;
	}//End value().

	public boolean isValid()
	{
		return denominator != 0;
	}//End isValid().

	/**
	 * Puts the fraction in lowest terms with the sign on the numerator.
	 */
	public void reduce()
	{
		long divisor = gcd(numerator, denominator);
		if (divisor != 0)
		{
			numerator /= divisor;
			denominator /= divisor;
		}
		if (denominator < 0)
		{
			numerator = -numerator;
			denominator = -denominator;
		}
	}//End reduce().

	public String toString()
	{
		return denominator == 1 ? "" + numerator : numerator + "/" + denominator;
	}//End toString().

	public static SimpleFraction toSimpleFraction(Fraction f)
	{
		return new SimpleFraction((int) f.numerator, (int) f.denominator);
	}//End toSimpleFraction().

	/**
	 * The greatest common divisor of the two numbers' magnitudes.
	 */
	static long gcd(long a, long b)
	{
		return b == 0 ? Math.abs(a) : gcd(b, a % b);
	}//End gcd().
}//End class.
