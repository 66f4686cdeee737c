/* Stand-in for the product's host framework (com.tektools), which is not served anywhere. */
package com.tektools.agent.parser;

/** The owner of the callbacks a parser manager creates: the module. */
public interface GenericParserCallback
{
}
