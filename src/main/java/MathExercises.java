import java.applet.Applet;
import java.util.Random;

/**
 * The applet that starts the math exercises; it also holds the random source that every
 * exercise draws from.
 */
public class MathExercises extends Applet
{
	private static MathExercises instance;
	private static final ExerciseRandom random = new ExerciseRandom();

	public MathExercises()
	{
		instance = this;
	}//End constructor().

	/** The running applet; one is made when none is running yet. */
	public static MathExercises getInstance()
	{
		if (instance == null)
			new MathExercises();
		return instance;
	}//End getInstance().

	public static ExerciseRandom getRandom()
	{
		return random;
	}//End getRandom().

	/** A random int from lo to hi, both included. */
	public int randomInt(int lo, int hi)
	{
		return random.nextInt(lo, hi);
	}//End randomInt().

	/** A random double from 0 (included) to 1 (excluded). */
	public double randomDouble()
	{
		return random.nextDouble();
	}//End randomDouble().

	/**
	 * The shared random source; its ranges include both ends and may be given in either order.
	 */
	static class ExerciseRandom extends Random
	{
		public int nextInt(int lo, int hi)
		{
			return Math.min(lo, hi) + nextInt(Math.abs(hi - lo) + 1);
		}//End nextInt().

		public int nextIntBetween(int lo, int hi)
		{
			return nextInt(lo, hi);
		}//End nextIntBetween().

		public int nextInRange(int lo, int hi)
		{
			return nextInt(lo, hi);
		}//End nextInRange().

		/** A random index from 0 to n - 1. */
		public int nextIndex(int n)
		{
			return nextInt(n);
		}//End nextIndex().

		public double nextUniform()
		{
			return nextDouble();
		}//End nextUniform().
	}//End class.
}//End class.
