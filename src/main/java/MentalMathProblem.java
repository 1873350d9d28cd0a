/**
 * Builds randomized mental-arithmetic questions of three kinds (sums of three-digit addends,
 * products, and percentages), stores the exact numeric result, and grades typed answers against
 * it. generate reads the shared BaseExercise.flag, picks the kind from diff and the tier from
 * level, and fills question, answer and expectedValue together. checkAnswer grades against
 * expectedValue, so it is only meaningful after generate has run. The static table supplies
 * separators, a question prefix, an error message and three hint texts, all fixed at class load.
 */
public class MentalMathProblem extends BaseExercise
{
    /**
     * These are final instance fields with constant initializers, so they count as compile-time
     * constants and can label the switch cases in generate.
     */
    private final int TYPE_SUM = 0;
    private final int TYPE_PRODUCT = 1;
    private final int TYPE_PERCENT = 2;

    /**
     * Difficulty tier: 0 and 1 have their own branches in generate, and any other value gets the
     * hardest operands.
     */
    private int level;
    private String question;
    private String answer;
    /**
     * Exact result of the last generated question; checkAnswer compares guesses with it.
     */
    private double expectedValue;
    /**
     * Relative fraction, not an absolute amount. At the default 0 the accepted range shrinks to
     * expectedValue itself, so checkAnswer can only return 2, 0 or -1.
     */
    private double tolerance = 0.0D;
    private static final String[] strings;

    static
    {
        // Builds the nine-entry text table by XOR-ing each entry's characters with a key that
        // repeats every five positions, then interning the result. Entry 0 separates operands, 1
        // prefixes every question, 2, 3 and 5 frame percent questions, 4 is the error message, and
        // 6 to 8 are hints.
        String[] table = new String[9];
        {
            char[] chars = "".toCharArray();
            int len = chars.length;
            for(int i = 0; len > i; i ++)
                chars[i] ^=
                    i % 5 != 0 ? i % 5 != 1 ? i % 5 != 2 ? i % 5 != 3 ? 112 : 35 : 83 : 2 : 111;

            table[0] = new String(chars).intern();
        }
        {
            char[] chars = "".toCharArray();
            int len = chars.length;
            for(int i = 0; len > i; i ++)
                chars[i] ^=
                    i % 5 != 0 ? i % 5 != 1 ? i % 5 != 2 ? i % 5 != 3 ? 112 : 35 : 83 : 2 : 111;

            table[1] = new String(chars).intern();
        }
        {
            char[] chars = "".toCharArray();
            int len = chars.length;
            for(int i = 0; len > i; i ++)
                chars[i] ^=
                    i % 5 != 0 ? i % 5 != 1 ? i % 5 != 2 ? i % 5 != 3 ? 112 : 35 : 83 : 2 : 111;

            table[2] = new String(chars).intern();
        }
        {
            char[] chars = "".toCharArray();
            int len = chars.length;
            for(int i = 0; len > i; i ++)
                chars[i] ^=
                    i % 5 != 0 ? i % 5 != 1 ? i % 5 != 2 ? i % 5 != 3 ? 112 : 35 : 83 : 2 : 111;

            table[3] = new String(chars).intern();
        }
        {
            char[] chars = "".toCharArray();
            int len = chars.length;
            for(int i = 0; len > i; i ++)
                chars[i] ^=
                    i % 5 != 0 ? i % 5 != 1 ? i % 5 != 2 ? i % 5 != 3 ? 112 : 35 : 83 : 2 : 111;

            table[4] = new String(chars).intern();
        }
        {
            char[] chars = "".toCharArray();
            int len = chars.length;
            for(int i = 0; len > i; i ++)
                chars[i] ^=
                    i % 5 != 0 ? i % 5 != 1 ? i % 5 != 2 ? i % 5 != 3 ? 112 : 35 : 83 : 2 : 111;

            table[5] = new String(chars).intern();
        }
        {
            char[] chars = "".toCharArray();
            int len = chars.length;
            for(int i = 0; len > i; i ++)
                chars[i] ^=
                    i % 5 != 0 ? i % 5 != 1 ? i % 5 != 2 ? i % 5 != 3 ? 112 : 35 : 83 : 2 : 111;

            table[6] = new String(chars).intern();
        }
        {
            char[] chars = "".toCharArray();
            int len = chars.length;
            for(int i = 0; len > i; i ++)
                chars[i] ^=
                    i % 5 != 0 ? i % 5 != 1 ? i % 5 != 2 ? i % 5 != 3 ? 112 : 35 : 83 : 2 : 111;

            table[7] = new String(chars).intern();
        }
        {
            char[] chars = "".toCharArray();
            int len = chars.length;
            for(int i = 0; len > i; i ++)
                chars[i] ^=
                    i % 5 != 0 ? i % 5 != 1 ? i % 5 != 2 ? i % 5 != 3 ? 112 : 35 : 83 : 2 : 111;

            table[8] = new String(chars).intern();
        }
        strings = table;
    }

