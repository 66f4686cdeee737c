/* Stand-in for the product's host framework (com.tektools), which is not served anywhere. */
package com.tektools.utils.os;

public class OSUtils
{
    /** True when the os.name system property starts with the given type, e.g. "win". */
    public static boolean isOSType(String type)
    {
        return System.getProperty("os.name", "").toLowerCase().startsWith(type.toLowerCase());
    }
}
