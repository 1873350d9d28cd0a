/*
 * Drives the exercise applet through the window that main opens: it picks a problem set, asks for
 * a new problem, types answers and presses check, all on the AWT event thread. The applet's own
 * expected answer is fed back to check the result message and the score counters. These counters
 * are read by reflection from the private cells array of the current set's ScoreTable. The window
 * is disposed after each test.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.EventQueue;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.lang.reflect.Field;

import org.junit.After;
import org.junit.Test;

/**
 * Goes through the applet as a user would, in the window that main opens (on an X display).
 */
public class MathExercisesTest
{
	/**
	 * Stays null when a test never calls start, which closeWindow checks before disposing.
	 */
	private MathExercises app;

	@After
	public void closeWindow()
	{
		if (app != null)
			((Frame) app.getParent()).dispose();
	}

	private void start(final int set) throws Exception
	{
		MathExercises.main(new String[0]);
		app = MathExercises.getInstance();
		// Calling select alone does not fire item listeners in AWT, so the ItemEvent is dispatched
		// by hand before clicking new problem; running inside invokeAndWait means the applet's
		// fields are settled before the test reads them.
		EventQueue.invokeAndWait(() ->
		{
			app.sets.select(set);
			app.sets.dispatchEvent(new ItemEvent(app.sets, ItemEvent.ITEM_STATE_CHANGED, app.sets.getSelectedItem(), ItemEvent.SELECTED));
			click(app.newProblem);
		});
	}

	private void answer(final String text) throws Exception
	{
		EventQueue.invokeAndWait(() ->
		{
			app.answerField.setText(text);
			click(app.check);
		});
	}

	private static void click(Component button)
	{
		// dispatchEvent hands the ActionEvent to the button's action listeners on the calling
		// thread, here the event thread.
		button.dispatchEvent(new ActionEvent(button, ActionEvent.ACTION_PERFORMED, ""));
	}

	private CellStats scores() throws Exception
	{
		Field cells = ScoreTable.class.getDeclaredField("cells");
		cells.setAccessible(true);
		// Picks the CellStats of the current set's table and the current problem row; its counters
		// are kept per level.
		return ((CellStats[]) cells.get(app.tables[app.set]))[app.row];
	}

	private void assertOwnAnswerCountsAsFirstTryHit(int set) throws Exception
	{
		start(set);
		// Feeding back the applet's own answer must count as a right answer on the first try.
		answer(app.answer);
		assertEquals("Right.", app.result.getText());
		assertEquals(1, scores().firstHits(app.level));
		assertEquals(1, scores().totalFirstCount());
	}

	@Test
	public void mentalMathCountsAFirstTryHit() throws Exception
	{
		assertOwnAnswerCountsAsFirstTryHit(0);
	}

	@Test
	public void arithmeticCountsAFirstTryHit() throws Exception
	{
		assertOwnAnswerCountsAsFirstTryHit(1);
	}

	@Test
	public void fractionsCountAFirstTryHit() throws Exception
	{
		assertOwnAnswerCountsAsFirstTryHit(2);
	}

	@Test
	public void equationsCountAFirstTryHit() throws Exception
	{
		assertOwnAnswerCountsAsFirstTryHit(3);
	}

	@Test
	public void aWrongFirstTryLeavesASecondTryAndANonNumberUsesNone() throws Exception
	{
		start(1);
		// For set 1 the answer parses as an integer, so adding one gives a wrong number that uses
		// up the first try.
		answer("" + (Integer.parseInt(app.answer) + 1));
		assertEquals("Wrong, try again.", app.result.getText());
		// "x" does not use a try, so the next answer is still the second try: first count 1 with 0
		// hits, second count 1 with 1 hit.
		answer("x");
		assertEquals("Not a number.", app.result.getText());
		answer(app.answer);
		assertEquals("Right.", app.result.getText());
		CellStats stats = scores();
		assertEquals(0, stats.firstHits(app.level));
		assertEquals(1, stats.firstCount(app.level));
		assertEquals(1, stats.secondHits(app.level));
		assertEquals(1, stats.secondCount(app.level));
	}

	@Test
	public void randomRangesIncludeBothEndsGivenInEitherOrder()
	{
		boolean[] seen = new boolean[3];
		for (int i = 0; i < 1000; i++)
		{
			// The bounds are passed high first; over 1000 draws each result must stay in 3 to 5,
			// and every value must turn up, recorded at index n - 3.
			int n = MathExercises.getRandom().nextInt(5, 3);
			assertTrue(n >= 3 && n <= 5);
			seen[n - 3] = true;
		}
		assertTrue(seen[0] && seen[1] && seen[2]);
	}
}
