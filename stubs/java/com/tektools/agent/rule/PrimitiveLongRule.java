/* Stand-in for the product's host framework (com.tektools), which is not served anywhere. */
package com.tektools.agent.rule;

/** Holds when the Long lies between min and max, both included; negation flips it. */
public class PrimitiveLongRule extends Rule
{
    private final long m_Min;
    private final long m_Max;
    private final boolean m_IsNegated;

    public PrimitiveLongRule(String name, long min, long max, boolean isNegated)
    {
        super(name);
        m_Min = min;
        m_Max = max;
        m_IsNegated = isNegated;
    }

    public boolean isValid(Object o)
    {
        long v = ((Long) o).longValue();
        return (v >= m_Min && v <= m_Max) != m_IsNegated;
    }
}
