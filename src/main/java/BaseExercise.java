/**
 * Superclass of the exercise sets: holds the texts and state that an exercise sets up and
 * records what it just generated, so that the applet can read it.
 */
public class BaseExercise
{
	public static boolean flag = false;
	public static boolean skip = false;

	public boolean verbose = false;
	public String[] hintTexts;
	public String[] choices;
	public String[] buttonLabels;
	public int status;
	public int generated;
	public int forcedChoice = -1;
	public int kind;
	public int answerKind;

	// What the exercise just generated
	public int topic;
	public int category;
	public int type;
	public String hint = "";

	public void setTopic(int topic)
	{
		this.topic = topic;
	}//End setTopic().

	public void setCategory(int category)
	{
		this.category = category;
	}//End setCategory().

	public void hints(int index)
	{
		hint = hintTexts[index];
	}//End hints().

	public void selectType(int type)
	{
		this.type = type;
	}//End selectType().
}//End class.
