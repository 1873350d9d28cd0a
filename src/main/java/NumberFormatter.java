/**
 * Turns doubles and ints into display strings and turns scientific-notation strings into plain
 * digits, all through static methods with no instance state. formatNumber and formatNumberBounded
 * round to a set number of decimals and switch to a mantissa-and-exponent form outside a magnitude
 * band. trimDouble calls formatNumber with more and more decimals to find a short rounding that
 * stays close to the value. roundToDecimals pads rounded values with zeros, formatWithGrouping
 * inserts commas, and expandExponent moves the decimal point by the exponent through string
 * slicing. The only shared state is the loopFlag switch and a string table that the static
 * initializer fills before any method runs.
 */
public class NumberFormatter
{
    /**
     * Each method copies this into a local once on entry. At 0, loops run until their own
     * conditions end them and the parse block keeps a found exponent. Any other value makes most
     * loops stop after one pass and changes which branches return.
     */
    public static int loopFlag = 0;
    
    /**
     * Formats a double with the given number of decimal digits, using exponent
     * notation when its magnitude is above 10^4 or (non-zero) below 10^-4.
     * @param decimals the number of decimal digits to show (see formatNumberBounded)
     * @return the formatted string
     */
    public static String formatNumber(final double value, final int decimals)
    {
        return formatNumberBounded(value, decimals, 4, -4);
    }
    
