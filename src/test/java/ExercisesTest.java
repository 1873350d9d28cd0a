/*
 * Generates problems with each of the four exercise classes at every level, with one category or
 * group checked at a time, and checks that the stored answer is accepted. A last test handles
 * two-root equations.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import org.junit.Test;

/**
 * Every generator, at every level and category, gives problems whose own answer its checker
 * accepts. QuestionGenerator draws from the applet, so these run on an X display.
 */
public class ExercisesTest
{
	/**
	 * Problems are random, so each level and category pair is tried this many times.
	 */
	private static final int RUNS = 1000;

	@Test(timeout = 60000)
	public void mentalMathAcceptsItsOwnAnswers()
	{
		MentalMathProblem exercise = new MentalMathProblem();
		for (int level = 0; level < 3; level++)
			for (int kind = 0; kind < 3; kind++)
				for (int i = 0; i < RUNS; i++)
				{
					exercise.setLevel(level);
					exercise.generate(kind);
					// Products are shown with digit groups, which the user does not type
					assertEquals(exercise.getQuestion(), 2, exercise.checkAnswer(exercise.getAnswer().replace(",", "")));
				}
	}

	@Test(timeout = 60000)
	public void arithmeticAcceptsItsOwnAnswers()
	{
		QuestionGenerator exercise = new QuestionGenerator();
		for (int level = 0; level < 3; level++)
			for (int type = 0; type < 8; type++)
				for (int i = 0; i < RUNS; i++)
				{
					exercise.setDifficulty(level);
					exercise.generate(type);
					// This checker reports a right answer as 1, while the mental math checker
					// above reports 2.
					assertEquals(1, exercise.checkAnswer(exercise.getAnswer()));
				}
	}

	@Test(timeout = 60000)
	public void fractionQuestionsAcceptTheirOwnAnswers()
	{
		FractionQuestion exercise = new FractionQuestion();
		for (int level = 0; level < 3; level++)
			for (int button = 0; button < 10; button++)
				for (int i = 0; i < RUNS; i++)
				{
					// Only one box is checked, so each group's problems are tested on their own.
					boolean[] checked = new boolean[10];
					checked[button] = true;
					exercise.setLevel(level);
					String question = exercise.generate(checked);
					// The question is the assertion message, so a failure shows which problem was
					// rejected.
					assertEquals(question, 1, exercise.checkAnswer(exercise.getAnswerString()));
				}
	}

	@Test(timeout = 60000)
	public void equationsAcceptTheirOwnAnswers()
	{
		FractionExercise exercise = new FractionExercise();
		for (int level = 0; level < 4; level++)
			for (int group = 0; group < 5; group++)
				for (int i = 0; i < RUNS; i++)
				{
					boolean[] checked = new boolean[5];
					checked[group] = true;
					exercise.setDifficulty(level);
					String text = exercise.generateProblem(checked);
					assertEquals(text, 1, exercise.judge(exercise.getProblem()));
				}
	}

	@Test(timeout = 60000)
	public void equationsWithTwoRootsWantBothDifferentRoots()
	{
		FractionExercise exercise = new FractionExercise();
		boolean[] checked = { true, true, true, true, true };
		exercise.forcedChoice = 11;
		exercise.generateProblem(checked);
		// The answer to this kind holds two roots split by a space; giving them in either order is
		// right (1), and one root twice is wrong (-1).
		String[] roots = exercise.getProblem().split(" ");
		assertEquals(1, exercise.judge(roots[1] + " " + roots[0]));
		assertEquals(-1, exercise.judge(roots[0] + " " + roots[0]));

		// Factors such as 2x+1 and 4x+2 would give one root twice
		exercise.forcedChoice = 13;
		// Coefficients are random, so many runs are needed to check that the two roots always
		// differ.
		for (int i = 0; i < RUNS; i++)
		{
			String text = exercise.generateProblem(checked);
			roots = exercise.getProblem().split(" ");
			assertNotEquals(text, roots[0], roots[1]);
		}
	}
}
