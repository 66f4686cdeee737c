/* Stand-in for the product's host framework (com.tektools), which is not served anywhere. */
package com.tektools.kernel.config;

/** A module option that is missing or wrong. */
public class ConfigurationException extends RuntimeException
{
    public ConfigurationException(String message)
    {
        super(message);
    }
}
