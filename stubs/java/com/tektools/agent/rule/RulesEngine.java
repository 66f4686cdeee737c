/* Stand-in for the product's host framework (com.tektools), which is not served anywhere. */
package com.tektools.agent.rule;

import java.util.ArrayList;
import java.util.List;

/** An object is valid when every rule of the engine holds for it. */
public class RulesEngine
{
    private final String m_Name;
    private final boolean m_FailFast;
    private final int m_Id;
    private final List<Rule> m_Rules = new ArrayList<>();

    public RulesEngine(String name, boolean failFast, int id)
    {
        m_Name = name;
        m_FailFast = failFast;
        m_Id = id;
    }

    public void addRule(Rule rule)
    {
        m_Rules.add(rule);
    }

    public int getNumOfRules()
    {
        return m_Rules.size();
    }

    public int getId()
    {
        return m_Id;
    }

    /** With fail-fast the rules after the first that fails are not asked. */
    public boolean isValid(Object o) throws NoRulesFoundException
    {
        if (m_Rules.isEmpty()) {
            throw new NoRulesFoundException(m_Name + " " + m_Id + " has no rules");
        }
        boolean valid = true;
        for (Rule rule : m_Rules) {
            valid &= rule.isValid(o);
            if (!valid && m_FailFast) {
                break;
            }
        }
        return valid;
    }
}
