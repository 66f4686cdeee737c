/* Stand-in for the product's host framework (com.tektools), which is not served anywhere. */
package com.tektools.utils;

/** The module does not run on this operating system. */
public class UnsupportedPlatformException extends Exception
{
    public UnsupportedPlatformException()
    {
        super("Unsupported platform: " + System.getProperty("os.name"));
    }
}
