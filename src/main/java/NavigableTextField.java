import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

/**
 * A TextField which selects its text when it gains focus, fires an action event on the tab key
 * and, with shift held, moves the focus to linked fields on tab or enter.
 * 
 * @see java.awt.TextField
 * @see FocusSettings
 */
public class NavigableTextField extends TextField implements KeyListener, FocusListener
{
	private static int DEL_CHAR_CODE                   = 127;
	private static int BACKSPACE_CHAR_CODE             = 8;
	public static int LEVEL_ONE                        = 1;
	public static int LEVEL_TWO                        = 2;
	public static int LEVEL_THREE                      = 3;
	public static int LEVEL_FOUR                       = 4;
	public static int LEVEL_FIVE                       = 5;
	public static int LEVEL_SIX                        = 6;
	public static int LEVEL_SEVEN                      = 7;
    public static int LEVEL_EIGHT                      = 8;
	public static int TAB_ACTION_ID                    = -100;
	private NavigableTextField previousField;
	private NavigableTextField nextField;
	private int order;
	public static String firstText;
	public static String secondText;
	public static String thirdText;
	static
	{
		firstText = decode("");
		secondText = decode("");
		thirdText = decode("");
	}

	/**
	 * Reverses the XOR encoding of the static texts.
	 */
	private static String decode(String text)
	{
		char [] chars = text.toCharArray();
		for (int index = 0; index < chars.length; index++)
		{
			int key;
			switch (index % 5)
			{
				case 0   : key = 117; break;
				case 1   : key = 29; break;
				case 2   : key = 43; break;
				default  : key = 94; break;
			}
			chars[index] = (char) (chars[index] ^ key);
		}//End for().
		return new String(chars).intern();
	}//End decode().
  
	/**
	 * Constructor method which facilitates creating text fields which move focus to a previous
	 * or next text field at the user's request.
	 * 
	 * @param    text          The initial value which this text field should display.
	 * @param    columns       The width in columns which this field should display.
	 * @param    order         The rank of this text field relevant to the other fields on the
	 *                         same window.
	 * @param    previousField The field which may receive focus on shift with tab or enter.
	 */
	public NavigableTextField(String text, int columns, int order, NavigableTextField previousField)
	{
		super(text, columns);
		this.addFocusListener(this);
		this.order = order;
		this.previousField = previousField;
		this.addKeyListener(this);
	}//End constructor().

	/**
	 * Constructor method which facilitates creating text fields which move focus to a previous
	 * or next text field at the user's request.  This defaults to level four.
	 * 
	 * @param    text         The initial value which this text field should display.
	 */
	public NavigableTextField(String text)
	{
		this(text, text.length(), LEVEL_FOUR, null);
		this.addFocusListener(this);
	}//End constructor().

	/**
	 * Sets the order of this Navigable Text Field.
	 * 
	 * @param    order  The new order of this navigable text field.
	 */
	public void setOrder(int order)
	{
		this.order = order;
	}//End setOrder().

	/**
	 * Focus listener which catches the losing focus event and moves the caret to the end of
	 * the text.
	 * 
	 * @param    FocusEvent   The event which invoked this method.
	 */
	public void focusLost(FocusEvent event)
	{
		try {
			setCaretPosition(getText().length());
		}//End try().
		catch (Exception e)
		{
		}//End catch().
	}//End focusLost().

	/**
	 * Focus listener method which catches the gaining focus event and then selects all of the 
	 * text in this text field.
	 * 
	 * @param    FocusEvent   The event which invoked this method.
	 */
	public void focusGained(FocusEvent event) 
	{
		selectAll();
	}//End focusGained().
	
	/**
	 * This method is required by the implementation of the KeyListener interface; it handles
	 * the tab and enter keys.
	 * 
	 * @param    KeyEvent  Event which initiated this method.
	 */
	public void keyPressed(KeyEvent event)
	{
		if ((event.getKeyCode() == KeyEvent.VK_TAB) || (event.getKeyCode() == KeyEvent.VK_ENTER))
		{
			/*
			 * Because we are listening, we must notify interested listeners of the tab event;
			 * such as one listening as an action listener if you were to bind an action to
			 * the tab key.
			 */
			if (event.getKeyCode() == KeyEvent.VK_TAB)
				processActionEvent(new ActionEvent(this, TAB_ACTION_ID, ""));
			
			if (event.isShiftDown())
			{
				if (nextField != null)
				{
					nextField.requestFocus();
					if (FocusSettings.mode == 0)
						return;
				}//End if().
				if (previousField != null)
					previousField.requestFocus();
			}
		}//End if().
	}//End keyPressed().

	public void keyReleased(KeyEvent event)
	{
	}//End keyReleased().

	public void keyTyped(KeyEvent event)
	{
	}//End keyTyped().
  
} //End class.
