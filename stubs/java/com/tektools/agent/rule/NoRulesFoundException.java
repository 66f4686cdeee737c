/* Stand-in for the product's host framework (com.tektools), which is not served anywhere. */
package com.tektools.agent.rule;

/** A rules engine was asked to judge an object but holds no rules. */
public class NoRulesFoundException extends Exception
{
    public NoRulesFoundException(String message)
    {
        super(message);
    }
}
