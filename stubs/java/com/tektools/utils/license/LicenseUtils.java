/* Stand-in for the product's host framework (com.tektools), which is not served anywhere. */
package com.tektools.utils.license;

/** Stand-in for the product's licence server: it always refuses. */
public class LicenseUtils
{
    private static final LicenseUtils INSTANCE = new LicenseUtils();

    public static LicenseUtils getInstance()
    {
        return INSTANCE;
    }

    public boolean isStorageLicensed(long capacity)
    {
        return false;
    }
}
