/**
 * A fraction of two ints, used for the questions and answers of FractionQuestion.
 */
public class SimpleFraction
{
	private int numerator;
	private int denominator;

	public SimpleFraction(int numerator, int denominator)
	{
		this.numerator = numerator;
		this.denominator = denominator;
	}//End constructor().

	/**
	 * Reads an answer such as 3/4, -2 or 5.
	 * 
	 * @throws NumberFormatException if the text is not a fraction or a whole number.
	 */
	public SimpleFraction(String text)
	{
		Fraction parsed = new Fraction(text);
		numerator = (int) parsed.getNumerator();
		denominator = (int) parsed.getDenominator();
	}//End constructor().

	public int getNumerator()
	{
		return numerator;
	}//End getNumerator().

	public int getDenominator()
	{
		return denominator;
	}//End getDenominator().

	public boolean isValid()
	{
		return denominator != 0;
	}//End isValid().

	public boolean isReduced()
	{
		return Fraction.gcd(numerator, denominator) == 1;
	}//End isReduced().

	/**
	 * Puts the fraction in lowest terms with the sign on the numerator.
	 */
	public void reduce()
	{
		Fraction f = new Fraction(numerator, denominator);
		f.reduce();
		numerator = (int) f.getNumerator();
		denominator = (int) f.getDenominator();
	}//End reduce().

	public double toDouble()
	{
		return (double) numerator / denominator;
	}//End toDouble().

	public String toString()
	{
		return new Fraction(numerator, denominator).toString();
	}//End toString().
}//End class.
