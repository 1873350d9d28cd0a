/**
 * Thrown by ExpressionParser when an expression is not valid; start and end mark the token.
 */
public class ParseException extends Exception
{
	private String input;
	private int start;
	private int end;

	public ParseException(String message, String input, int start, int end)
	{
		super(message);
		this.input = input;
		this.start = start;
		this.end = end;
	}//End constructor().

	public String getInput()
	{
		return input;
	}//End getInput().

	public int getStart()
	{
		return start;
	}//End getStart().

	public int getEnd()
	{
		return end;
	}//End getEnd().
}//End class.
