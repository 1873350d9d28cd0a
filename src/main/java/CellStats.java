/**
 * The counts of one ScoreTable row: for each column, the answers given on the first and on the
 * second try and how many of them were right.
 */
public class CellStats
{
	private static final int FIRST_HITS = 0;
	private static final int FIRST_COUNT = 1;
	private static final int SECOND_HITS = 2;
	private static final int SECOND_COUNT = 3;

	private int[][] tally;

	public CellStats(int columns)
	{
		tally = new int[4][columns];
	}//End constructor().

	public void addFirst(int column, boolean correct)
	{
		add(FIRST_HITS, column, correct);
	}//End addFirst().

	public void addSecond(int column, boolean correct)
	{
		add(SECOND_HITS, column, correct);
	}//End addSecond().

	private void add(int hits, int column, boolean correct)
	{
		tally[hits + 1][column]++;
		if (correct)
			tally[hits][column]++;
	}//End add().

	public void reset()
	{
		tally = new int[4][tally[0].length];
	}//End reset().

	public int firstHits(int column)
	{
		return tally[FIRST_HITS][column];
	}//End firstHits().

	public int firstCount(int column)
	{
		return tally[FIRST_COUNT][column];
	}//End firstCount().

	public int secondHits(int column)
	{
		return tally[SECOND_HITS][column];
	}//End secondHits().

	public int secondCount(int column)
	{
		return tally[SECOND_COUNT][column];
	}//End secondCount().

	public int totalFirstHits()
	{
		return total(FIRST_HITS);
	}//End totalFirstHits().

	public int totalFirstCount()
	{
		return total(FIRST_COUNT);
	}//End totalFirstCount().

	public int totalSecondHits()
	{
		return total(SECOND_HITS);
	}//End totalSecondHits().

	public int totalSecondCount()
	{
		return total(SECOND_COUNT);
	}//End totalSecondCount().

	private int total(int row)
	{
		int sum = 0;
		for (int i = 0; i < tally[row].length; i++)
			sum += tally[row][i];
		return sum;
	}//End total().
}//End class.
