/*
 * Drives Exchange 2007 data gathering for an agent module. The constructor registers a storage
 * container and a performance container with the parser module and creates command callbacks for
 * stores, private mailboxes and public folders. startModuleHelper launches a storage worker, an
 * analysis scheduler and a parser message reader, and stopModuleHelper records Terminated status
 * rows before shutting them down. Each analysis start method persists a Queued row and then an In
 * progress row, registers an analyzer container keyed by 2007 data object classes, and starts the
 * matching command parser with a five-element argument array; each stop method only stops that
 * parser.
 */
package mod.sys.app.mail.exchange2007;

import com.tektools.agent.parser.GenericParserCallback;
import com.tektools.agent.parser.GenericParserModule;
import com.tektools.agent.parser.ParserMessageReader;
import com.tektools.agent.parser.ParserMgr;
import com.tektools.agent.parser.cmd.CommandParser;

import data.sys.app.mail.exchange.ExchangeStatBean;
import data.sys.app.mail.exchange.StorageContainer;
import data.sys.app.mail.exchange.WinAttachment2007DO;
import data.sys.app.mail.exchange.WinAttachmentDO;
import data.sys.app.mail.exchange.WinEndData2007DO;
import data.sys.app.mail.exchange.WinEndDataDO;
import data.sys.app.mail.exchange.WinEndMailbox2007DO;
import data.sys.app.mail.exchange.WinEndPublicFolder2007DO;
import data.sys.app.mail.exchange.WinExchangePerfContainer;
import data.sys.app.mail.exchange.WinMailbox2007DO;
import data.sys.app.mail.exchange.WinMessage2007DO;
import data.sys.app.mail.exchange.WinMessageDO;
import data.sys.app.mail.exchange.WinPublicFolder2007DO;
import data.sys.app.mail.exchange.analyzer.ExchangeMailboxAnalyzer;
import data.sys.app.mail.exchange.analyzer.ExchangePublicFolderAnalyzer;
import data.sys.app.mail.exchange.perf.exch2007.dmo.WinExchangeClientDO;
import data.sys.app.mail.exchange.perf.exch2007.dmo.WinExchangeDBInstance2007DO;
import data.sys.app.mail.exchange.perf.exch2007.dmo.WinExchangeMailBoxPerf2007DO;
import data.sys.app.mail.exchange.perf.exch2007.dmo.WinExchangeMailSub2007DO;
import data.sys.app.mail.exchange.perf.exch2007.dmo.WinExchangePubMailboxPerf2007DO;
import data.sys.app.mail.exchange.perf.exch2007.dmo.WinExchangeServerPerf2007DO;
import data.sys.app.mail.exchange.perf.exch2007.dmo.WinExchangeStore2007DO;
import data.sys.app.mail.exchange.perf.exch2007.to.ExchangeMailSub2007;
import data.sys.app.mail.exchange.perf.exch2007.to.ExchangePerfClient;
import data.sys.app.mail.exchange.perf.exch2007.to.ExchangePerfDBInstance2007;
import data.sys.app.mail.exchange.perf.exch2007.to.ExchangePerfMailbox2007;
import data.sys.app.mail.exchange.perf.exch2007.to.ExchangePerfPubMailbox2007;
import data.sys.app.mail.exchange.perf.exch2007.to.ExchangeStore2007;
import data.sys.app.mail.exchange.storage.ExchangeMailbox2007;
import data.sys.app.mail.exchange.storage.PublicFolder2007;
import data.sys.app.mail.exchange.storage.exch2007.WinStorageGroup2007DO;
import data.sys.app.mail.exchange.storage.exch2007.WinStore2007DO;

import java.util.HashMap;
import java.util.Map;

import mod.sys.app.mail.exchange.WinExchange;
import mod.sys.app.mail.exchange.utils.ExchangeAnalysisScheduler;
import mod.sys.app.mail.exchange.utils.ExchangeStorageWorker;

import org.apache.log4j.Logger;

/**
 * Fills inherited WinExchange fields (containers, analyzers, command handles, worker, scheduler,
 * reader) with 2007-specific instances; the rest of the state, such as m_ExchangeConfigInfo and
 * parseOutAttachmentAgeCategories, comes from the base class.
 */
public class WinExchange2007 extends WinExchange
{
  private static final String CN = "WinExchange2007";   

  private Logger m_Logger = Logger.getLogger(WinExchange2007.class.getName()); 

