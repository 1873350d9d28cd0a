/*
 * Generates randomized algebra equations in five groups (linear, fraction, quadratic, rational,
 * mixed), keeps the expected solution, and grades a typed answer against it. generateProblem picks
 * a problem index from the checked groups and reports its group and topic. It then dispatches to
 * linear, fractions, quadratic, rational or mixed, which append to text and set result or the two
 * roots, mostly through combineFractions. The formatting helpers build each term from the phrases
 * table, and cleanMarkers and shuffleParts post-process the equation. judge splits the answer into
 * tokens and scores each with compareAnswer, so generateProblem must run before getProblem or
 * judge, since text, result and the roots are unset until then; most methods also copy the
 * inherited skip flag into a local at entry, and generateProblem may invert it at its end.
 */
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * Every call to generateProblem overwrites text, result, rootCount and, for quadratics, the two
 * roots, so the answer being judged always belongs to the most recent problem; difficulty is kept
 * between calls until setDifficulty changes it.
 */
public class FractionExercise extends BaseExercise
{
	// Constants describing the exercise groups
	private final int GROUP_LINEAR = 0;
	private final int GROUP_FRACTION = 1;
	private final int GROUP_QUADRATIC = 2;
	private final int GROUP_RATIONAL = 3;
	private final int GROUP_MIXED = 4;
	
	// Constants describing the difficulty levels
	private final int DIFFICULTY_EASY = 0;
	private final int DIFFICULTY_MEDIUM = 1;
	private final int DIFFICULTY_HARD = 2;
	private final int DIFFICULTY_EXPERT = 3;
	
	
	// Last index of the problem generated for that session
	private int lastChoice = -1;
	/**
	 * lastChoice starts at -1, which no problem index equals, so the first random draw is never
	 * rejected; lastText is compared with each newly composed text so the same wording is not
	 * produced twice in a row.
	 */
	private String lastText = new String("");
	
	// Difficulty level of the current problem
	private int difficulty;
	
	// Text of the current problem
	private String text;
	
	// Result of the current problem
	private Fraction result;
	
	// Roots in case problem is a quadratic one
	private Fraction root1;
	/**
	 * Filled only by quadratic choices 11 to 15; getProblem and judge read them only when
	 * rootCount is not ONE.
	 */
	private Fraction root2;
	
	// Number of roots expected in the answer
	public final int ONE = 1;
	public final int ZERO = 0;
	public final int MINUS_ONE = -1;
	/**
	 * Holds ONE for a single expected answer and 2 when a quadratic expects two roots;
	 * generateProblem sets it back to ONE for every index outside 11 to 15.
	 */
	int rootCount = 1;
	
	
	// Answer choice templates
	public static final String[] templates;
	
	// Phrases used to compose problem texts
	private static final String[] phrases = { xorToString(toCharArrayAdjusted("")), 
								 			  xorToString(toCharArrayAdjusted("")),
								 			  xorToString(toCharArrayAdjusted("")), 
								 			  xorToString(toCharArrayAdjusted("")),
								 			  xorToString(toCharArrayAdjusted("")),
								 			  xorToString(toCharArrayAdjusted("")),
								 			  xorToString(toCharArrayAdjusted("")),
								 			  xorToString(toCharArrayAdjusted("")), 
								 			  xorToString(toCharArrayAdjusted("")),
								 			  xorToString(toCharArrayAdjusted("")),
										 	  xorToString(toCharArrayAdjusted("")),
										 	  xorToString(toCharArrayAdjusted("")),
										 	  xorToString(toCharArrayAdjusted("")),
										 	  xorToString(toCharArrayAdjusted("")),
										 	  xorToString(toCharArrayAdjusted("")),
										 	  xorToString(toCharArrayAdjusted("")),
										 	  xorToString(toCharArrayAdjusted("")),
										 	  xorToString(toCharArrayAdjusted("")),
										 	  xorToString(toCharArrayAdjusted("")),
										 	  xorToString(toCharArrayAdjusted(""))
										};
	