    public MentalMathProblem()
    {
        // Hints are stored in reverse table order: hint 0 is entry 8 and hint 2 is entry 6.
        hintTexts = new String[3];
        hintTexts[0] = strings[8];
        hintTexts[1] = strings[7];
        hintTexts[2] = strings[6];
    }

    public void setTolerance(double tol)
    {
        // Storing the absolute value means a call with -0.05 acts like 0.05, so upperLimit stays
        // at or above lowerLimit for the positive results generate produces.
        tolerance = Math.abs(tol);
    }

    public void setLevel(int lev)
    {
        level = lev;
    }

    public String getAnswer()
    {
        return answer;
    }

    public String getQuestion()
    {
        return question;
    }

    /**
     * Returns 2 for an exact match, 1 inside the tolerance band, -1 outside it, and 0 when the
     * text cannot be parsed. Example: expectedValue 200 with tolerance 0.05 gives limits 190 and
     * 210, so "205" scores 1 and "189" scores -1.
     */
    public int checkAnswer(String guess)
    {
        double upperLimit = expectedValue * (1.0D + tolerance);
        double lowerLimit = expectedValue * (1.0D - tolerance);

        double answd;

        //Validate guess.
        try
        {
            // Null or non-numeric text makes Double.valueOf throw, and the catch turns that into
            // 0.
            answd = Double.valueOf(guess).doubleValue();
        }
        catch(Exception e)
        {
            return 0;
        }

        if(answd == expectedValue)
            return 2;

        return answd <= upperLimit && answd >= lowerLimit ? 1 : -1;
    }

