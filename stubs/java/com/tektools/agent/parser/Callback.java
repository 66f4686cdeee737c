/* Stand-in for the product's host framework (com.tektools), which is not served anywhere. */
package com.tektools.agent.parser;

/** A named source of parsed data. */
public class Callback
{
    private final String m_Name;

    public Callback(String name)
    {
        m_Name = name;
    }

    public String getName()
    {
        return m_Name;
    }

    public String getFullName()
    {
        return getClass().getSimpleName() + ":" + m_Name;
    }
}