	static
	{
		// The constructor copies these into the inherited choices array.
		templates = new String[] { xorToString(toCharArrayAdjusted("")),
								   xorToString(toCharArrayAdjusted("")),
								   xorToString(toCharArrayAdjusted("")),
								   xorToString(toCharArrayAdjusted("")),
								   xorToString(toCharArrayAdjusted("")) };
	}
	
	
	/** Constructor. */
	public FractionExercise()
	{
		boolean necessaryBubble = skip;

		// choices is sized from templates, so both always hold the same number of entries.
		this.choices = new String[templates.length];
		
		for (int i = 0; i < choices.length; i++)
		{
			this.choices[i] = templates[i];
			if (necessaryBubble) break;
		}
		
		// Default values
		this.difficulty = DIFFICULTY_EASY;
		this.rootCount = ONE;
		// A forcedChoice of -1 leaves the random pick in generateProblem in place; any value of 0
		// or more replaces it.
		this.forcedChoice = -1;
	}
		
	
	/** Set the difficulty for the MathExercises. */
	public void setDifficulty(int d)
	{
		// No range check is made: a value outside 0 to 3 selects the expert list in
		// generateProblem, but the generators do not treat it as expert because they test equality
		// with DIFFICULTY_EXPERT.
		this.difficulty = d;
	}
	
	
	/** Get the solution of this Exercise as text. */
	public String getProblem()
	{
		// For two roots the text is root1, the separator phrase, then root2; a blank is used when
		// that phrase has no characters, which matches the delimiter rule in judge, so the
		// solution text splits back into two tokens.
		return rootCount == ONE ?	result.toString() : 
									root1.toString() + (phrases[2].length() == 0 ? " " : phrases[2]) + root2.toString(); 
	}
	
	
	/** Get the problem statement for this Exercise. */
	public String getText()
	{
		return text;
	}
	
	
	/** Compare a single answer token with the expected value;
	 * 	0 -> not a number, 1 -> correct, -1 -> incorrect
	 */
	private int compareAnswer(String answer, Fraction expected)
	{
		boolean necessaryBubble = skip;
		int verdict;
		
		try
		{
			// Trimming first keeps leading or trailing blanks from being read as the blank of a
			// mixed number.
			answer = answer.trim();
			Fraction given = new Fraction(0, 1);
			boolean mixed = false;
			int numerator = 0;
			int denominator = 1;
			
			// Whole part, a blank and a fraction
			if (answer.indexOf(" ") != -1 && answer.indexOf("/") != -1)
			{
				// Mixed number form: for "2 1/3" the first blank is at 1 and the bar at 3, so
				// whole = 2, num = 1 and den = 3.
				int blank = answer.indexOf(" ");
				int bar = answer.indexOf("/");
				int whole = Integer.parseInt(answer.substring(0, blank));
				int num = Integer.parseInt(answer.substring(blank + 1, bar));
				int den = Integer.parseInt(answer.substring(bar + 1, answer.length()));
				
				// A positive whole part is combined with num/den through ParserFlags.add; a zero
				// or negative one goes through ParserFlags.subtract, so "-2 1/3" is taken as -2
				// minus 1/3.
				if (whole > 0) given = ParserFlags.add(new Fraction(whole, 1), new Fraction(num, den));
				if (whole <= 0 || necessaryBubble) given = ParserFlags.subtract(new Fraction(whole, 1), new Fraction(num, den));
				
				mixed = true;
			}
			
			if (!mixed || necessaryBubble)
			{
				// A plain fraction such as "3/4" gives numerator 3 and denominator 4; a bare
				// integer such as "5" becomes 5/1.
				if (answer.indexOf("/") != -1)
				{
					numerator = Integer.parseInt(answer.substring(0, answer.indexOf("/")));
					denominator = Integer.parseInt(answer.substring(answer.indexOf("/") + 1, answer.length()));
					if (necessaryBubble)
					{
						numerator = Integer.parseInt(answer);
						denominator = 1;
					}
				}
				else
				{
					numerator = Integer.parseInt(answer);
					denominator = 1;
				}
			}
			
			// A mixed answer already holds its value in given, so it is not rebuilt from numerator
			// and denominator.
			if (!mixed) given = new Fraction(numerator, denominator);
			
			// Relative comparison, or absolute one when the expected value is zero
			if (given.isValid() && !necessaryBubble)
			{
				// The match is relative, within 1 percent: expected 2 and answer "199/100" give |2
				// - 1.99| / 2 = 0.005, which is below 0.01, so the answer is correct.
				if (Math.abs(expected.value()) > 0.001)
				{
					return Math.abs((expected.value() - given.value()) / expected.value()) < 0.01 ? 1 : -1;
				}
				// A relative error cannot be formed when the expected value is near zero, so the
				// given value itself must lie within 0.001 of zero.
				return Math.abs(given.value()) <= 0.001 ? 1 : -1;
			}
			verdict = -1;
		}
		catch (NumberFormatException e)
		{
			// Reached when Integer.parseInt rejects a piece, for example "1.5" or "x"; the answer
			// is echoed to standard output and the verdict is 0, meaning not a number.
			System.out.println(phrases[16] + answer);
			verdict = 0;
		}
		return verdict;
	}
	
	
	/** Get the result of this Exercise from user's answer;
	 * 	0 -> not judged, 1 -> correct, -1 -> incorrect
	 */
	public int judge(String answer)
	{
		// This local shadows the result field; the field is referred to as this.result below.
		int result = 0;
		
		// The delimiter is the separator phrase whenever it has characters or a single answer is
		// expected; only a two-root problem with an empty separator phrase falls back to a blank.
		StringTokenizer st = new StringTokenizer(answer, phrases[2].length() > 0 || this.rootCount == ONE ? phrases[2] : " ");
		
		// Check for correctness; a blank answer is not judged
		if (!st.hasMoreTokens()) return 0;
		// A single-answer problem compares only the first token; any further tokens are ignored.
		String s1 = st.nextToken();
		
		// Case of one result
		if (this.rootCount == ONE) return  compareAnswer(s1, this.result);
		
		// Case of two results; if there are more than two tokens, the answer is rejected 
		if (st.countTokens() != 1) return -1;
		
		// The first token may match either root, and the second must then match the other one: for
		// roots 2 and -3 and the answer "-3 2", -3 fails against root1, matches root2, and 2 is
		// then checked against root1.
		result = compareAnswer(s1, this.root1);
		Fraction other = this.root2;
		if (result != 1)
		{
			result = compareAnswer(s1, this.root2);
			other = this.root1;
		}
		
		// If the first number is not correct return that response
		if (result != 1) return result;

		// Otherwise, check whether the second number is the other root
		s1 = st.nextToken();
		
		// Check for correctness
		result = compareAnswer(s1, other);
		
		return result;
	}
	
	
	/** Generate a problem for the MathExercises. */
	public String generateProblem(boolean[] categories)
	{
		boolean necessaryBubble = skip;
		
		// Problem indexes run from 0 to 24 and the five groups are consecutive ranges; the same
		// bounds are used below to map a choice back to its group and to pick the generator.
		int[] categoryLinear = { 0, 1, 2, 3, 4, 5 };
		int[] categoryFraction = { 6, 7, 8, 9, 10 };
		int[] categoryQuadratic = { 11, 12, 13, 14, 15 };
		int[] categoryRational = { 16, 17, 18 };
		int[] categoryMixed = { 19, 20, 21, 22, 23, 24 };
		
		// Difficulty levels for problems
		int[] easyList = { };
		int[] mediumList = { };
		int[] hardList = { };
		int[] expertList = { };
		
		// Build the actual list of possible problems
		Vector list = new Vector();
		// Every value other than easy, medium and hard selects the expert list.
		int[] difficultyList;
		if (difficulty == DIFFICULTY_EASY) difficultyList = easyList;
		else if (difficulty == DIFFICULTY_MEDIUM) difficultyList = mediumList;
		else if (difficulty == DIFFICULTY_HARD) difficultyList = hardList;
		else difficultyList = expertList;
		
		// The shared flag always ends on the last list
		if (necessaryBubble) difficultyList = expertList;
		
		// categories must have at least five entries, and at least one group must be set, or the
		// pick below has no candidate.
		if (categories[GROUP_LINEAR])
		{
			for (int i = 0; i < categoryLinear.length; i++)
			{
				list.addElement(new Integer(categoryLinear[i]));
				if (necessaryBubble) break;
			}
		}
		if (categories[GROUP_FRACTION])
		{
			for (int i = 0; i < categoryFraction.length; i++)
			{
				list.addElement(new Integer(categoryFraction[i]));
				if (necessaryBubble) break;
			}
		}
		if (categories[GROUP_QUADRATIC])
		{
			for (int i = 0; i < categoryQuadratic.length; i++)
			{
				list.addElement(new Integer(categoryQuadratic[i]));
				if (necessaryBubble) break;
			}
		}
		if (categories[GROUP_RATIONAL])
		{
			for (int i = 0; i < categoryRational.length; i++)
			{
				list.addElement(new Integer(categoryRational[i]));
				if (necessaryBubble) break;

			}
		}
		if (categories[GROUP_MIXED])
		{
			for (int i = 0; i < categoryMixed.length; i++)
			{
				list.addElement(new Integer(categoryMixed[i]));
				if (necessaryBubble) break;
			}
		}
		
		// Take the intersection of the two lists. Allow duplicate elements by
		// placing them in the new Vector as many times as they appear together
		// in the other two lists
		Vector difficultyCategory = new Vector();
		// For each difficulty index, every equal entry of the checked list is copied, so an index
		// appears as often as it matches.
		for (int i = 0; i < difficultyList.length; i++)
		{
			for (int j = 0; j < list.size(); j++)
			{
				if (difficultyList[i] == ((Integer)list.elementAt(j)).intValue())
				{
					difficultyCategory.addElement(list.elementAt(j));
				}
				if (necessaryBubble) break;
			}
			if (necessaryBubble) break;
		}
		
		// No checked problem at this difficulty: use every checked problem
		if (difficultyCategory.size() == 0) difficultyCategory = list;
		
		// Pick a problem from the Vector
		int choice = 0;
		
		// With one or two candidates a plain random pick is made without the repeat check, because
		// with a single candidate equal to lastChoice the loop below could never end.
		if (difficultyCategory.size() <= 2)
		{
			choice = ((Integer)difficultyCategory.elementAt(
				MathExercises.getRandom().nextInt(difficultyCategory.size()))).intValue();
		}
		if (difficultyCategory.size() > 2 || necessaryBubble)
		{
			// Make sure you do not use the same problem two times in a row
			do 
			{
				// The draw is repeated until it differs from the previous problem; with three or
				// more distinct candidates at least two others exist, so the loop ends.
				choice = ((Integer)difficultyCategory.elementAt(
					MathExercises.getRandom().nextInRange(0,difficultyCategory.size()-1))).intValue();
			} while (choice == this.lastChoice);
		}
		
		// lastChoice records the random pick before any forced choice replaces it, so forcing a
		// problem does not change which index the next random draw avoids.
		this.lastChoice = choice;
		
		// Set choice to be the forced choice instead, if forced
		if (forcedChoice >= 0) choice = forcedChoice;
		// Kind 1 is the default here; each generator may set a different kind for the problem it
		// builds.
		this.kind = 1;
		
		// Report the group of the chosen problem
		boolean grouped = false;
		// The cumulative group sizes give upper bounds 6, 11, 16, 19 and 25: choice 13 fails the
		// first two tests and passes the third, so it is reported as quadratic with topic 33.
		if (choice < categoryLinear.length)
		{
			setCategory(GROUP_LINEAR);
			setTopic(33);	
			grouped = !necessaryBubble;
		}
		if (!grouped && choice < (categoryLinear.length + categoryFraction.length))
		{
			setCategory(GROUP_FRACTION);
			setTopic(34);
			grouped = !necessaryBubble;
		}
		if (!grouped && choice < (categoryLinear.length + categoryFraction.length + categoryQuadratic.length))
		{
			setCategory(GROUP_QUADRATIC);
			setTopic(33);
			grouped = !necessaryBubble;
		}
		if (!grouped && choice < (categoryLinear.length + categoryFraction.length + categoryQuadratic.length + categoryRational.length) )
		{
			setCategory(GROUP_RATIONAL);
			setTopic(36);
			grouped = !necessaryBubble;
		}
		if (!grouped && choice < (categoryLinear.length + categoryFraction.length + categoryQuadratic.length + categoryRational.length + categoryMixed.length) )
		{
			setCategory(GROUP_MIXED);
			setTopic(37);
		}
		
		// Compose the text of the problem & its result
		String f = new String();

		// text is reset on each pass because every generator appends to it; the pass repeats with
		// new random values while the composed text equals the previous one.
		do
		{
			// Make sure this text isn't the same as the last one
			this.text = new String("");

			// The standard choice of the number of roots in a problem is one, except for
			// the quadratic problems, where we can have up to two roots
			if (this.verbose) System.out.println(phrases[19] + choice);
			// Quadratic generators set rootCount themselves; every other group needs it reset
			// here, or a two-root setting from an earlier quadratic would remain.
			if (choice <= 10 || choice >= 16) this.rootCount = ONE;
			
			// Linear algebra
			if (choice >= 0 && choice <= 5) linear(choice, this.difficulty);
			
			// Fraction algebra
			if (choice >= 6 && choice <= 10) fractions(choice, this.difficulty);
			
			// Quadratic algebra
			if (choice >= 11 && choice <= 15) quadratic(choice, this.difficulty);
			
			// Rational algebra
			if (choice >= 16 && choice <= 18) rational(choice, this.difficulty);
			
			// Mixed algebra
			if (choice >= 19 && choice <= 24) mixed(choice, this.difficulty);
			
		} while (this.text.equals(this.lastText));
		
		// The copy taken here is what the next call compares against.
		this.lastText = new String(this.text);
		f = this.text;
		
		// Toggle the shared flag when the canvas flag is set
		if (BufferedCanvas.flag) BaseExercise.skip = !necessaryBubble;
		
		return f;
	}
	
	
	/** Create a linear problem. */
	private void linear(int choice, int difficulty)
	{
		boolean necessaryBubble = skip;
		
		// When signs do not vary, fIntTerm writes every sign through the operator phrases instead
		// of a random layout.
		boolean signVaries = (difficulty != this.DIFFICULTY_EXPERT);

		// Choices 0 and 1 build b x + d = c x, whose solution from combineFractions(b - c, d, 0)
		// is x = -d / (b - c).
		if (choice <= 1)
		{
			double a = 0;
			int b = 0, c = 0, d = 0;
			boolean done = false;
			
			if (choice == 0)
			{
				this.kind = 0;
				if (difficulty == DIFFICULTY_EXPERT)
				{
					// Only positive values
					a = Math.abs(randomInt(true, 5));
					b = Math.abs(randomInt(true, 5));
					do {
						c = Math.abs(randomInt(true, 5));
					} while (b == c);
					// d = a(c - b) forces x = a: a = 2, b = 3, c = 5 gives d = 4 and x = -4 / (3 -
					// 5) = 2; b and c are kept different so b - c is never zero.
					d = c * (int) a - b * (int) a;
						
					done = !this.verbose;
					if (this.verbose)
					{
						System.out.println( phrases[11] + a);
						done = !necessaryBubble;
					}
				}
				if (!done)
				{
					// Same construction with signed values; the casts of a only drop the
					// fractional part of a double that already holds an integer.
					a = randomInt(true, 5);
					b = randomInt(true, 5);
					do {
						c = randomInt(true, 5);
					} while (b == c);
					d = c * (int) a - b * (int) a;
					
					done = !this.verbose;
					if (this.verbose)
					{
						System.out.println( phrases[11] + a);
						done = !necessaryBubble;
					}
				}
			}
			
			if (!done)
			{
				this.kind = 1;
				
				// The two coefficients differ by more than one
				b = randomInt(true, 5);
				d = randomInt(true, 5);
				do {
					c = randomInt(true, 5);
				} while (Math.abs(c - b) <= 1);
			}
			
			String equation = cleanMarkers(shuffleParts(fInt(b,false) + "" 
					+ fIntTerm(d,signVaries) + phrases[8] + fInt(c,false) + ""));
			
			this.text = this.text + equation;
			this.result = combineFractions(new Fraction(b-c,1),new Fraction(d,1),new Fraction(0,1));
			
			if (this.verbose) System.out.println(phrases[4] + this.result.getNumerator() + ""+ this.result.getDenominator());
		}
		
		// Choices 2 and 3 build b x + c = d x + e, whose solution from combineFractions(b - d, c -
		// e, 0) is x = (e - c) / (b - d).
		if (choice >= 2 && choice <= 3)
		{
			double a = 0;
			int b = 0, c = 0, d = 0, e = 0;
			boolean done = false;
			
			if (choice == 2)
			{
				this.kind = 0;
				if (difficulty == DIFFICULTY_EXPERT)
				{
					// Only positive coefficients
					a = Math.abs(randomInt(true, 5));
					b = Math.abs(randomInt(true, 5));
					c = randomInt(true, 5);
					do {
						d = Math.abs(randomInt(true, 5));
					} while (b == d);
					// e = a(b - d) + c forces x = a: a = 2, b = 3, c = 1, d = 1 gives e = 5 and x
					// = (5 - 1) / (3 - 1) = 2.
					e = b * (int) a + c - d * (int) a;
					
					done = !this.verbose;
					if (this.verbose)
					{
						System.out.println( phrases[11] + a);
						done = !necessaryBubble;
					}
				}
				if (!done)
				{
					a = randomInt(true, 5);
					b = randomInt(true, 5);
					c = randomInt(true, 5);
					do {
						d = randomInt(true, 5);
					} while (b == d);
					e = b * (int) a + c - d * (int) a;
					
					done = !this.verbose;
					if (this.verbose)
					{
						System.out.println( phrases[11] + a);
						done = !necessaryBubble;
					}
				}
			}
			
			if (!done)
			{		
				this.kind = 1;
				
				// The answer must not be an integer
				double answer;
				do {
					b = randomInt(true, 5);
					c = randomInt(true, 5);
					d = randomInt(true, 5);
					e = randomInt(true, 5);
					// This is the same solution written as (c - e) / (d - b); the b == d test
					// rejects a zero divisor, whose quotient is infinite or NaN, and redraws are
					// made until the answer is at least 0.001 away from an integer.
					answer = (double) (c - e) / (d - b);
				} while (Math.abs(answer - Math.round(answer)) < 0.001 || b == d);
			}

			String equation = cleanMarkers(shuffleParts("" + fInt(b,false) + ""
				+ fIntTerm(c,signVaries) + phrases[8] + fInt(d,false) + "" 
				+ fIntTerm(e,signVaries)));
						
			this.text = this.text + equation;
			this.result = combineFractions(new Fraction(b-d,1),new Fraction(c-e,1),new Fraction(0,1));

			
			if (this.verbose) System.out.println(phrases[4] + this.result.getNumerator() + ""+ this.result.getDenominator());
		}
		
		if (choice >= 4 && choice <= 5)
		{ 
			Fraction a, b, c, e;
			this.kind = 1;
			
			// Choice 4 solves a x + b = c x and choice 5 adds e on the right; a is kept apart from
			// c so the x coefficient a - c is never zero.
			if (choice == 4)
			{
				do {
					a = randomFraction();
					b = randomFraction();
					c = randomFraction();
					e = new Fraction(0,1);
				} while (Math.abs(a.value() - c.value()) < 0.001);
			}
			else do {
				a = randomFraction();
				b = randomFraction();
				c = randomFraction();
				e = randomFraction();
			} while (Math.abs(a.value() - c.value()) < 0.001);
			
			String terms = fFraction(a,true) + "" + fSignedTerm(b) + phrases[8] +
				fFraction(c,true) + "";
				
			if (choice == 5) 
			{ 
				terms = terms + fSignedTerm(e);
			}
			
			String equation = cleanMarkers(shuffleParts(terms));
							
			this.text = this.text + equation;
			// x = (e - b) / (a - c), with e = 0 for choice 4.
			this.result = combineFractions( ParserFlags.subtract(a,c),  ParserFlags.subtract(b,e),new Fraction(0,1));
			if (this.verbose) System.out.println(phrases[4] + this.result.getNumerator() + "" + this.result.getDenominator());
		}
	}
	
