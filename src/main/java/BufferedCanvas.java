import java.awt.Canvas;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;

/**
 * A Canvas that draws on an off-screen image through bufferGraphics and shows that image.
 * The image is made once the canvas can make one; then the subclass redraws.
 */
public class BufferedCanvas extends Canvas
{
	public static boolean flag = false;

	protected Graphics bufferGraphics;
	private Image buffer;

	public BufferedCanvas(int width, int height)
	{
		setSize(width, height);
		setPreferredSize(new Dimension(width, height));
	}//End constructor().

	public void addNotify()
	{
		super.addNotify();
		if (buffer == null)
		{
			buffer = createImage(getSize().width, getSize().height);
			bufferGraphics = buffer.getGraphics();
			redraw();
		}
	}//End addNotify().

	/** Draws the content on bufferGraphics; subclasses override it. */
	public void redraw()
	{
	}//End redraw().

	public void update(Graphics g)
	{
		paint(g);
	}//End update().

	public void paint(Graphics g)
	{
		if (buffer != null)
			g.drawImage(buffer, 0, 0, this);
	}//End paint().
}//End class.
