/* Stand-in for the product's host framework (com.tektools), which is not served anywhere. */
package com.tektools.agent.rule;

/** A named test of an object. */
public abstract class Rule
{
    private final String m_Name;

    public Rule(String name)
    {
        m_Name = name;
    }

    public String getName()
    {
        return m_Name;
    }

    public abstract boolean isValid(Object o);
}