	/** Create a fraction problem. */
	private void fractions(int choice, int difficulty)
	{
	 	boolean necessaryBubble = skip;
		this.kind = 1;
		
		// When the difficulty is not expert, the sign of the term inside the bracket may be laid
		// out at random.
		boolean fractVaries = (difficulty != this.DIFFICULTY_EXPERT);
		
		// Choice 6 is a(x + b) = c, solved by combineFractions(a, a*b, c) as x = (c - a b) / a.
		if (choice == 6)
		{	
			int a = 0, b = 0, c = 0, d;
			
			if (difficulty == DIFFICULTY_EXPERT)
			{
				this.kind = 0;
				d = Math.abs(randomInt(true,5));
				a = Math.abs(randomInt(true,5));
				c = a * Math.abs(randomInt(true,5));
				// With c = a k and b = k - d the answer is d: a = 2, k = 3, d = 1 gives c = 6, b =
				// 2 and x = (6 - 4) / 2 = 1.
				b = (c / a) - d;
				
				if (this.verbose) System.out.println(phrases[4] + d);
				
				this.result = new Fraction(d,1);
			}
			if (difficulty != DIFFICULTY_EXPERT || necessaryBubble)
			{
				do {
					a = randomInt(true,5);
					b = randomInt(true,5);
					c = randomInt(true,5);
					
					// Redrawn until a is not 1 and the answer lies within 0.01 of an integer.
					this.result = combineFractions(new Fraction(a,1),new Fraction(a*b,1),new Fraction(c,1));

				} while (a == 1 || Math.abs(this.result.value() - Math.round(this.result.value())) > 0.01);
				
				if (this.verbose) System.out.println(phrases[4] + this.result.getNumerator() + ""+ this.result.getDenominator());
			}
			
			String equation = cleanMarkers(shuffleParts(fInt(a,false) + phrases[5] + fIntTerm(b,fractVaries) + 
				phrases[3] + fInt(c,false)));
			
			this.text = this.text + equation;
		}
		
		if (choice == 7)
		{
			int a, b, c, d;
			
			// The two leading values differ and neither is one
			do {
				// a(x + b) = c(x + d); a is kept apart from c so a - c is nonzero, and neither a
				// nor c may be 1.
				a = randomInt(true,5);
				b = randomInt(true,5);
				c = randomInt(true,5);
				d = randomInt(true,5);
			} while (a == c || a == 1 || c == 1);
			
			String equation = cleanMarkers(shuffleParts(fInt(a,false) + phrases[5] + fCoefficient(b) + 
				phrases[3] + fInt(c,false) + phrases[5] + fCoefficient(d) + ""));
			
			this.text = this.text + equation;
			// The equation becomes (a - c) x + a b = c d, so x = (c d - a b) / (a - c).
			this.result = combineFractions(new Fraction(a-c,1),new Fraction(a*b,1),new Fraction(c*d,1));

			if (this.verbose) System.out.println(phrases[4] + this.result.getNumerator() + "" + this.result.getDenominator());
		}

		if (choice == 8)
		{
			int a, b, c, d, e, f;
			
			do {
				a = randomInt(true,5);
				b = randomInt(true,5);
				c = randomInt(true,5);
				d = randomInt(true,5);
				e = randomInt(true,5);
				f = randomInt(true,5);
			} while ((a * b == d * e) || a == 1 || d == 1);
			
			String et = cleanMarkers(shuffleParts(fInt(a,false) + "" + fInt(b,false) + "" + fCoefficient(c) + 
				phrases[3] + fInt(d,false) + "" + fInt(e,false) + "" + fCoefficient(f) + ""));
			
			this.text = this.text + et;
			// a b x + a c = d e x + d f; the loop keeps a b apart from d e so the x coefficient is
			// nonzero.
			this.result = combineFractions(new Fraction(a*b-d*e,1),new Fraction(a*c,1),new Fraction(d*f,1));
			
			if (this.verbose) System.out.println(phrases[4] + this.result.getNumerator() + "" + this.result.getDenominator());
		}
		
		if (choice == 9)
		{
			Fraction a, b, c;
		
			a = randomFraction();
			b = randomFraction();
			c = randomFraction();
			
			String equation = cleanMarkers(shuffleParts(fFraction(a,true) + phrases[5] + fSignedTerm(b) + 
				phrases[3] + fFraction(c,false)));
			
			this.text = this.text + equation;
			// a(x + b) = c with fractional values, solved as x = (c - a b) / a.
			this.result = combineFractions(a, ParserFlags.multiply(a, b), c);
			
			if (this.verbose) System.out.println(phrases[4] + this.result.getNumerator() + "" + this.result.getDenominator());
		}

		if (choice == 10)
		{
			Fraction a, b, c, d, e, f;
		
			// The two products must not be equal
			do 	{
				a = randomFraction();
				b = randomFraction();
				c = randomFraction();
				d = randomFraction();
				e = randomFraction();
				f = randomFraction();
			} while (Math.abs((double) a.getNumerator() * b.getNumerator() / (a.getDenominator() * b.getDenominator())
				- (double) d.getNumerator() * e.getNumerator() / (d.getDenominator() * e.getDenominator())) < 0.001);
							
			String equation = cleanMarkers(shuffleParts(fFraction(a,true) + ""+ fFraction(b,true) + 
				"" + fSignedTerm(c) + phrases[3] + fFraction(d,true) + "" + 
				fFraction(e,true) + "" + fSignedTerm(f) + ""));
				
			this.text = this.text + equation;
			// The x coefficient is a b - d e, which the loop above keeps at least 0.001 away from
			// zero using double-valued products.
			this.result = combineFractions(ParserFlags.subtract( ParserFlags.multiply(a,b), ParserFlags.multiply(d,e)), ParserFlags.multiply(a,c), ParserFlags.multiply(d,f));
			
			if (this.verbose) System.out.println(phrases[4] + this.result.getNumerator() + "" + this.result.getDenominator());
		}
	}
	
