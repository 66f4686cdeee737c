/* Stand-in for the product's host framework (com.tektools), which is not served anywhere. */
package com.tektools.agent.parser;

/** No parser is known for a callback. */
public class ParserNotFoundException extends Exception
{
    public ParserNotFoundException(String message)
    {
        super(message);
    }
}
