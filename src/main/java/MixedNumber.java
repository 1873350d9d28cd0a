/**
 * A whole number and a fraction part, such as 2 3/4, shown as a mixed number or as an
 * improper fraction.
 */
public class MixedNumber
{
	private long whole;
	private Fraction part;

	/** Splits an improper fraction into its whole number and the rest. */
	public MixedNumber(Fraction improper)
	{
		whole = improper.getNumerator() / improper.getDenominator();
		part = new Fraction(improper.getNumerator() % improper.getDenominator(), improper.getDenominator());
	}//End constructor().

	public MixedNumber(int whole, Fraction part)
	{
		this.whole = whole;
		this.part = part;
	}//End constructor().

	private Fraction improper()
	{
		return new Fraction(whole * part.getDenominator() + part.getNumerator(), part.getDenominator());
	}//End improper().

	/** True when the fraction part is in lowest terms. */
	public boolean isReduced()
	{
		return Fraction.gcd(part.getNumerator(), part.getDenominator()) == 1;
	}//End isReduced().

	/** Writes it as a whole number and a fraction, in lowest terms if reduced. */
	public String toMixedString(boolean reduced)
	{
		Fraction f = new Fraction(part.getNumerator(), part.getDenominator());
		if (reduced)
			f.reduce();
		return whole + " " + f;
	}//End toMixedString().

	/** Writes it as an improper fraction, in lowest terms if reduced. */
	public String toImproperString(boolean reduced)
	{
		Fraction f = improper();
		if (reduced)
			f.reduce();
		return f.toString();
	}//End toImproperString().

	/**
	 * Judges another number against this one.
	 * 
	 * @param reduced   the other's fraction part must be in lowest terms.
	 * @param proper    the other's fraction part must be less than one (a mixed number).
	 * @param sameValue the other must have the same value.
	 */
	public boolean isEquivalent(MixedNumber other, boolean reduced, boolean proper, boolean sameValue)
	{
		if (reduced && !other.isReduced())
			return false;
		if (proper && Math.abs(other.part.getNumerator()) >= Math.abs(other.part.getDenominator()))
			return false;
		Fraction mine = improper();
		Fraction theirs = other.improper();
		return !sameValue || mine.getNumerator() * theirs.getDenominator() == theirs.getNumerator() * mine.getDenominator();
	}//End isEquivalent().
}//End class.