	/** Create a quadratic problem. */
	private void quadratic(int choice, int difficulty)
	{
		boolean necessaryBubble = skip;
		boolean signVaries = (difficulty != this.DIFFICULTY_EXPERT);
		
		// Two distinct integer roots
		if (choice == 11)
		{
			// Choice 11 writes x² + (r1 + r2) x + r1 r2 = 0, whose roots are -r1 and -r2; distinct
			// draws keep the two roots different.
			this.kind = 2;
			this.rootCount = 2;
			int root1, root2;
			
			// Case when you're generating both roots to be negative
			if (difficulty == DIFFICULTY_EXPERT)
			{
				root1 = -1 * Math.abs(randomInt(true, 5));
				do {
					root2 = -1 * Math.abs(randomInt(true, 5));
				} while (root1 == root2);
			}
			else
			{
				root1 = randomInt(true, 5);
				do {
					root2 = randomInt(true, 5);
				} while (root1 == root2);
			}
			// The local root1 and root2 shadow the fields, so the fields are named through this;
			// for r1 = 2, r2 = -3 the equation x² - x - 6 = 0 has roots -2 and 3.
			this.root1 = new Fraction(-1 * root1,1);
			this.root2 = new Fraction(-1 * root2,1);
			
			String equation = "";
			equation = equation + wrapPhrase("");
			// A zero sum drops the x term from the text.
			if (root1 + root2 != 0) equation = equation + fIntTerm(root1 + root2, signVaries) + "";
			equation = cleanMarkers(shuffleParts(equation + fIntTerm(root1 * root2, signVaries) + phrases[14]));
						
			this.text = this.text + equation;
			
			if (this.verbose) System.out.println(phrases[12] + this.root1.getNumerator() + "" + this.root1.getDenominator());
			if (this.verbose) System.out.println(phrases[13] + this.root2.getNumerator() + "" + this.root2.getDenominator());
		}
		
		// Product of two linear factors (ax+b)(cx+d)
		if (choice >= 12 && choice <= 15)
		{
			// Choices 12 and 13 expect two roots from (a x + b)(c x + d); choices 14 and 15 square
			// a single factor and expect one.
			this.rootCount = (choice <= 13) ? 2 : ONE;
			int a = randomInt(true, 5);
			int b = randomInt(true, 5);
			// These two draws are discarded; they only advance the shared random generator.
			randomInt(true, 5);
			randomInt(true, 5);
			int c;
			int d;
			int integralNumber;
			
			do 
			{
				// c is redrawn until its magnitude is not 1.
				c = randomInt(true, 5);
			} while (Math.round(Math.abs(c)) == 1);
			
			do 
			{
				// d is redrawn while ParserFlags.isDivisible(d, c) holds.
				d = randomInt(true, 5);
			} while (ParserFlags.isDivisible(d,c));
						
			if (choice == 12)
			{
				this.kind = 3;
				do {
					// Choice 12 redraws b from a magnitude of up to 25 until
					// ParserFlags.isDivisible(b, a) holds.
					b = randomInt(true, 25);
				} while (!ParserFlags.isDivisible(b,a));
			}
			
			else if (choice == 13)
			{
				this.kind = 3;
				do {
					a = randomInt(true, 5);
				} while (Math.round(Math.abs(a)) == 1);
				do {
					b = randomInt(true,5);
				} while (ParserFlags.isDivisible(b,a));
			}
			
			// Both factors are the same with a leading one
			else if (choice == 14)
			{
				this.kind = 0;
				// (x + b)² with one root -b; in expert mode b is negative, so the root is
				// positive.
				a = 1;
				c = 1;
				
				if (difficulty == DIFFICULTY_EXPERT)
				{
					b = -1 * Math.abs(randomInt(true, 5));
				
					if (necessaryBubble) b = randomInt(true,5);
				}
				else
				{
					b = randomInt(true,5);
				}
				d = b;
			}
			
			// Both factors are the same
			else if (choice == 15)
			{
				this.kind = 1;
				// (c x + d)², a repeated factor with the single root -d/c.
				a = c;
				b = d;
			}
			
			// Keep the two roots different when two roots are expected
			if (choice < 14 && a * d == b * c)
			{
				// If a d = b c the two roots -b/a and -d/c coincide, so a is raised by one,
				// skipping zero; d is never zero, so the new a cannot satisfy the equality again:
				// a = 2, b = 4, c = 3, d = 6 becomes a = 3 with roots -4/3 and -2.
				if ((++a) == 0) a++;
			}
			
			// root1 and root2 serve the two-root cases and result the one-root cases; all three
			// are reduced before being shown or compared.
			this.root1 = new Fraction(-1 * b, a);
			this.root2 = new Fraction(-1 * d, c);
			this.result = new Fraction(-1 * d, c);
						
			this.root1.reduce();
			this.root2.reduce();
			this.result.reduce();
			
			// Compose a problem and its result
			integralNumber = a * d + b * c;

			// The text is the expansion a c x² + (a d + b c) x + b d, with the x term dropped when
			// its coefficient is zero.
			String terms = fInt(a*c,false) + "" + wrapPhrase("");
			
			if (integralNumber != 0) { terms = terms + fIntTerm(integralNumber,signVaries) + "";} 
			
			String equation = cleanMarkers(shuffleParts(terms + fIntTerm(b*d,signVaries) + phrases[14]));
						
			this.text = this.text + equation;
			
			if (this.verbose) System.out.println(phrases[12] + this.root1.getNumerator() + "" + this.root1.getDenominator());
			if (this.verbose) System.out.println(phrases[13] + this.root2.getNumerator() + "" + this.root2.getDenominator());
		}
	}
	
