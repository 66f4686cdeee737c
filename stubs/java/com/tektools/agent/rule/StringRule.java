/* Stand-in for the product's host framework (com.tektools), which is not served anywhere. */
package com.tektools.agent.rule;

import java.util.Map;

/** Holds when the string is a key of the map (ignoring case unless case sensitive); negation flips it. */
public class StringRule extends Rule
{
    private final Map m_Values;
    private final boolean m_IsNegated;
    private boolean m_IsCaseSensitive;

    public StringRule(String name, Map values, boolean isNegated)
    {
        super(name);
        m_Values = values;
        m_IsNegated = isNegated;
    }

    public boolean isCaseSensitive()
    {
        return m_IsCaseSensitive;
    }

    public boolean isNegated()
    {
        return m_IsNegated;
    }

    public boolean isValid(Object o)
    {
        boolean found = false;
        if (o != null) {
            for (Object key : m_Values.keySet()) {
                String k = key.toString();
                found |= m_IsCaseSensitive ? k.equals(o.toString()) : k.equalsIgnoreCase(o.toString());
            }
        }
        return found != m_IsNegated;
    }
}
