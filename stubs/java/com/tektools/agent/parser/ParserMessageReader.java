/* Stand-in for the product's host framework (com.tektools), which is not served anywhere. */
package com.tektools.agent.parser;

import org.apache.log4j.Logger;

/** Delivers the parser manager's messages to the sub-module, in its own thread. */
public class ParserMessageReader implements Runnable
{
    private final GenericParserSubModule m_SubModule;
    private final ParserMgr m_ParserMgr;
    private final Thread m_Thread;
    private volatile boolean m_Run = true;

    public ParserMessageReader(GenericParserModule gpm, GenericParserSubModule subModule, ParserMgr mgr)
    {
        m_SubModule = subModule;
        m_ParserMgr = mgr;
        m_Thread = new Thread(this, "ParserMessageReader");
        m_Thread.start();
    }

    public void run()
    {
        while (m_Run) {
            ParserMgr.Message m;
            try {
                m = m_ParserMgr.takeMessage();
            } catch (InterruptedException e) {
                return;
            }
            try {
                if (m.errorLine != null) {
                    m_SubModule.handleErrorData(m.cb, m.errorLine, null);
                } else {
                    m_SubModule.handleParsedData(m.cb, m.recordNames, m.finished);
                }
            } catch (RuntimeException e) {
                Logger.getLogger(ParserMessageReader.class).error("handling data of " + m.cb.getFullName(), e);
            } finally {
                m.delivered();
            }
        }
    }

    public void stop()
    {
        m_Run = false;
        m_Thread.interrupt();
    }
}
