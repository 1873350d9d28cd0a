/**
 * The shared parser flag and the fraction arithmetic that the exercises use.
 */
public class ParserFlags
{
	public static int once = 0;

	public static Fraction add(Fraction a, Fraction b)
	{
		return reduced(a.getNumerator() * b.getDenominator() + b.getNumerator() * a.getDenominator(), a.getDenominator() * b.getDenominator());
	}//End add().

	public static Fraction subtract(Fraction a, Fraction b)
	{
		return reduced(a.getNumerator() * b.getDenominator() - b.getNumerator() * a.getDenominator(), a.getDenominator() * b.getDenominator());
	}//End subtract().

	public static Fraction multiply(Fraction a, Fraction b)
	{
		return reduced(a.getNumerator() * b.getNumerator(), a.getDenominator() * b.getDenominator());
	}//End multiply().

	public static Fraction divide(Fraction a, Fraction b)
	{
		return reduced(a.getNumerator() * b.getDenominator(), a.getDenominator() * b.getNumerator());
	}//End divide().

	/** True when a is a multiple of b. */
	public static boolean isDivisible(int a, int b)
	{
		return a % b == 0;
	}//End isDivisible().

	public static int leastCommonMultiple(int a, int b)
	{
		return (int) Math.abs((long) a * b / Fraction.gcd(a, b));
	}//End leastCommonMultiple().

	private static Fraction reduced(long numerator, long denominator)
	{
		Fraction f = new Fraction(numerator, denominator);
		f.reduce();
		return f;
	}//End reduced().
}//End class.