  /**
   * Nothing is caught here, so an exception from the base constructor or from either container
   * registration aborts construction before the command callbacks exist.
   */
  public WinExchange2007(GenericParserCallback gpc, GenericParserModule gpm, ParserMgr mgr)
  throws Exception
  {
    super(gpc, gpm, mgr);

    // Each entry pairs a data object class with an array of classes; in the storage container both
    // entries pair a class with itself.
    Map definition = new HashMap();
    definition.put(WinStorageGroup2007DO.class, new Class[]{WinStorageGroup2007DO.class});   
    definition.put(WinStore2007DO.class, new Class[]{WinStore2007DO.class});

    m_StorageContainer = new StorageContainer();
    m_StorageContainer.useDefinition(definition);
    gpm.registerContainer(m_StorageContainer, getM_RepositoryId());


    // REGISTER Performance Container      
    definition.clear();
    // The same map is cleared and refilled for the performance container; six of the seven entries
    // pair a DO class with a different class, and only the server perf entry pairs a class with
    // itself.
    definition.put(WinExchangeMailBoxPerf2007DO.class, new Class[]{ExchangePerfMailbox2007.class});
    definition.put(WinExchangeServerPerf2007DO.class, new Class[]{WinExchangeServerPerf2007DO.class});
    definition.put(WinExchangePubMailboxPerf2007DO.class, new Class[]{ExchangePerfPubMailbox2007.class});    
    definition.put(WinExchangeClientDO.class, new Class[]{ExchangePerfClient.class});
    definition.put(WinExchangeDBInstance2007DO.class, new Class[]{ExchangePerfDBInstance2007.class});
    definition.put(WinExchangeStore2007DO.class, new Class[]{ExchangeStore2007.class});
    definition.put(WinExchangeMailSub2007DO.class, new Class[]{ExchangeMailSub2007.class});

    m_PerfContainer = new WinExchangePerfContainer();
    m_PerfContainer.useDefinition(definition);
    gpm.registerContainer(m_PerfContainer, getM_RepositoryId());

    // =========  Register Exchange Commands =======

    m_Exchange_Stores_Cmd = m_ParserMgr.createCommandCallback(gpc, "ExchangeDataGathering_stores2007");
    // The handles are kept in inherited fields so the start and stop methods below can set
    // parameters on, start and stop the same parsers later.
    m_Exchange_Priv_Mailboxes_Cmd = m_ParserMgr.createCommandCallback(gpc, "ExchangeDataGathering_private2007");
    m_Exchange_Public_Folders_Cmd = m_ParserMgr.createCommandCallback(gpc, "ExchangeDataGathering_public2007");


  }

  // ============ Base Thread Start and Stop ==========
  protected void startModuleHelper()
  { 
    // Reset on every start, so a module restarted after stopModuleHelper set the flag true begins
    // with it false again.
    m_AttachmentAnalStopped = false;
    // The worker receives the configured storage frequency in seconds and is started at once.
    m_StorageWorker = new ExchangeStorageWorker(this, m_ExchangeConfigInfo.getEsFreqInSecs());
    m_StorageWorker.startStorageWorker();

    // The scheduler receives the configured start hour, start minute, frequency and public-folder
    // setting.
    m_AnalysisScheduler = new ExchangeAnalysisScheduler(this,
        m_ExchangeConfigInfo.getEaStartHour(),
        m_ExchangeConfigInfo.getEaStartMin(),
        m_ExchangeConfigInfo.getEaFrequency(),
        m_ExchangeConfigInfo.getEaPublicFolders());
    m_AnalysisScheduler.start();

    m_ParserMessageReader = new ParserMessageReader(m_GenericParserModule, this, m_ParserMgr);
  }

  //Exchange 2007 method override
  protected void stopModuleHelper()
  {
    // Both categories get their Terminated row, with null times and counts, before any component
    // is stopped, so the rows are persisted even if a later stop call throws.
    ExchangeStatBean exchangeStatBean = new ExchangeStatBean();
    exchangeStatBean.createExchangeStat(null, "Private Stores", null, null, "Terminated", null, null);
    exchangeStatBean.setRemoveOldData(false);
    exchangeStatBean.persist();

    ExchangeStatBean excPubFolStatBean = new ExchangeStatBean();
    excPubFolStatBean.createExchangeStat(null, "Public Folders", null, null, "Terminated", null, null);
    excPubFolStatBean.setRemoveOldData(false);
    excPubFolStatBean.persist();

    // AttachmentsAnalyzers
    m_AttachmentAnalStopped = true;
    // The scheduler, storage worker and message reader stopped here are all created in
    // startModuleHelper, so this method relies on start having run first; parsers are stopped
    // after the scheduler and before the worker.
    m_AnalysisScheduler.stopExchangeStorageScheduler();
    m_ParserMgr.stopAllParsers();
    m_StorageWorker.stopStorageWorker();
    m_ParserMessageReader.stop();
  }

