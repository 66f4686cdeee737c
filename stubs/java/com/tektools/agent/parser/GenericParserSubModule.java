/* Stand-in for the product's host framework (com.tektools), which is not served anywhere. */
package com.tektools.agent.parser;

/** The part of a module that handles one platform's parsed data. */
public abstract class GenericParserSubModule
{
    protected GenericParserModule m_GenericParserModule;
    protected ParserMgr m_ParserMgr;

    public GenericParserSubModule(GenericParserModule gpm, ParserMgr mgr)
    {
        m_GenericParserModule = gpm;
        m_ParserMgr = mgr;
    }

    public abstract void startSubModule();

    public abstract void stopSubModule();

    public abstract void handleParsedData(Callback cb, String[] recordNames, boolean isParserFinished);

    public abstract void handleErrorData(Callback cb, String line, Exception e);
}
