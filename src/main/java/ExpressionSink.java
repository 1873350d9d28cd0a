import java.util.Vector;

/**
 * Receives the Vector of ParseNodes, in reverse-polish order, that ExpressionParser.parse makes.
 */
public interface ExpressionSink
{
	void accept(Vector nodes);
}
