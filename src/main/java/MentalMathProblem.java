public class MentalMathProblem extends BaseExercise
{
    private final int TYPE_SUM = 0;
    private final int TYPE_PRODUCT = 1;
    private final int TYPE_PERCENT = 2;

    private int level;
    private String question;
    private String answer;
    private double expectedValue;
    private double tolerance = 0.0D;
    private static final String[] strings;

    static
    {
        String[] _tmp = new String[9];
        {
            char[] chars = "".toCharArray();
            int len = chars.length;
            for(int i = 0; len > i; i ++)
                chars[i] ^=
                    i % 5 != 0 ? i % 5 != 1 ? i % 5 != 2 ? i % 5 != 3 ? 112 : 35 : 83 : 2 : 111;

            _tmp[0] = new String(chars).intern();
        }
        {
            char[] chars = "".toCharArray();
            int len = chars.length;
            for(int i = 0; len > i; i ++)
                chars[i] ^=
                    i % 5 != 0 ? i % 5 != 1 ? i % 5 != 2 ? i % 5 != 3 ? 112 : 35 : 83 : 2 : 111;

            _tmp[1] = new String(chars).intern();
        }
        {
            char[] chars = "".toCharArray();
            int len = chars.length;
            for(int i = 0; len > i; i ++)
                chars[i] ^=
                    i % 5 != 0 ? i % 5 != 1 ? i % 5 != 2 ? i % 5 != 3 ? 112 : 35 : 83 : 2 : 111;

            _tmp[2] = new String(chars).intern();
        }
        {
            char[] chars = "".toCharArray();
            int len = chars.length;
            for(int i = 0; len > i; i ++)
                chars[i] ^=
                    i % 5 != 0 ? i % 5 != 1 ? i % 5 != 2 ? i % 5 != 3 ? 112 : 35 : 83 : 2 : 111;

            _tmp[3] = new String(chars).intern();
        }
        {
            char[] chars = "".toCharArray();
            int len = chars.length;
            for(int i = 0; len > i; i ++)
                chars[i] ^=
                    i % 5 != 0 ? i % 5 != 1 ? i % 5 != 2 ? i % 5 != 3 ? 112 : 35 : 83 : 2 : 111;

            _tmp[4] = new String(chars).intern();
        }
        {
            char[] chars = "".toCharArray();
            int len = chars.length;
            for(int i = 0; len > i; i ++)
                chars[i] ^=
                    i % 5 != 0 ? i % 5 != 1 ? i % 5 != 2 ? i % 5 != 3 ? 112 : 35 : 83 : 2 : 111;

            _tmp[5] = new String(chars).intern();
        }
        {
            char[] chars = "".toCharArray();
            int len = chars.length;
            for(int i = 0; len > i; i ++)
                chars[i] ^=
                    i % 5 != 0 ? i % 5 != 1 ? i % 5 != 2 ? i % 5 != 3 ? 112 : 35 : 83 : 2 : 111;

            _tmp[6] = new String(chars).intern();
        }
        {
            char[] chars = "".toCharArray();
            int len = chars.length;
            for(int i = 0; len > i; i ++)
                chars[i] ^=
                    i % 5 != 0 ? i % 5 != 1 ? i % 5 != 2 ? i % 5 != 3 ? 112 : 35 : 83 : 2 : 111;

            _tmp[7] = new String(chars).intern();
        }
        {
            char[] chars = "".toCharArray();
            int len = chars.length;
            for(int i = 0; len > i; i ++)
                chars[i] ^=
                    i % 5 != 0 ? i % 5 != 1 ? i % 5 != 2 ? i % 5 != 3 ? 112 : 35 : 83 : 2 : 111;

            _tmp[8] = new String(chars).intern();
        }
        strings = _tmp;
    }

    public MentalMathProblem()
    {
        hintTexts = new String[3];
        hintTexts[0] = strings[8];
        hintTexts[1] = strings[7];
        hintTexts[2] = strings[6];
    }

    public void setTolerance(double tol)
    {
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

    public int checkAnswer(String guess)
    {
        double upperLimit = expectedValue * (1.0D + tolerance);
        double lowerLimit = expectedValue * (1.0D - tolerance);

        double answd;

        //Validate guess.
        try
        {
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
        boolean flag = BaseExercise.flag;
        hints(diff);
        question = new String(strings[1]);
        // When the flag is set each case falls through to the next one.
        switch(diff)
        {
        case 0:
            setTopic(11);
            if(!flag)
                break;

        case 1:
            setTopic(12);
            if(!flag)
                break;

        case 2:
            setTopic(135);
            break;

        default:
            break;
        }
        if(diff == 0)
        {
            expectedValue = 0.0D;
            for(int i = 0; i < 2 + level; i++)
            {
                int addendBase = 100 + MathExercises.getRandom().nextInt(900);
                expectedValue += addendBase;
                question = (new StringBuffer()).append(question).append(addendBase).append(strings[0]).toString();
                if(flag)
                    break;
            }

            question = question.substring(0, question.length() - strings[0].length());
            question = (new StringBuffer()).append(question).append("").toString();
            answer = (new StringBuffer()).append("").append((int)expectedValue).toString();
            if(!flag)
            {
                status = 0;
                return question;
            }
        }
        if(diff == 1)
        {
            chooseFactors:
            {
                if(level == 0)
                {
                    int multiplicand = MathExercises.getRandom().nextIntBetween(11, 99);
                    int multiplier = MathExercises.getRandom().nextIntBetween(11, 99);
                    expectedValue = multiplicand * multiplier;
                    question = (new StringBuffer()).append(question).append(multiplicand).append(" ").append('\327').append(" ").append(multiplier).append("").toString();
                    if(!flag)
                        break chooseFactors;
                }
                if(level == 1)
                {
                    int firstRandom = MathExercises.getRandom().nextIntBetween(11, 99);
                    int secondRandom = MathExercises.getRandom().nextIntBetween(100, 999);
                    expectedValue = firstRandom * secondRandom;
                    if(MathExercises.getRandom().nextDouble() < 0.50D)
                    {
                        question = (new StringBuffer()).append(question).append(firstRandom).append(" ").append('\327').append(" ").append(secondRandom).append("").toString();
                        if(!flag)
                            break chooseFactors;
                    }
                    question = (new StringBuffer()).append(question).append(secondRandom).append(" ").append('\327').append(" ").append(firstRandom).append("").toString();
                    if(!flag)
                        break chooseFactors;
                }
                int multiplicand = MathExercises.getRandom().nextIntBetween(100, 999);
                int multiplier = MathExercises.getRandom().nextIntBetween(100, 999);
                expectedValue = multiplicand * multiplier;
                question = (new StringBuffer()).append(question).append(multiplicand).append(" ").append('\327').append(" ").append(multiplier).append("").toString();
            }
            answer = NumberFormatter.formatWithGrouping((int)expectedValue);
            if(!flag)
            {
                status = 0;
                return question;
            }
        }
        if(diff == 2)
        {
            if(level == 0)
            {
                int percent2 = MathExercises.getRandom().nextIntBetween(1, 999);
                int percent1 = 5 * MathExercises.getRandom().nextIntBetween(1, 19);
                expectedValue = (double)percent1 * (double)percent2 / 100D;
                question = (new StringBuffer()).append(question).append(percent1).append(strings[5]).append(percent2).append("").toString();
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
                expectedValue = (double)delta * (double)baseValue / 100D;
                question = (new StringBuffer()).append(question).append(delta).append(strings[5]).append(baseValue).append("").toString();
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
            expectedValue = (double)decimal * (double)(leftSum + rightSum) / 100D;
            question = (new StringBuffer()).append(question).append(decimal).append(strings[3]).append(leftSum).append(strings[0]).append(rightSum).append(strings[2]).toString();
            answer = NumberFormatter.roundToDecimals(expectedValue, 3);
            if(flag)
            {
                System.err.println(strings[4]);
                question = " ";
            }
        } else
        {
            System.err.println(strings[4]);
            question = " ";
        }
        status = 0;
        return question;
    }
}
