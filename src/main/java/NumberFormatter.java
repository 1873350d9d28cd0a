public class NumberFormatter
{
    public static int loopFlag = 0;
    
    /**
     * Formats a double with the given number of decimal digits, using exponent
     * notation when its magnitude is above 10^4 or (non-zero) below 10^-4.
     * @param n2 the number of decimal digits to show (see formatNumberBounded)
     * @return the formatted string
     */
    public static String formatNumber(final double n, final int n2)
    {
        return formatNumberBounded(n, n2, 4, -4);
    }
    
    /**
     * Formats a double with the given number of decimal digits.
     * @param n2 the number of decimal digits to show; 0 rounds to a whole number
     * @param n3 numbers whose magnitude is above 10^n3 are printed in exponential format
     * @param n4 non-zero numbers whose magnitude is below 10^n4 are printed in exponential format
     * @return the formatted string
     */
    public static String formatNumberBounded(final double n, final int n2, final int n3, final int n4)
    {
        int loopFlag = NumberFormatter.loopFlag;
        if (n2 == 0)
        {
            return "" + Math.round(n);
        }
        String s = new String("" + n);
        int index = s.indexOf("E");
        if (index == -1)
        {
            index = s.indexOf("e");
        }
        int int1;
        double double1;
        // Splits off the exponent part when the separator is found
        parse:
        {
            if (index != -1)
            {
                int1 = new Integer(s.substring(index + 1));
                double1 = new Double(s.substring(0, index));
                if (loopFlag == 0) {
                    break parse;
                }
            }
            double1 = new Double(s);
            int1 = 0;
        }
        if (Math.abs(double1) > Math.pow(10.0, n3) || (Math.abs(double1) < Math.pow(10.0, n4) && double1 != 0.0))
        {
            while (Math.abs(double1) < 1.0)
            {
                double1 *= 10.0;
                --int1;
                if (loopFlag != 0) {
                    break;
                }
            }
            while (Math.abs(double1) >= 10.0)
            {
                double1 /= 10.0;
                ++int1;
                if (loopFlag != 0) {
                    break;
                }
            }
        }
        if (double1 != 0.0)
        {
            double1 = Math.round(double1 * Math.pow(10.0, n2)) / Math.pow(10.0, n2);
        }
        s = new String(new StringBuilder().append("").append(double1).toString());
        if (int1 != 0)
        {
            s = s + "E" + int1;
        }
        if (indexOfExponent(s) == -1 && s.indexOf(46) != -1 && s.length() - s.indexOf(46) - 1 > n2)
        {
            s = s.substring(0, s.indexOf(46) + n2 + 1);
        }
        final int index2 = s.indexOf(46);
        if (indexOfExponent(s) == -1 && index2 != -1 && index2 < s.length() - 1)
        {
            boolean b = true;
            for (int i = index2 + 1; i < s.length(); ++i)
            {
                if (s.charAt(i) != '0')
                {
                    b = false;
                }
                if (loopFlag != 0) {
                    break;
                }
            }
            if (b)
            {
                s = s.substring(0, index2 + 1);
                for (int j = 0; j < n2; ++j)
                {
                    s += "0";
                    if (loopFlag != 0) {
                        break;
                    }
                }
            }
        }
        final int index3 = indexOfExponent(s);
        if (index3 != -1)
        {
            double double2 = 0.0;
            int int2 = 0;
            try
            {
                double2 = new Double(s.substring(0, index3));
                int2 = Integer.parseInt(s.substring(index3 + 1, s.length()));
            }
            catch (NumberFormatException ex2)
            {
                ex2.printStackTrace();
                return s;
            }
            if (Math.abs(double2) > 9.9999)
            {
                while (Math.abs(double2) >= 9.9999)
                {
                    double2 /= 10.0;
                    ++int2;
                    if (loopFlag != 0) {
                        break;
                    }
                }
                return trimDouble(double2) + "E" + int2;
            }
        }
        return s;
    }
    
    /**
     * Trims the given double to the fewest decimal places that keep it within 1.0E-5
     * of the original, trying one more digit each time.
     * @param n the double to trim
     * @return the trimmed double
     */
    public static double trimDouble(final double n)
    {
        int loopFlag = NumberFormatter.loopFlag;
        final String s = "" + n;
        if (s.length() - s.indexOf(46) - 1 < 6)
        {
            return n;
        }
        int i = 0;
        double double1 = 0.0;
        do
        {
            try
            {
                double1 = new Double(formatNumber(n, i));
            }
            catch (NumberFormatException ex)
            {
                System.out.println(NumberFormatter.strings[1] + n + NumberFormatter.strings[2] + i + NumberFormatter.strings[0]);
                if (loopFlag == 0) {
                    return double1;
                }
            }
            ++i;
        }
        while (Math.abs(n - double1) > 1.0E-5);
        return double1;
    }
    
    /**
     * Puts the given int into a String, inserting a separator between every three
     * digits
     */
    public static String formatWithGrouping(final int n)
    {
        int loopFlag = NumberFormatter.loopFlag;
        final String s = new String("" + n);
        String s2 = new String("");
        int i = s.length();
        while (i > 0)
        {
            s2 = s.substring(Math.max(0, i - 3), i) + s2;
            i = Math.max(0, i - 3);
            if (i != 0 && s.charAt(i - 1) != '-')
            {
                s2 = "," + s2;
            }
            if (loopFlag != 0) {
                break;
            }
        }
        return s2;
    }
    
    public static String roundToDecimals(final double n, final int n2)
    {
        int loopFlag = NumberFormatter.loopFlag;
        if (n2 == 0)
        {
            final int n3 = (int)Math.round(n);
            return "" + n3;
        }
        double n4 = Math.round(n * Math.pow(10.0, n2)) / Math.pow(10.0, n2);
        String s = "" + n4;
        final int index = s.indexOf(46);
        if (index != -1 && index < s.length() - 1)
        {
            final String substring = s.substring(index + 1);
            if (substring.length() < n2)
            {
                int i = 0;
                do
                {
                    if (i >= n2 - substring.length())
                    {
                        return s;
                    }
                    s = s + "0";
                    ++i;
                }
                while (loopFlag == 0);
                BufferedCanvas.flag = !BufferedCanvas.flag;
            }
        }
        return s;
    }
    
    public static String expandExponent(String string)
    {
        int loopFlag = NumberFormatter.loopFlag;
        if (string.charAt(0) == '-')
        {
            return "-" + expandExponent(string.substring(1, string.length()));
        }
        int index = string.indexOf('e');
        if (index == -1)
        {
            index = string.indexOf('E');
        }
        if (index == -1)
        {
            return strings[4];
        }
        final String substring = string.substring(0, index);
        final int index2 = substring.indexOf('.');
        final int int1 = new Integer(string.substring(index + 1));
        if (int1 == 0)
        {
            return substring;
        }
        if (index2 == -1)
        {
            String s = "";
            if (int1 < 0)
            {
                if (substring.length() <= Math.abs(int1))
                {
                    String s2 = strings[3];
                    for (int j = substring.length(); j < Math.abs(int1); ++j)
                    {
                        s2 += "0";
                        if (loopFlag != 0) {
                            break;
                        }
                    }
                    s = s2 + substring;
                    if (loopFlag == 0) {
                        return s;
                    }
                }
                s = substring.substring(0, substring.length() - Math.abs(int1)) + "." + substring.substring(substring.length() - Math.abs(int1), substring.length());
                if (loopFlag == 0) {
                    return s;
                }
            }
            s = substring;
            for (int k = 0; k < int1; ++k)
            {
                s += "0";
                if (loopFlag != 0) {
                    break;
                }
            }
            return s;
        }
        if (int1 > 0)
        {
            final int n = int1 - (substring.length() - (index2 + 1));
            String string2 = substring;
            if (n >= 0)
            {
                string2 = string2.substring(0, index2) + string2.substring(index2 + 1);
                int l = 0;
                do
                {
                    if (l >= n)
                    {
                        return string2;
                    }
                    string2 += "0";
                    ++l;
                }
                while (loopFlag == 0);
            }
            final int n2 = index2 + int1 + 1;
            final String string3 = string2.substring(0, index2) + string2.substring(index2 + 1, n2) + "." + string2.substring(n2);
            return string3;
        }
        else
        {
            String string4 = substring;
            int n3 = Math.abs(int1);
            int n4 = (int1 > 0) ? 1 : -1;
            int n5 = 0;
            int n6 = -1;
            int n7 = index2;
            while (n3 > 0)
            {
                ++n5;
                final int n8 = index2 + n4 * n5;
                final int index3 = string4.indexOf(46);
                if (n8 == string4.length() - 1)
                {
                    string4 = string4.substring(0, index3) + string4.substring(index3 + 1);
                    --n3;
                    for (int n9 = 0; n9 < n3; ++n9)
                    {
                        string4 += "0";
                        if (loopFlag != 0) {
                            break;
                        }
                    }
                    n3 = 0;
                    if (loopFlag == 0) {
                        continue;
                    }
                }
                if (n8 == 0)
                {
                    String s3 = strings[3];
                    --n3;
                    for (int n10 = 0; n10 < n3; ++n10)
                    {
                        s3 += "0";
                        if (loopFlag != 0) {
                            break;
                        }
                    }
                    string4 = s3 + string4.charAt(0) + string4.substring(2);
                    n3 = 0;
                    if (loopFlag == 0) {
                        continue;
                    }
                }
                if (n8 < index2)
                {
                    string4 = string4.substring(0, n8) + "." + string4.charAt(n8) + string4.substring(index3 + 1);
                    --n3;
                    if (loopFlag == 0) {
                        continue;
                    }
                }
                string4 = string4.substring(0, index3 - 1) + string4.charAt(n8) + "." + string4.substring(n8 + 1);
                if (loopFlag != 0) {
                    break;
                }
            }
            return string4;
        }
    }
    
    public static boolean isDigitChar(final char c)
    {
        return c >= '0' && c <= '9';
    }
    
    public static boolean isNumeric(final String s)
    {
        int loopFlag = NumberFormatter.loopFlag;
        boolean b = true;
        for (int i = 0; i < s.length(); ++i)
        {
            final char char1= s.charAt(i);
            if (char1 != '-' && char1 != '/' && !isDigitChar(char1))
            {
                b = false;
            }
            if (loopFlag != 0) {
                break;
            }
        }
        return b;
    }
    
    public static int indexOfExponent(String s)
    {
        int index = s.indexOf('e');
        if (index == -1)
        {
            index = s.indexOf('E');
        }
        return index;
    }
    
    static {
        // Decodes the XOR-masked string table
        final String[] encoded = { "", "", "", "", "" };
        final String[] decoded = new String[encoded.length];
        for (int k = 0; k < encoded.length; ++k)
        {
            final char[] chars = encoded[k].toCharArray();
            for (int i = 0; i < chars.length; ++i)
            {
                int key;
                switch (i % 5)
                {
                    case 0:
                        key = 42;
                        break;
                    case 1:
                        key = 108;
                        break;
                    case 2:
                        key = 6;
                        break;
                    case 3:
                        key = 126;
                        break;
                    default:
                        key = 28;
                        break;
                }
                chars[i] = (char)(chars[i] ^ key);
            }
            decoded[k] = new String(chars).intern();
        }
        strings = decoded;
    }
    private static final String[] strings;
}
