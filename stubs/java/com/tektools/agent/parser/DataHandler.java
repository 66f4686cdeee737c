/* Stand-in for the product's host framework (com.tektools), which is not served anywhere. */
package com.tektools.agent.parser;

import com.tektools.agent.parser.cmd.CommandParser;

/**
 * Works on each parsed batch of a callback before the module gets it; attached by the
 * parser manager when the option <callback name>.dataHandler names its class.
 */
public abstract class DataHandler
{
    protected final CommandParser m_Parser;
    private final String m_Name;

    public DataHandler(GenericParserModule gpm, ParserMgr parserMgr, Callback cb, String name) throws ParserNotFoundException
    {
        m_Parser = parserMgr.getCommandParser(cb);
        if (m_Parser == null) {
            throw new ParserNotFoundException("no parser for " + cb.getFullName());
        }
        m_Name = name;
    }

    public String getName()
    {
        return m_Name;
    }

    protected abstract void handleParsedData();
}
