/* Stand-in for the product's host framework (com.tektools), which is not served anywhere. */
package com.tektools.agent.policy;

import java.util.Map;

/** A condition of the agent's policy: named values. */
public class Query
{
    private final Map<String, String> m_Values;
    private final boolean m_IsNew;

    public Query(Map<String, String> values, boolean isNew)
    {
        m_Values = values;
        m_IsNew = isNew;
    }

    public String getValue(String name)
    {
        return m_Values.get(name);
    }

    public boolean getIsNew()
    {
        return m_IsNew;
    }
}
