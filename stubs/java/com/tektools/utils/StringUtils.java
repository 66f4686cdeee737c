/* Stand-in for the product's host framework (com.tektools), which is not served anywhere. */
package com.tektools.utils;

import java.util.StringTokenizer;

public class StringUtils
{
    /** The first count fields of s between the delimiters (null where s has fewer), or null for null s. */
    public static String[] getFieldSetFromString(String s, int count, String delim)
    {
        if (s == null) {
            return null;
        }
        String[] fields = new String[count];
        StringTokenizer st = new StringTokenizer(s, delim);
        for (int i = 0; i < count && st.hasMoreTokens(); i++) {
            fields[i] = st.nextToken();
        }
        return fields;
    }

    public static boolean isInteger(String s)
    {
        try {
            Integer.parseInt(s.trim());
            return true;
        } catch (RuntimeException e) {
            return false;
        }
    }

    /** The part of s after start and before end (to its end when end is null), or null when start is missing. */
    public static String getStringBetweenStrings(String s, String start, String end)
    {
        int from = s.indexOf(start);
        if (from < 0) {
            return null;
        }
        from += start.length();
        int to = end == null ? -1 : s.indexOf(end, from);
        return to < 0 ? s.substring(from) : s.substring(from, to);
    }

    public static int getNumberOfTokens(String s, String delim)
    {
        return new StringTokenizer(s, delim).countTokens();
    }
}
