/*
 * Gives a two-column CellStats first and second tries, then checks each counter per column, the
 * totals across columns, and that reset clears them.
 */
import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class CellStatsTest
{
	@Test
	public void countsFirstAndSecondTriesPerColumnAndInTotal()
	{
		CellStats stats = new CellStats(2);
		stats.addFirst(0, true);
		stats.addFirst(0, false);
		stats.addSecond(0, true);
		stats.addFirst(1, false);
		stats.addSecond(1, false);

		// Column 0 had two first tries with one right, so it reads 1 of 2.
		assertEquals(1, stats.firstHits(0));
		assertEquals(2, stats.firstCount(0));
		assertEquals(1, stats.secondHits(0));
		assertEquals(1, stats.secondCount(0));
		assertEquals(0, stats.firstHits(1));
		assertEquals(1, stats.totalFirstHits());
		assertEquals(3, stats.totalFirstCount());
		assertEquals(1, stats.totalSecondHits());
		assertEquals(2, stats.totalSecondCount());

		stats.reset();
		assertEquals(0, stats.totalFirstCount());
		assertEquals(0, stats.secondCount(0));
	}
}