    /**
     * Formats a double with the given number of decimal digits.
     * @param decimals the number of decimal digits to show; 0 rounds to a whole number
     * @param upperExponent numbers whose magnitude is above 10^upperExponent are printed in exponential format
     * @param lowerExponent non-zero numbers whose magnitude is below 10^lowerExponent are printed in exponential format
     * @return the formatted string
     */
    public static String formatNumberBounded(final double value, final int decimals, final int upperExponent, final int lowerExponent)
    {
        int loopFlag = NumberFormatter.loopFlag;
        if (decimals == 0)
        {
            // Zero decimals skips all exponent handling, because Math.round returns a long: 2.5
            // gives "3" and 1.0E10 gives "10000000000".
            return "" + Math.round(value);
        }
        // Double.toString already writes an E exponent with a mantissa in [1, 10) when the
        // magnitude is at least 10^7 or below 10^-3, so its text has to be split before rounding.
        String s = "" + value;
        int index = indexOfExponent(s);
        int exponent;
        double mantissa;
        // Splits off the exponent part when the separator is found
        parse:
        {
            // With loopFlag at 0, a found separator leaves the block holding the parsed mantissa
            // and exponent; otherwise the whole string is the mantissa and the exponent is 0.
            if (index != -1)
            {
                exponent = Integer.parseInt(s.substring(index + 1));
                mantissa = Double.parseDouble(s.substring(0, index));
                if (loopFlag == 0) {
                    break parse;
                }
            }
            mantissa = Double.parseDouble(s);
            exponent = 0;
        }
        // Only values outside the band are normalised into [1, 10). For example, 12345.678 with
        // decimals 2 is above 10^4, so it becomes mantissa about 1.2345678 with exponent 4 and
        // ends as "1.23E4". A mantissa split from an exponent string is already in [1, 10) and
        // passes through unchanged.
        if (Math.abs(mantissa) > Math.pow(10.0, upperExponent) || (Math.abs(mantissa) < Math.pow(10.0, lowerExponent) && mantissa != 0.0))
        {
            // Zero cannot reach this loop because the check above excludes it; multiplying zero by
            // ten would never reach 1.0.
            while (Math.abs(mantissa) < 1.0)
            {
                mantissa *= 10.0;
                --exponent;
                if (loopFlag != 0) {
                    break;
                }
            }
            while (Math.abs(mantissa) >= 10.0)
            {
                mantissa /= 10.0;
                ++exponent;
                if (loopFlag != 0) {
                    break;
                }
            }
        }
        if (mantissa != 0.0)
        {
            // Rounding applies to the mantissa, not the whole value, so in exponent form decimals
            // counts digits after the mantissa's point. 9.996 with decimals 2 rounds to 10.0,
            // which the final block renormalises.
            mantissa = Math.round(mantissa * Math.pow(10.0, decimals)) / Math.pow(10.0, decimals);
        }
        s = "" + mantissa;
        if (exponent != 0)
        {
            s = s + "E" + exponent;
        }
        // Dividing by 10^decimals can leave binary artefacts with more fraction digits than
        // requested, so plain (non-exponent) text is cut, not rounded, to decimals digits.
        if (indexOfExponent(s) == -1 && s.indexOf('.') != -1 && s.length() - s.indexOf('.') - 1 > decimals)
        {
            s = s.substring(0, s.indexOf('.') + decimals + 1);
        }
        final int point = s.indexOf('.');
        // Only an all-zero fraction is padded: "3.0" with decimals 2 becomes "3.00", while "3.5"
        // stays "3.5" because it has a non-zero digit.
        if (indexOfExponent(s) == -1 && point != -1 && point < s.length() - 1)
        {
            boolean allZeros = true;
            for (int i = point + 1; i < s.length(); ++i)
            {
                if (s.charAt(i) != '0')
                {
                    allZeros = false;
                }
                if (loopFlag != 0) {
                    break;
                }
            }
            if (allZeros)
            {
                s = s.substring(0, point + 1);
                for (int j = 0; j < decimals; ++j)
                {
                    s += "0";
                    if (loopFlag != 0) {
                        break;
                    }
                }
            }
        }
        // Rounding can push an exponent-form mantissa to 10 or more. For 99960.0 with decimals 2
        // the text is "10.0E4"; it is reparsed, divided down to 1.0 with exponent 5, and returned
        // as "1.0E5".
        final int exponentIndex = indexOfExponent(s);
        if (exponentIndex != -1)
        {
            double shownMantissa = 0.0;
            int shownExponent = 0;
            try
            {
                shownMantissa = Double.parseDouble(s.substring(0, exponentIndex));
                shownExponent = Integer.parseInt(s.substring(exponentIndex + 1, s.length()));
            }
            catch (NumberFormatException e)
            {
                // Text that does not parse is returned without normalisation after its stack trace
                // is printed.
                e.printStackTrace();
                return s;
            }
            if (Math.abs(shownMantissa) > 9.9999)
            {
                while (Math.abs(shownMantissa) >= 9.9999)
                {
                    shownMantissa /= 10.0;
                    ++shownExponent;
                    if (loopFlag != 0) {
                        break;
                    }
                }
                // The divided mantissa goes through trimDouble, so its printed form is a short
                // rounding within 1.0E-5 of the quotient.
                return trimDouble(shownMantissa) + "E" + shownExponent;
            }
        }
        return s;
    }
    
    /**
     * Trims the given double to the fewest decimal places that keep it within 1.0E-5
     * of the original, trying one more digit each time.
     * @param value the double to trim
     * @return the trimmed double
     */
    public static double trimDouble(final double value)
    {
        int loopFlag = NumberFormatter.loopFlag;
        final String s = "" + value;
        // A value whose Double.toString text has fewer than six characters after the point is
        // returned unchanged; for exponent text, those characters include the E part.
        if (s.length() - s.indexOf('.') - 1 < 6)
        {
            return value;
        }
        // Tries 0, 1, 2 and more decimals through formatNumber until the result is within 1.0E-5.
        // For 1.23456789 the tries give 1, 1.2, 1.23, 1.235, 1.2346 and 1.23457, and the last is
        // returned.
        int i = 0;
        double trimmed = 0.0;
        do
        {
            try
            {
                trimmed = Double.parseDouble(formatNumber(value, i));
            }
            catch (NumberFormatException ex)
            {
                // A result that parseDouble rejects is reported on standard output, and the
                // previous rounding (0.0 on the first try) is returned.
                System.out.println(NumberFormatter.strings[1] + value + NumberFormatter.strings[2] + i + NumberFormatter.strings[0]);
                if (loopFlag == 0) {
                    return trimmed;
                }
            }
            ++i;
        }
        while (Math.abs(value - trimmed) > 1.0E-5);
        return trimmed;
    }
    
