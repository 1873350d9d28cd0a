/**
 * One node of the reverse-polish output of ExpressionParser: an operator or marker (type), a
 * number (value), a variable or a function (name), with the text of its token.
 */
public class ParseNode
{
	public int type;
	public String text;
	public double value;
	public boolean signed;
	public String name;
	public MathFunction function;

	public ParseNode(int type, String text)
	{
		this.type = type;
		this.text = text;
	}//End constructor().

	public ParseNode(double value, boolean signed, String text)
	{
		this.value = value;
		this.signed = signed;
		this.text = text;
	}//End constructor().

	public ParseNode(String name, String text, boolean signed)
	{
		this.name = name;
		this.text = text;
		this.signed = signed;
	}//End constructor().

	public ParseNode(String name, int type, String text)
	{
		this.name = name;
		this.type = type;
		this.text = text;
	}//End constructor().

	public ParseNode(String name, MathFunction function, String text)
	{
		this.name = name;
		this.function = function;
		this.text = text;
	}//End constructor().
}//End class.