  // ======= Exchange Mailboxes Analysis 2007 =============

  public void startExchangeMailboxesAnalysis()
  {
    // Start mailbox analysis 2007
    String logPrefix = CN + ".startExchangeMailboxesAnalysis2007() ";

      // Update status row to show the analysis is queued
      ExchangeStatBean exchangeStatBean = new ExchangeStatBean();
      // The Queued row carries the request time, and for private stores it is persisted with
      // removeOldData true, unlike the public folder path, which uses false.
      Long exchangeStatTime = new Long(System.currentTimeMillis());
      exchangeStatBean.createExchangeStat(exchangeStatTime, "Private Stores", null, null, "Queued", null, null);
      exchangeStatBean.setRemoveOldData(true);
      exchangeStatBean.persist();

      // Create mailbox analyzer
      m_MailboxAnalyzer = new ExchangeMailboxAnalyzer(parseOutAttachmentAgeCategories(),
					m_gpm, m_StorageAnalysisStartTime,
					m_ExchangeConfigInfo.getMbRefreshRate());

      // Now Update Status row to in progress
      exchangeStatTime = new Long(System.currentTimeMillis());
      // The same bean is reused: its stat is rebuilt with a fresh timestamp, a start time of now,
      // a null end time and both counts zero, then persisted again with removeOldData false.
      exchangeStatBean.createExchangeStat(exchangeStatTime, "Private Stores", new Long(System.currentTimeMillis()),
            null, "In progress", new Long(0), new Long(0));
      exchangeStatBean.setRemoveOldData(false);
      exchangeStatBean.persist();

      // Register the 2007 Mailbox containers
      Map definition = new HashMap();
      // Only the mailbox entry pairs its class with a different class (ExchangeMailbox2007); the
      // message, attachment and end-marker classes pair with themselves.
      definition.put(WinMailbox2007DO.class, new Class[]{ExchangeMailbox2007.class});
      definition.put(WinMessage2007DO.class, new Class[]{WinMessage2007DO.class});
      definition.put(WinAttachment2007DO.class, new Class[]{WinAttachment2007DO.class});
      definition.put(WinEndMailbox2007DO.class, new Class[]{WinEndMailbox2007DO.class});
      definition.put(WinEndData2007DO.class, new Class[]{WinEndData2007DO.class});

      m_MailboxAnalyzer.useDefinition(definition);

      // Register container with GPM
      m_gpm.registerContainer(m_MailboxAnalyzer, getM_RepositoryId());

      // Create Array of Params
      String[] params = new String[5];
      // If either config getter throws, the exception is only logged, and every slot not yet
      // assigned stays null; for example, if getCasservername throws, params[1] is null while
      // params[0] is set, and the parser still starts.
      try
      {
          params[0] = "-mbservername=" + m_ExchangeConfigInfo.getExchVirtualName();
    	  params[1] = "-casservername=" + m_ExchangeConfigInfo.getCasservername();
      }
      catch (Exception e)
      {
    	  m_Logger.info("WinExchange2007.startExchangeMailboxesAnalysis2007() Exception in getting mailbox and casservername: "+ e);
      }

      params[2] = "-mailbox";
      params[3] = "-privatestores";


      // Slot 4 is always assigned, as the empty string when attachments are included, so the array
      // passed on always has five elements.
      if (m_ExchangeConfigInfo.getNoattachments())
        params[4] = "-noattachments";
      else
        params[4] = "";


      // params.length is 5 in every case, so this line records the fixed count and the loop below
      // logs each argument at info level.
      m_Logger.warn("WinExchange2007.startExchangeMailboxesAnalysis2007() " +
      		"ExchangeDataGathering.exe private mailbox params-->" + params.length);

      for(int x=0; x<params.length; x++)
        m_Logger.info("WinExchange2007.startExchangeMailboxesAnalysis2007()    params[" + x + "]-->" + params[x]);


      // =========  Start Exchange Command 2007 =============
      CommandParser p = m_ParserMgr.getCommandParser(m_Exchange_Priv_Mailboxes_Cmd);
      // Parameters are set on the parser behind the constructor's handle before that handle is
      // started, so the launched command receives this run's arguments.
      p.setParams(params);
      m_ParserMgr.startParser(m_Exchange_Priv_Mailboxes_Cmd);
    }