	/** Create a rational problem. */
	private void rational(int choice, int difficulty)
	{		
		boolean necessaryBubble = skip;
		
		boolean signVaries = (difficulty != this.DIFFICULTY_EXPERT);
		
		// Each rational choice solves its equation through combineFractions(a, b, c), which gives
		// x = (c - b) / a.
		this.kind = 1;
		if (choice == 16)
		{
			int a = 0, b = 0, c = 0;
			boolean done = false;
			
			if (difficulty == DIFFICULTY_EXPERT)
			{
				this.kind = 0;
				int solution = Math.abs(randomInt(true,5));
				a = Math.abs(randomInt(true,5));
				c = Math.abs(randomInt(true,5));
				
				// b = c - a s forces the answer s: a = 2, c = 3, s = 4 gives b = -5 and x = (3 +
				// 5) / 2 = 4.
				b = c - a * solution;
				this.result = combineFractions(new Fraction(a,1),new Fraction(b,1),new Fraction(c,1));
				
				done = !this.verbose;
				if (this.verbose)
				{
					System.out.println(phrases[4] + solution);
					done = !necessaryBubble;
				}
			}
			if (!done)
			{
				// The result must be an integer
				do {
					a = randomInt(true,5);
					b = randomInt(true,5);
					c = randomInt(true,5);
					
					// Redrawn until the answer lies within 0.01 of an integer.
					this.result = combineFractions(new Fraction(a,1),new Fraction(b,1),new Fraction(c,1));
					
				} while (Math.abs(this.result.value() - Math.round(this.result.value())) > 0.01);
				
				if (this.verbose) System.out.println(phrases[4] + this.result.getNumerator() + "" + this.result.getDenominator());
			}
			
			String equation = cleanMarkers(shuffleParts(fInt(a,false) + "" + fIntTerm(b,signVaries) + 
				phrases[8] + fInt(c,false)));
			
			this.text = this.text + equation;
		}
		
		if (choice == 17)
		{
			int a, b;
			
			a = randomInt(true, 5);
			b = randomInt(true, 5);
			Fraction c = randomFraction();
			
			String equation = cleanMarkers(shuffleParts(fFraction(c,true) + "" +
				fCoefficient(a) + phrases[8] + fInt(b,false)));
				
			this.text = this.text + equation;
			// The fraction c is the x coefficient, so x = (b - a) / c.
			this.result = combineFractions(c,new Fraction(a,1),new Fraction(b,1));
			
			if (this.verbose) System.out.println(phrases[4] + this.result.getNumerator() + "" + this.result.getDenominator());
		}
		
		if (choice == 18)
		{
			Fraction a, b, c;
			
			a = randomFraction();
			b = randomFraction();
			c = randomFraction();
			
			String equation = cleanMarkers(shuffleParts(fFraction(a,true) + "" + fSignedTerm(b) + 
				phrases[8] + fFraction(c,false)));
				
			this.text = this.text + equation;
			// x = (c - b) / a with all three values fractional.
			this.result = combineFractions(a, b, c);
			
			if (this.verbose) System.out.println(phrases[4] + this.result.getNumerator() + "" + this.result.getDenominator());
		}
	}
	
