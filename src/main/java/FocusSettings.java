/**
 * Focus settings read by NavigableTextField: mode 0 moves the focus to the next field only.
 */
public class FocusSettings
{
	public static int mode = 0;
}//End class.