  protected void stopExchangeMailboxesAnalysis()
  {    
    // Stops only the private mailbox parser; the analyzer container registered by the start method
    // is left as it is.
    m_ParserMgr.stopParser(m_Exchange_Priv_Mailboxes_Cmd);
  }

  // ======= Exchange Public Folders Analysis 2007 ================

  public void startExchangePublicFoldersAnalysis()
  {


    // Start public folder analysis
    String logPrefix = CN + ".startExchangePublicFoldersAnalysis(): ";

    // Update status row to show the analysis is queued
    ExchangeStatBean exchangeStatBean = new ExchangeStatBean();
    // The public folder Queued row is persisted with removeOldData false, so this path never sets
    // it true.
    Long exchangeStatTime = new Long(System.currentTimeMillis());
    exchangeStatBean.createExchangeStat(exchangeStatTime, "Public Folders", null, null, "Queued", null, null);
    exchangeStatBean.setRemoveOldData(false);
    exchangeStatBean.persist();


    //	create public folder analyzer

    m_PublicFolderAnalyzer = new ExchangePublicFolderAnalyzer(parseOutAttachmentAgeCategories(),
		    m_gpm, m_StorageAnalysisStartTime,
		    m_ExchangeConfigInfo.getMbRefreshRate());

    // Now Update Status row to in progress
    exchangeStatTime = new Long(System.currentTimeMillis());
    exchangeStatBean.createExchangeStat(exchangeStatTime, "Public Folders", new Long(System.currentTimeMillis()),
          null, "In progress", new Long(0), new Long(0));
    exchangeStatBean.setRemoveOldData(false);
    exchangeStatBean.persist();

    // Register the 2007 Public Folder containers
    Map definition = new HashMap();
    // The folder and end-folder classes are 2007 types, while the message, attachment and end-data
    // entries use the non-2007 WinMessageDO, WinAttachmentDO and WinEndDataDO classes.
    definition.put(WinPublicFolder2007DO.class, new Class[]{PublicFolder2007.class});
    definition.put(WinMessageDO.class, new Class[]{WinMessageDO.class});
    definition.put(WinAttachmentDO.class, new Class[]{WinAttachmentDO.class});
    definition.put(WinEndPublicFolder2007DO.class, new Class[]{WinEndPublicFolder2007DO.class});
    definition.put(WinEndDataDO.class, new Class[]{WinEndDataDO.class});

    m_PublicFolderAnalyzer.useDefinition(definition);

      // Register container with GPM
    m_gpm.registerContainer(m_PublicFolderAnalyzer, getM_RepositoryId());

      // Create Array of Params
      String[] params = new String[5];
      // As in the mailbox path, a getter exception is only logged and leaves the unassigned
      // server-name slots null.
      try
      {
          params[0] = "-mbservername=" + m_ExchangeConfigInfo.getExchVirtualName();
    	  params[1] = "-casservername=" + m_ExchangeConfigInfo.getCasservername();
      }
      catch (Exception e)
      {
    	  m_Logger.info("WinExchange2007.startExchangePublicFoldersAnalysis(): Exception in getting public folder mailbox and casservername: "+ e);
      }

      params[2] = "-mailbox";
      // Apart from -publicfolders in place of -privatestores, the argument array is built exactly
      // as in the mailbox path.
      params[3] = "-publicfolders";


      if (m_ExchangeConfigInfo.getNoattachments())
    	  params[4] = "-noattachments";
      else
        params[4] = "";


      m_Logger.warn("WinExchange2007.startExchangePublicFoldersAnalysis(): " +
      		"ExchangeDataGathering.exe public folders params-->" + params.length);

      for(int x=0; x<params.length; x++)
        m_Logger.info("WinExchange2007.startExchangePublicFoldersAnalysis():    params[" + x + "]-->" + params[x]);


      // =========  Start Exchange Command 2007 =============
      CommandParser p = m_ParserMgr.getCommandParser(m_Exchange_Public_Folders_Cmd);
      // Parameters are set before startParser so the public folder command runs with this call's
      // arguments.
      p.setParams(params);
      m_ParserMgr.startParser(m_Exchange_Public_Folders_Cmd);
  }

  public void stopExchangePublicFoldersAnalysis()
  {

    // Stops only the public folder parser; the other command parsers keep running.
    m_ParserMgr.stopParser(m_Exchange_Public_Folders_Cmd);
  }


}