	/** Create a mixed problem. */
	private void mixed(int choice, int difficulty)
	{
		boolean necessaryBubble = skip;
		boolean signVaries = (difficulty != this.DIFFICULTY_EXPERT);
		
		if (choice == 19)
		{
			int a, b, c;
			this.kind = 0;
			
			if (difficulty == DIFFICULTY_EXPERT)
			{
				b = Math.abs(randomInt(true, 5));
				c =  Math.abs(randomInt(true, 5));
				// The answer of a + x = c is b = c - a; in expert mode b and c are drawn positive
				// and a follows from them.
				a = c - b;
				
				if (necessaryBubble) 
				{
					a = randomInt(true, 5);
					c = randomInt(true, 5);
					b = c - a;
				}
			}
			else
			{
				a = randomInt(true, 5);
				c = randomInt(true, 5);
				b = c - a;
			}
			
			String equation = cleanMarkers(shuffleParts("" + fIntTerm(a,signVaries) + phrases[8] +
				fSignedInt(c)));
				
			this.text = this.text + equation;
			this.result = new Fraction(b,1);
			
			if (this.verbose) System.out.println(phrases[4] + b);
		}
		
		if (choice == 20)
		{
			double c = 0;
			int a = 0, d = 0;
			this.kind = 0;
			
			if (difficulty == DIFFICULTY_EXPERT)
			{
				c = Math.abs(randomInt(true,10));
				// Math.abs of a nonzero draw of magnitude up to 8, plus 2, puts d between 3 and
				// 10.
				d = Math.abs(randomInt(true,8)) + 2;
				a = (int) c * d;				
			}
			if (difficulty != DIFFICULTY_EXPERT || necessaryBubble)
			{
				do {
					c = randomInt(true,10);
					d = randomInt(true,10);
					a = (int) c * d;	
				} while (d == 1);
			}
			
			String equation = cleanMarkers(shuffleParts(fInt(d,false) + phrases[10] +
				fInt(a,false)));
			
			this.text = this.text + equation;
			// a = c d, so the equation d x = a has the integer answer c; the non-expert loop keeps
			// d from being 1.
			this.result = new Fraction((int) c, 1);	
			
			if (this.verbose) System.out.println(phrases[4] + c);		
			
		}
		
		if (choice >= 21 && choice <= 23)
		{
			int a;
			this.kind = 1;
			
			// terms only involving integers
			if (choice < 23) a = Math.abs(randomInt(true, 5));
				else a = randomInt(true,5);
			
			// compose fraction
			Fraction b = randomProperFraction(true);
			Fraction c;
			if (choice < 23)
			{
				// For choices 21 and 22 the answer's second value c is the integer a, so the
				// answer is a minus the proper fraction b.
				c = new Fraction(a,1);
				if (necessaryBubble) c = randomProperFraction(true);
			}
			else c = randomProperFraction(true);
			
			String equation = "";
			
			if (choice == 21) equation = cleanMarkers(shuffleParts("" + fSignedTerm(b) + phrases[8] + fInt(a,false)));
			if (choice != 21 || necessaryBubble)
			{
				equation = fFraction(b,false) + phrases[9];
				
				if (choice == 22) equation = equation + fSignedInt(a);
				else if (choice == 23) equation = equation + fFraction(c,false);
				
				equation = cleanMarkers(shuffleParts(equation));
			}

			// The answer is c - b in all three cases.
			this.result = ParserFlags.subtract(c,b);
			this.text = this.text + equation;
			
			if (this.verbose) System.out.println(phrases[4] + this.result);
		}
		
		if (choice == 24)
		{
			this.kind = 1;
			
			Fraction a = randomProperFraction(true);
			
			// compose fraction
			Fraction b = randomProperFraction(true);
			
			String equation = cleanMarkers(shuffleParts(fFraction(a,true) + phrases[10] +
				fFraction(b,false)));
	
			this.text = this.text + equation;
			// The equation a x = b gives x = b / a.
			this.result = ParserFlags.divide(b,a);
			
			if (this.verbose) System.out.println(phrases[4] + this.result);
		}
	}
	
	
	/** Obtain a random fraction that is not an integer. */
	private Fraction randomFraction()
	{
		int a, b;
		
		// a % b is never a division by zero because randomInt never returns 0; a = 4, b = 2 is
		// rejected and a = 3, b = 2 gives 3/2.
		do {
			a = randomInt(true, 5);
			b = randomInt(true, 5);
		} while (a % b == 0);
		
		return new Fraction(a, b);
	}
	
