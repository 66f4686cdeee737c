/* Stand-in for the product's host framework (com.tektools), which is not served anywhere. */
package com.tektools.agent.rule;

import java.util.Map;

/** Holds when the string is a key of the map (ignoring case); negation flips it. */
public class StringRule extends Rule
{
    private final Map m_Values;
    private final boolean m_IsNegated;

    public StringRule(String name, Map values, boolean isNegated)
    {
        super(name);
        m_Values = values;
        m_IsNegated = isNegated;
    }

    /** Values are compared ignoring case. */
    public boolean isCaseSensitive()
    {
        return false;
    }

    public boolean isValid(Object o)
    {
        boolean found = false;
        if (o != null) {
            for (Object key : m_Values.keySet()) {
                found |= key.toString().equalsIgnoreCase(o.toString());
            }
        }
        return found != m_IsNegated;
    }
}