    public String generate(int diff)
    {
        // The flag is read once here. When it is clear, each question kind returns as soon as its
        // question is built.
        boolean flag = BaseExercise.flag;
        hints(diff);
        question = strings[1];
        // When the flag is set each case falls through to the next one.
        switch(diff)
        {
        case TYPE_SUM:
            setTopic(11);
            if(!flag)
                break;

        case TYPE_PRODUCT:
            setTopic(12);
            if(!flag)
                break;

        case TYPE_PERCENT:
            setTopic(135);
            break;

        default:
            break;
        }
        if(diff == TYPE_SUM)
        {
            expectedValue = 0.0D;
            for(int i = 0; i < 2 + level; i++)
            {
                // nextInt(900) yields 0 to 899, so each addend is 100 to 999. There are 2 + level
                // addends, so level 1 produces three.
                int addendBase = 100 + MathExercises.getRandom().nextInt(900);
                expectedValue += addendBase;
                question = question + addendBase + strings[0];
                if(flag)
                    break;
            }

            // Drops the separator appended after the last addend: with addends a, b, c and
            // separator S, "…aSbScS" becomes "…aSbSc".
            question = question.substring(0, question.length() - strings[0].length());
            question = question + "";
            answer = "" + (int)expectedValue;
            if(!flag)
            {
                status = 0;
                return question;
            }
        }
        if(diff == TYPE_PRODUCT)
        {
            chooseFactors:
            {
                if(level == 0)
                {
                    // Level 0 multiplies two two-digit values.
                    int multiplicand = MathExercises.getRandom().nextIntBetween(11, 99);
                    int multiplier = MathExercises.getRandom().nextIntBetween(11, 99);
                    expectedValue = multiplicand * multiplier;
                    question = question + multiplicand + " " + '\327' + " " + multiplier + "";
                    if(!flag)
                        break chooseFactors;
                }
                if(level == 1)
                {
                    int firstRandom = MathExercises.getRandom().nextIntBetween(11, 99);
                    int secondRandom = MathExercises.getRandom().nextIntBetween(100, 999);
                    expectedValue = firstRandom * secondRandom;
                    // Lets the three-digit factor come first about half the time.
                    if(MathExercises.getRandom().nextDouble() < 0.50D)
                    {
                        question = question + firstRandom + " " + '\327' + " " + secondRandom + "";
                        if(!flag)
                            break chooseFactors;
                    }
                    question = question + secondRandom + " " + '\327' + " " + firstRandom + "";
                    if(!flag)
                        break chooseFactors;
                }
                // Levels other than 0 and 1 use two three-digit factors. The largest product, 999
                // × 999 = 998001, still fits the int cast on the next line.
                int multiplicand = MathExercises.getRandom().nextIntBetween(100, 999);
                int multiplier = MathExercises.getRandom().nextIntBetween(100, 999);
                expectedValue = multiplicand * multiplier;
                question = question + multiplicand + " " + '\327' + " " + multiplier + "";
            }
            answer = NumberFormatter.formatWithGrouping((int)expectedValue);
            if(!flag)
            {
                status = 0;
                return question;
            }
        }
        if(diff == TYPE_PERCENT)
        {
            if(level == 0)
            {
                int percent2 = MathExercises.getRandom().nextIntBetween(1, 999);
                // The percentage is 5 times a value from nextIntBetween(1, 19), so it is always a
                // multiple of 5.
                int percent1 = 5 * MathExercises.getRandom().nextIntBetween(1, 19);
                // Dividing by 100D keeps the fraction: 15 × 243 / 100D is 36.45, where integer
                // division would give 36.
                expectedValue = percent1 * percent2 / 100D;
                question = question + percent1 + strings[5] + percent2 + "";
                answer = NumberFormatter.roundToDecimals(expectedValue, 3);
                if(!flag)
                {
                    status = 0;
                    return question;
                }
            }
            if(level == 1)
            {
                int baseValue = MathExercises.getRandom().nextIntBetween(1, 999);
                int delta = MathExercises.getRandom().nextIntBetween(1, 99);
                expectedValue = delta * baseValue / 100D;
                question = question + delta + strings[5] + baseValue + "";
                answer = NumberFormatter.roundToDecimals(expectedValue, 3);
                if(!flag)
                {
                    status = 0;
                    return question;
                }
            }
            int decimal = MathExercises.getRandom().nextIntBetween(1, 99);
            int leftSum = MathExercises.getRandom().nextIntBetween(11, 999);
            int rightSum = MathExercises.getRandom().nextIntBetween(11, 999);
            // Asks for a percentage of a sum: 20 with 150 and 250 gives 20 × 400 / 100 = 80.0.
            expectedValue = decimal * (leftSum + rightSum) / 100D;
            question = question + decimal + strings[3] + leftSum + strings[0] + rightSum + strings[2];
            answer = NumberFormatter.roundToDecimals(expectedValue, 3);
            if(flag)
            {
                System.err.println(strings[4]);
                question = " ";
            }
        } else
        {
            // Any diff other than 0, 1 or 2 ends here. It logs entry 4 and returns a one-space
            // question.
            System.err.println(strings[4]);
            question = " ";
        }
        // The inherited status is reset to 0 before every return of a question.
        status = 0;
        return question;
    }
}