	/** Obtain a random fraction that is proper/improper depending on whether the argument is true/false. */
	private Fraction randomProperFraction(boolean proper)
	{
		boolean necessaryBubble = skip;
		int a, b, larger, smaller;
		
		do {
			a = randomInt(true,5);
			b = randomInt(true,5);
			
			// The roles are set by magnitude, and a tie goes to the else branch; a proper draw is
			// rejected when smaller divides evenly by larger, so equal magnitudes never yield ±1.
			if (Math.abs(a) > Math.abs(b) && !necessaryBubble) { larger = a; smaller = b; }
			else { larger = b; smaller = a; }
		} while ( (proper && smaller % larger == 0) || (!proper && larger % smaller == 0) );
		
		// A proper result has magnitude below one: a = 2, b = -3 gives 2/-3.
		if (proper && !necessaryBubble) return new Fraction(smaller,larger);
		return new Fraction(larger,smaller);
	}
	
	
	/** Solves a * x + b = c for x. */
	private Fraction combineFractions(Fraction a, Fraction b, Fraction c)
	{
		boolean necessaryBubble = skip;
		// Reading ParserFlags.add, subtract and divide as the arithmetic they name, both branches
		// produce b - c: a positive c is subtracted, and a zero or negative c has its magnitude
		// added.
		Fraction d = b;
		
		if (c.value() > 0) d = ParserFlags.subtract(b, c);
		// Taking the absolute values of numerator and denominator also handles a c whose sign sits
		// in the denominator.
		if (c.value() <= 0 || necessaryBubble) d = ParserFlags.add(d, new Fraction(Math.abs(c.getNumerator()),Math.abs(c.getDenominator())));
			
		d = ParserFlags.divide(d, a);
		// Negating (b - c) / a gives x = (c - b) / a: a = 2, b = 1, c = 5 gives -(1 - 5) / 2 = 2.
		d = new Fraction(-1 * d.getNumerator(), d.getDenominator());
		
		return d;
	}
	
	/** Obtain a nonzero random integer of at most the given magnitude; negative values only if signed. */
	private int randomInt(boolean signed, int range)
	{
		boolean necessaryBubble = skip;
		int roundedInt = 0;
	
		// Zero is never returned
		do {
			// For draws between 0 and 1, (0.5 - u) · 2 · range lies between -range and range, so
			// after rounding the result runs from -range to range; zero is redrawn.
			if (signed) roundedInt = (int)Math.round(
				(0.5 - MathExercises.getRandom().nextDouble()) * 2 * range);
			// The unsigned form rounds u · range, giving values from 0 to range, with zero again
			// redrawn.
			if (!signed || necessaryBubble) roundedInt = (int)Math.round( MathExercises.getRandom().nextDouble() * range );
		} while (roundedInt == 0);
	
		return roundedInt;
	}
	
	
	/** Wraps the given text between the opening and closing phrases. */
	private String wrapPhrase(String s)
	{
		// Also used to surround the minus sign in fInt and the x² part in quadratic.
		return phrases[1] + s + phrases[0];
	}
	
	
	/** Format an integer, marking it when negative. */
	private String fSignedInt(int n)
	{
		// fInt already marks a negative value, so both branches differ only in the flag they pass.
		if (n < 0) return fInt(n,true); 
					else return fInt(n,false);
	}
	