    /**
     * Puts the given int into a String, inserting a separator between every three
     * digits
     */
    public static String formatWithGrouping(final int value)
    {
        int loopFlag = NumberFormatter.loopFlag;
        final String digits = "" + value;
        String grouped = "";
        // Walks from the right end in chunks of three characters. A comma goes before each chunk
        // unless the chunk reaches the start or the character before it is the minus sign, so
        // -123456 gives "-123,456" and -1234567 gives "-1,234,567".
        int i = digits.length();
        while (i > 0)
        {
            grouped = digits.substring(Math.max(0, i - 3), i) + grouped;
            i = Math.max(0, i - 3);
            if (i != 0 && digits.charAt(i - 1) != '-')
            {
                grouped = "," + grouped;
            }
            if (loopFlag != 0) {
                break;
            }
        }
        return grouped;
    }
    
    /**
     * Rounds half up to the given decimals and pads any shorter fraction with zeros, so 2.5 with
     * decimals 3 becomes "2.500". Unlike formatNumber it does no exponent normalisation of its
     * own. With decimals 0, the long from Math.round is cast to int.
     */
    public static String roundToDecimals(final double value, final int decimals)
    {
        int loopFlag = NumberFormatter.loopFlag;
        if (decimals == 0)
        {
            return "" + (int)Math.round(value);
        }
        double rounded = Math.round(value * Math.pow(10.0, decimals)) / Math.pow(10.0, decimals);
        String s = "" + rounded;
        final int index = s.indexOf('.');
        if (index != -1 && index < s.length() - 1)
        {
            final String fraction = s.substring(index + 1);
            if (fraction.length() < decimals)
            {
                int i = 0;
                // With loopFlag at 0, this loop exits only through the return, after decimals
                // minus the fraction length zeros have been appended.
                do
                {
                    if (i >= decimals - fraction.length())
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
    
    /**
     * Rewrites a scientific-notation string as plain positional digits by moving the point by the
     * exponent. A leading minus is stripped, the rest is expanded recursively, and the minus is
     * put back. A string with neither e nor E yields string-table entry 4 instead of the input.
     */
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
        final String mantissa = string.substring(0, index);
        final int point = mantissa.indexOf('.');
        // Integer.parseInt accepts a leading sign, so "E-3" and "E+3" both parse; an exponent that
        // is not an integer throws NumberFormatException to the caller.
        final int exponent = Integer.parseInt(string.substring(index + 1));
        if (exponent == 0)
        {
            return mantissa;
        }
        if (point == -1)
        {
            String s = "";
            // Without a point, a negative exponent moves the point left into the digits:
            // "12345E-2" gives "123.45". When the digits are no more than the shift, the result is
            // entry 3, then zeros for the shift minus the digit count, then the digits; "5E-3"
            // gives entry 3, "00", "5".
            if (exponent < 0)
            {
                if (mantissa.length() <= Math.abs(exponent))
                {
                    String zeros = strings[3];
                    for (int j = mantissa.length(); j < Math.abs(exponent); ++j)
                    {
                        zeros += "0";
                        if (loopFlag != 0) {
                            break;
                        }
                    }
                    s = zeros + mantissa;
                    if (loopFlag == 0) {
                        return s;
                    }
                }
                s = mantissa.substring(0, mantissa.length() - Math.abs(exponent)) + "." + mantissa.substring(mantissa.length() - Math.abs(exponent), mantissa.length());
                if (loopFlag == 0) {
                    return s;
                }
            }
            // A positive exponent on a whole mantissa appends that many zeros: "12E3" gives
            // "12000".
            s = mantissa;
            for (int k = 0; k < exponent; ++k)
            {
                s += "0";
                if (loopFlag != 0) {
                    break;
                }
            }
            return s;
        }
        if (exponent > 0)
        {
            // zerosToAdd is the exponent minus the digits already after the point. If it is not
            // negative, the point is dropped and the zeros are appended: "1.5E3" gives "1500". If
            // it is negative, the point lands inside the fraction: for "1.2345E2", end is 4 and
            // the result is "123.45".
            final int zerosToAdd = exponent - (mantissa.length() - (point + 1));
            String digits = mantissa;
            if (zerosToAdd >= 0)
            {
                digits = digits.substring(0, point) + digits.substring(point + 1);
                int i = 0;
                do
                {
                    if (i >= zerosToAdd)
                    {
                        return digits;
                    }
                    digits += "0";
                    ++i;
                }
                while (loopFlag == 0);
            }
            final int end = point + exponent + 1;
            return digits.substring(0, point) + digits.substring(point + 1, end) + "." + digits.substring(end);
        }
        else
        {
            String digits = mantissa;
            int shifts = Math.abs(exponent);
            int direction = (exponent > 0) ? 1 : -1;
            int step = 0;
            // For a negative exponent the point moves one place left per pass, so "123.4E-2"
            // becomes "12.34" and then "1.234". When it would reach index 0, the remaining shifts
            // are finished at once with entry 3, the remaining shifts minus one in zeros, and the
            // digits without the point.
            while (shifts > 0)
            {
                ++step;
                final int target = point + direction * step;
                final int pointNow = digits.indexOf('.');
                if (target == digits.length() - 1)
                {
                    digits = digits.substring(0, pointNow) + digits.substring(pointNow + 1);
                    --shifts;
                    for (int j = 0; j < shifts; ++j)
                    {
                        digits += "0";
                        if (loopFlag != 0) {
                            break;
                        }
                    }
                    shifts = 0;
                    if (loopFlag == 0) {
                        continue;
                    }
                }
                if (target == 0)
                {
                    String zeros = strings[3];
                    --shifts;
                    for (int j = 0; j < shifts; ++j)
                    {
                        zeros += "0";
                        if (loopFlag != 0) {
                            break;
                        }
                    }
                    // At this stage the point sits at index 1, so the first digit plus everything
                    // after index 2 drops it. "12.5E-3" arrives as "1.25" and becomes entry 3, one
                    // zero, then "125".
                    digits = zeros + digits.charAt(0) + digits.substring(2);
                    shifts = 0;
                    if (loopFlag == 0) {
                        continue;
                    }
                }
                if (target < point)
                {
                    digits = digits.substring(0, target) + "." + digits.charAt(target) + digits.substring(pointNow + 1);
                    --shifts;
                    if (loopFlag == 0) {
                        continue;
                    }
                }
                digits = digits.substring(0, pointNow - 1) + digits.charAt(target) + "." + digits.substring(target + 1);
                if (loopFlag != 0) {
                    break;
                }
            }
            return digits;
        }
    }
    
    public static boolean isDigitChar(final char c)
    {
        return c >= '0' && c <= '9';
    }
    
    /**
     * Returns true when every character is a digit, '-' or '/', in any order, so "--" and "1/2"
     * pass and an empty string also returns true.
     */
    public static boolean isNumeric(final String s)
    {
        int loopFlag = NumberFormatter.loopFlag;
        boolean numeric = true;
        for (int i = 0; i < s.length(); ++i)
        {
            final char c = s.charAt(i);
            if (c != '-' && c != '/' && !isDigitChar(c))
            {
                numeric = false;
            }
            if (loopFlag != 0) {
                break;
            }
        }
        return numeric;
    }
    
    /**
     * Returns the first lowercase e if there is one, else the first uppercase E, else -1; the
     * formatting methods use it to tell exponent text from plain text.
     */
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
                // The key depends only on the character position modulo 5, so it repeats every
                // five characters of each entry.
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
    /**
     * Assigned once by the static initializer, which runs before any static method of the class,
     * so every lookup sees the finished table.
     */
    private static final String[] strings;
}
