/*
 * Sorts a text into one of six classes, 0 to 5, from three tests: whether a numeric tag sits
 * between the two markers, whether a marker is present, and an operator/sign check. categoryCode
 * turns that class into codes 104 to 109. The marker pair and both template tables are built once
 * at class load by decode. decode XORs each character with a key that repeats every five positions
 * and interns the result. hasOperatorSign uses allMarkersValid and isMarkerAt to tell a '-' that
 * sits between markers from one placed elsewhere.
 */
import java.util.Vector;

public class ProblemClassifier
{
	/**
	 * Thirteen question templates and six answer templates, built once in the static block.
	 */
	public static final String questionTemplates[];
	public static final String answerTemplates[];
	/**
	 * markers[0] opens a tag and markers[1] closes it, as hasNumericTag and isMarkerAt use them.
	 */
	private static final String markers[] = { decode(toXorChars("")), decode(toXorChars("")) };

	static
	{
		questionTemplates = new String[]
			{ decode(toXorChars("")), decode(toXorChars("")),
				decode(toXorChars("")), decode(toXorChars("")),
				decode(toXorChars("")), decode(toXorChars("")),
				decode(toXorChars("")), decode(toXorChars("")),
				decode(toXorChars("")), decode(toXorChars("")), decode(toXorChars("")), decode(toXorChars("")),
				decode(toXorChars(""))
			};
		answerTemplates = new String[]
			{ decode(toXorChars("")), decode(toXorChars("")),
				decode(toXorChars("")), decode(toXorChars("")),
				decode(toXorChars("")), decode(toXorChars(""))
			};
	}

	public ProblemClassifier()
	{}
	/**
	 * With the flag clear, a numeric tag plus a marker gives 4 or 3, and a numeric tag alone gives
	 * 5 or 1; in both cases hasOperatorSign picks the higher number. Without a numeric tag the
	 * result is 2 with a marker and 0 without one.
	 */
	public static int classify(String current)
	{
		boolean flag = BaseExercise.flag;
		int rc;
		if(hasNumericTag(current))
		{
			if(hasMarker(current))
			{
				rc = hasOperatorSign(current) ? 4 : 3;
				if(!flag)
					return rc;
			}
			rc = hasOperatorSign(current) ? 5 : 1;
			if(!flag)
				return rc;
		}
		rc = hasMarker(current) ? 2 : 0;
		return rc;
	}
	private static boolean hasNumericTag(String current)
	{
		boolean flag = BaseExercise.flag;
		if(markers[0].length() == 0 || current.indexOf(markers[0]) == -1)
			return false;
		boolean isnumber = false;
		int begin = current.indexOf(markers[0]);
		int end = current.indexOf(markers[1], begin);
		while(begin != -1 && end != -1 && !isnumber)
		{
			// Takes the text between an opening marker and the next closing marker. It is numeric
			// only if Integer.parseInt accepts it, for example 42.
			String tag = current.substring(begin + markers[0].length(), end);
			try
			{
				Integer.parseInt(tag);
				isnumber = true;
			}
			catch(NumberFormatException e)
			{
				isnumber = false;
			}
			// The next search starts at the current closing marker, so tags are examined left to
			// right.
			begin = current.indexOf(markers[0], end);
			end = current.indexOf(markers[1], begin);
			if(flag)
				break;
		}
		return isnumber;
	}
	private static boolean hasOperatorSign(String current)
	{
		// Text with no operator at all counts as true.
		if(!hasOperator(current))
			return true;
		if(current.indexOf("-") == 1)
			return false;
		// If there is no '-', the position list in allMarkersValid is empty and it returns true.
		// So the substring calls below run only when a '-' exists.
		if(allMarkersValid(current))
			return current.indexOf('+') == -1 && current.indexOf('\327') == -1 && current.indexOf('\367') == -1;
		boolean firstmarkergood = !hasOperator(current.substring(current.indexOf("-") + 1));
		if(!firstmarkergood)
			return false;
		boolean lastmarkergood = !hasOperator(current.substring(0, current.indexOf("-")));
		if(!lastmarkergood)
			return false;
		return current.substring(0, current.indexOf("-")).indexOf(markers[0]) == -1;
	}
	private static boolean allMarkersValid(String current)
	{
		boolean flag = BaseExercise.flag;
		Vector operpos = new Vector();
		int index = 0;
		while(index != -1)
		{
			int found = current.indexOf("-", index);
			if(found != -1)
			{
				operpos.addElement(new Integer(found));
				// The scan stops when a '-' is the last character, since no later match is
				// possible.
				index = found + 1 < current.length() ? found + 1 : -1;
				if(!flag)
					continue;
			}
			index = -1;
			if(flag)
				break;
		}

		boolean allmarksvalid = true;
		for(index = 0; index < operpos.size(); index++)
		{
			if(!isMarkerAt(((Integer)operpos.elementAt(index)).intValue(), current))
				allmarksvalid = false;
			if(flag)
				break;
		}

		return allmarksvalid;
	}
	private static boolean isMarkerAt(int position, String current)
	{
		// A '-' needs a full marker on each side. With one-character markers and a five-character
		// string, only positions 1 to 3 pass this check.
		if(position < markers[0].length() || position > (current.length() - 1) - markers[1].length())
			return false;
		String before = current.substring(position - markers[0].length(), position);
		String after = current.substring(position + 1, position + markers[1].length() + 1);
		// Marker comparison ignores case.
		return before.equalsIgnoreCase(markers[0]) && after.equalsIgnoreCase(markers[1]);
	}
	private static boolean hasOperator(String current)
	{
		return current.indexOf("+") != -1 || current.indexOf("-") != -1 || current.indexOf('\327') != -1 || current.indexOf('\367') != -1;
	}
	private static boolean hasMarker(String current)
	{
		return current.indexOf("") != -1 || current.indexOf("") != -1;
	}
	public static int categoryCode(String current)
	{
		int code = 0;
		// Classes 0 to 5 map to 104 to 109. Any other value would leave code at 0.
		switch(classify(current))
		{
		default:
			break;
		case 0:
			code = 104;
			break;
		case 1:
			code = 105;
			break;
		case 2:
			code = 106;
			break;
		case 3:
			code = 107;
			break;
		case 4:
			code = 108;
			break;
		case 5:
			code = 109;
			break;
		}
		return code;
	}
	private static char[] toXorChars(String text)
	{
		char chars[] = text.toCharArray();
		// Only single-character inputs get an extra XOR with '"' before decode applies its
		// five-position key.
		if(chars.length == 1)
			chars[0] ^= '"';
		return chars;
	}

	private static String decode(char chars[])
	{
		int len = chars.length;
		for(int i = 0; len > i; i ++)
			chars[i] ^=
					i % 5 != 0 ? i % 5 != 1 ? i % 5 != 2 ? i % 5 != 3 ? 34 : 80 : 81 : 113 : 29;

		return (new String(chars)).intern();
	}
}
