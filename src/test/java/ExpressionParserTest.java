/*
 * Checks that the expression parser turns a formula into a vector of nodes in reverse Polish
 * order, and that an unknown character raises a ParseException marking its position.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import java.util.Vector;

import org.junit.Test;

public class ExpressionParserTest
{
	private static Vector parse(String expression) throws ParseException
	{
		// A one-element array lets the anonymous sink hand back the vector from inside the
		// callback; if accept is never called, parse returns null.
		final Vector[] nodes = new Vector[1];
		new ExpressionParser().parse(expression, new ExpressionSink()
		{
			public void accept(Vector output)
			{
				nodes[0] = output;
			}
		});
		return nodes[0];
	}

	@Test
	public void parsesNumbersVariablesAndOperatorsIntoReversePolishOrder() throws ParseException
	{
		StringBuffer rpn = new StringBuffer();
		for (Object element : parse("2*(x+1.5e2)^3!"))
		{
			ParseNode node = (ParseNode) element;
			// A node prints as its name, as its value when its type is 0, or else as its text
			// followed by its type code, so "+1" is text "+" with type 1.
			rpn.append(node.name != null ? node.name : node.type == 0 ? "" + node.value : node.text + node.type).append(' ');
		}
		assertEquals("2.0 (17 x 150.0 +1 )18 )16 3.0 !15 ^5 *3 ", rpn.toString());
	}

	@Test
	public void reportsAnUnknownCharacterAtItsPlace()
	{
		ParseException e = assertThrows(ParseException.class, () -> parse("1+#"));
		assertEquals("1+#", e.getInput());
		// Start and end are both 2, the index of '#' in "1+#".
		assertEquals(2, e.getStart());
		assertEquals(2, e.getEnd());
	}
}
