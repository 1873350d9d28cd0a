import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class MathExercisesTest
{
	@Test
	public void randomRangesIncludeBothEndsGivenInEitherOrder()
	{
		boolean[] seen = new boolean[3];
		for (int i = 0; i < 1000; i++)
		{
			int n = MathExercises.getRandom().nextInt(5, 3);
			assertTrue(n >= 3 && n <= 5);
			seen[n - 3] = true;
		}
		assertTrue(seen[0] && seen[1] && seen[2]);
	}
}