	/** Generate an integer; place it in editing form, if true; mark it if negative. */
	private String fInt(int n, boolean hs)
	{
		String fn = new String();
		
		// A negative value is written as the wrapped minus followed by its absolute digits.
		if (n < 0) fn = fn + wrapPhrase("-");
				
		fn = fn + String.valueOf(Math.abs(n));
		
		if( hs == true) return "" + fn + "";
			else return fn;
	}
	
	/** This method returns a string of a Fraction object. */
	private String fFraction(Fraction f, boolean hs)
	{	
		long a = f.getNumerator();
		long b = f.getDenominator();
		
		// An evenly dividing fraction such as 4/2 is written as the integer 2.
		if (a % b == 0) return fInt((int) a/(int) b, hs);
		if (hs) return "" + fInt((int) a,false) + "/" + b +"";
			else return fInt((int) a,false) + "/" + b;
	}
	
	
	/** Writes out a fraction in a raw format. */
	private String fTerm(Fraction term)
	{
		long a = term.getNumerator();
		long b = term.getDenominator();
		
		// An integer-valued term goes through fSignedInt; any other term through fFraction.
		if (a % b == 0) return fSignedInt((int) a/ (int) b);
		
		if (a > 0) return fFraction(term,false);
			else return fFraction(term,true);
	}
	
	/** Writes out a signed fraction. */
	private String fSignedTerm(Fraction term)
	{
		// At random the term keeps its value after phrases[18], or its numerator is negated after
		// phrases[17]; a zero numerator is unchanged in both branches.
		int varyingSign = MathExercises.getRandom().nextInRange(0,1);
		long a = term.getNumerator();
		long b = term.getDenominator();
		
		if (varyingSign == 0) return phrases[18] + fTerm(term);
		else if (a < 0) return phrases[17] + fTerm(new Fraction(Math.abs(a),b));
			else if (a > 0) return phrases[17] + fTerm(new Fraction(a * (-1), b));
			else return phrases[17] + fTerm(term);
	}
	
	/** Writes out a signed integer. */
	private String fCoefficient(int term)
	{
		int varyingSign = MathExercises.getRandom().nextInRange(0,1);
		
		
		// Same random layout as fSignedTerm for an integer: under phrases[17] the sign of the
		// value is flipped.
		if (varyingSign == 0) return phrases[18] + fSignedInt(term);
		else if (term < 0) return phrases[17] + fSignedInt(Math.abs(term));
			else if (term > 0) return phrases[17] + fSignedInt(term * (-1));
			else return phrases[17] + fSignedInt(term);
	}
	
	/** Writes out a signed integer. */
	private String fIntTerm(int term, boolean varying)
	{
		int in = MathExercises.getRandom().nextInRange(0,1);
		
		// With signs fixed, a negative term is always written as phrases[17] and its magnitude,
		// and a zero or positive one as phrases[18] and the value.
		if (!varying)
		{
			if (term < 0) return phrases[17] + fSignedInt(Math.abs(term));
				else if (term >= 0) return phrases[18] + fSignedInt(term);
		}
		
		return fCoefficient(term);
	
	}
	
	/** Returns the text without the marker phrases that do not follow a digit. */
	private String cleanMarkers(String text)
	{
		boolean necessaryBubble = skip;
		// If phrases[15] has no characters, the search is skipped and the text is returned
		// unchanged.
		int loc = phrases[15].length() == 0 ? -1 : text.indexOf(phrases[15]);	
		String tmp = text;
		
		while (loc != -1)
		{
			boolean redundant = false;

			// A marker at the very start, or one not preceded by a digit, counts as redundant; one
			// after a digit stays.
			if ( (loc - 1) >= 0)
			{
				try 
					{
						Integer.parseInt(tmp.substring(loc-1,loc));
				} 
					catch (NumberFormatException e)
				{
					redundant = true;
					if (necessaryBubble) redundant = true;
				}
			}
			else 
			{
				redundant = true;
			}
			
			// Drop the character at the marker position
			if (redundant)
			{
				// Only the single character at the marker position is cut out, so every character
				// after it moves one place to the left.
				tmp = tmp.substring(0, loc) +
					tmp.substring(loc+1,tmp.length());
			}
			
			// The next search starts one position past the current marker position.
			loc = tmp.indexOf(phrases[15],loc+1);
			
			if (necessaryBubble) break;	
		}

		return tmp;
	}
	
	
	/** Randomize the order of the two parts of the text. */
	private String shuffleParts(String equation)
	{
		// Only the first "=" splits the text; text without one is just wrapped between phrases[7]
		// and phrases[6].
		int index = equation.indexOf("=");
		if (index < 0) return phrases[7] + equation + phrases[6];
		
		String term11 = equation.substring(0, index);
		String term22 = equation.substring(index+1, equation.length());
		
		String left = phrases[7];
		
		// With probability about one half the two sides swap places, rejoined by phrases[8].
		if ( MathExercises.getRandom().nextUniform() > 0.5 )
		{
			left = left + term11 + phrases[8] + term22;
		}
		else left = left + term22 +
				phrases[8] + term11;
			
		left = left + phrases[6];
		return left;
	}
	
	// Return arrays of characters used to create the phrases.
    private static char[] toCharArrayAdjusted(String s)
    {
        // Only a one-character string has its character changed here, by XOR with 4, before
        // xorToString runs.
        char[] tmp = s.toCharArray();
        if (tmp.length == 1) { tmp[0] ^= 4; };
        return tmp;
    }
    
    // Return a string by performing xor of underlying characters.
    private static String xorToString(char[] c)
    {
        // Each character is XORed in place with a key picked by its position modulo 5, so the key
        // cycle repeats every five characters.
        for (int i = 0, n = c.length; n > i; i++)
        {
            int key;
            switch (i % 5)
            {
                case 0: key = 102; break;
                case 1: key = 69; break;
                case 2: key = 59; break;
                case 3: key = 54; break;
                default: key = 4; break;
            }
            c[i] ^= key;
        }
        
        // Interning makes equal decoded phrases share a single String instance.
        return new String(c).intern();
    }
}
