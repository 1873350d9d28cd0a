/*
 * Computes factorials of doubles and holds two BigDecimal bounds built from strings at class load,
 * each left null when its string is empty.
 */
import java.math.BigDecimal;

public class MathUtil {
	public static double factorial(double d){
		// The input is floored first, so 3.7 gives 3!, which is 6.0; negative or NaN input gives
		// NaN.
		return factorialRecursive(Math.floor(d));
	}

	private static double factorialRecursive(double d){
		if(d < 0 || Double.isNaN(d))
			return Double.NaN;
		// Recursion stops at 0 or 1; results beyond the double range, such as 171!, become
		// Infinity.
		if(d == 1.0 || d == 0)
			return 1.0;
		return d * factorialRecursive(d-1);
	}
	private static final String[] strings;
	public static final BigDecimal lowerBound;
	public static final BigDecimal upperBound;
	static{
		String s1;
		{
			char[] arr = "".toCharArray();
			int n = arr.length;
			for(int i = 0; n > i; i++){
				arr[i] = (char)((int)arr[i]^((int)((i%5 == 0)?('j'):((i%5 == 1)?('o'):((i%5 == 2)?(29):((i%5 == 3)?('Y'):(25)))))));
			}
			s1 = (new String(arr)).intern();
		}
		String s2;
		{
			char[] arr = "".toCharArray();
			int n = arr.length;
			for(int i = 0; n > i; i++){
				arr[i] = (char)((int)arr[i]^((int)((i%5 == 0)?('j'):((i%5 == 1)?('o'):((i%5 == 2)?(29):((i%5 == 3)?('Y'):(25)))))));
			}
			s2 = (new String(arr)).intern();
		}
		strings = new String[] {s1, s2};
		// A non-empty string that is not a valid decimal makes the BigDecimal constructor throw
		// during class initialization.
		lowerBound = strings[0].length() == 0 ? null : new BigDecimal(strings[0]);
		upperBound = strings[1].length() == 0 ? null : new BigDecimal(strings[1]);
	}
}
