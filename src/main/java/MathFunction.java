/**
 * Base for user functions the parser can call: subclasses set name and argCount and implement
 * evaluate on argument values; name starts from the static block.
 */
public abstract class MathFunction {
	public String name = defaultName;
	public int argCount = 0;
	public abstract double evaluate(double [] args);
	
	private static final String defaultName;
	static{
		char[] arr = "".toCharArray();
		int n = arr.length;
		for(int i = 0; n > i; i++){
			arr[i] = (char)((int)arr[i]^((int)((i%5 == 0)?('z'):((i%5 == 1)?('z'):((i%5 == 2)?('q'):((i%5 == 3)?(12):('}')))))));
		}
		defaultName = (new String(arr)).intern();
	}
}
