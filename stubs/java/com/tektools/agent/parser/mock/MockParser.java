/* Stand-in for the product's host framework (com.tektools), which is not served anywhere. */
package com.tektools.agent.parser.mock;

import com.tektools.agent.parser.cmd.CommandParser;

/** The parser of published data. */
public class MockParser extends CommandParser
{
}
