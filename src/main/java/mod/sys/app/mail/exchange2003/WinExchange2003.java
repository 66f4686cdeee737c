/*
 * Exchange 2003 monitoring module built on the shared Exchange base class, whose fields it fills
 * and reads. The constructor registers storage and performance data containers with the parser
 * module and creates three named command callbacks. startModuleHelper launches a storage worker,
 * an analysis scheduler and a parser message reader. The start analysis methods follow one path:
 * write a Queued status record, build and register a fresh analyzer container, write an In
 * progress record, then set arguments on the gathering command and start it. stopModuleHelper
 * dereferences the worker, scheduler and reader, so it must only run after startModuleHelper.
 */
package mod.sys.app.mail.exchange2003;

import com.tektools.agent.parser.GenericParserCallback;
import com.tektools.agent.parser.GenericParserModule;
import com.tektools.agent.parser.ParserMessageReader;
import com.tektools.agent.parser.ParserMgr;
import com.tektools.agent.parser.cmd.CommandParser;

import data.sys.app.mail.exchange.ExchangeStatBean;
import data.sys.app.mail.exchange.StorageContainer;
import data.sys.app.mail.exchange.WinAttachmentDO;
import data.sys.app.mail.exchange.WinEndDataDO;
import data.sys.app.mail.exchange.WinEndMailboxDO;
import data.sys.app.mail.exchange.WinEndPublicFolderDO;
import data.sys.app.mail.exchange.WinExchangePerfContainer;
import data.sys.app.mail.exchange.WinMailboxDO;
import data.sys.app.mail.exchange.WinMessageDO;
import data.sys.app.mail.exchange.WinPublicFolderDO;
import data.sys.app.mail.exchange.analyzer.ExchangeMailboxAnalyzer;
import data.sys.app.mail.exchange.analyzer.ExchangePublicFolderAnalyzer;
import data.sys.app.mail.exchange.perf.exch2003.dmo.WinExchangeMailBoxPerfDO;
import data.sys.app.mail.exchange.perf.exch2003.dmo.WinExchangePubMailboxPerfDO;
import data.sys.app.mail.exchange.perf.exch2003.dmo.WinExchangeServerPerfDO;
import data.sys.app.mail.exchange.perf.exch2003.dmo.WinExchangeWebMailPerfDO;
import data.sys.app.mail.exchange.perf.exch2003.to.ExchangePerfMailbox;
import data.sys.app.mail.exchange.perf.exch2003.to.ExchangePerfPubMailbox;
import data.sys.app.mail.exchange.perf.exch2003.to.ExchangePerfWebMail;
import data.sys.app.mail.exchange.storage.ExchangeMailbox;
import data.sys.app.mail.exchange.storage.PublicFolder;
import data.sys.app.mail.exchange.storage.exch2003.WinStorageGroup2003DO;
import data.sys.app.mail.exchange.storage.exch2003.WinStore2003DO;

import java.util.HashMap;
import java.util.Map;

import mod.sys.app.mail.exchange.WinExchange;
import mod.sys.app.mail.exchange.utils.ExchangeAnalysisScheduler;
import mod.sys.app.mail.exchange.utils.ExchangeStorageWorker;

import org.apache.log4j.Logger;

public class WinExchange2003 extends WinExchange {

	// Class name.
	private static final String CN = "WinExchange2003";

	/**
	 * One logger per instance, used only for the argument dumps in the two start analysis methods.
	 */
	private Logger m_Logger = Logger.getLogger(WinExchange2003.class.getName());

	public WinExchange2003(
		GenericParserCallback gpc,
		GenericParserModule gpm,
		ParserMgr mgr
	) throws Exception {
		super(gpc, gpm, mgr);
		// m_gpm is used later to build and register the per-run mailbox and public folder
		// analyzers.
		m_gpm = gpm;

		// Register Storage Data objects.
		Map definition = new HashMap();
		// Each key is a parser data-object class and its value lists the classes it is registered
		// as; storage group and store entries map to themselves.
		definition.put(WinStorageGroup2003DO.class, new Class[] { WinStorageGroup2003DO.class });
		definition.put(WinStore2003DO.class, new Class[] { WinStore2003DO.class });
		m_StorageContainer = new StorageContainer();
		m_StorageContainer.useDefinition(definition);
		gpm.registerContainer(m_StorageContainer, getM_RepositoryId());

		// Register Perf data objects.
		definition.clear();
		definition.put(WinExchangeMailBoxPerfDO.class, new Class[] { ExchangePerfMailbox.class });
		definition.put(WinExchangeServerPerfDO.class, new Class[] { WinExchangeServerPerfDO.class });
		definition.put(WinExchangePubMailboxPerfDO.class, new Class[] { ExchangePerfPubMailbox.class });
		definition.put(WinExchangeWebMailPerfDO.class, new Class[] { ExchangePerfWebMail.class });
		m_PerfContainer = new WinExchangePerfContainer();
		m_PerfContainer.useDefinition(definition);
		gpm.registerContainer(
			m_PerfContainer,
			getM_RepositoryId()
		);

		// The three callbacks are created once here and then reused on every run; the start and
		// stop methods look up the parsers through them.
		m_Exchange_Stores_Cmd = m_ParserMgr.createCommandCallback(gpc, "ExchangeDataGathering_stores");
		m_Exchange_Priv_Mailboxes_Cmd = m_ParserMgr.createCommandCallback(gpc, "ExchangeDataGathering_private");
		m_Exchange_Public_Folders_Cmd = m_ParserMgr.createCommandCallback(gpc, "ExchangeDataGathering_public");
	}

	// Start Exchange module.
	@Override
	protected void startModuleHelper() {

		// Clearing the flag lets attachment analysis run again after an earlier stop set it to
		// true.
		m_AttachmentAnalStopped = false;

		// The worker's period comes from configuration in seconds.
		m_StorageWorker = new ExchangeStorageWorker(this, m_ExchangeConfigInfo.getEsFreqInSecs());
		m_StorageWorker.startStorageWorker();

		// The scheduler gets the start hour, start minute, frequency and public folder setting
		// from configuration.
		m_AnalysisScheduler = new ExchangeAnalysisScheduler(
			this,
			m_ExchangeConfigInfo.getEaStartHour(),
			m_ExchangeConfigInfo.getEaStartMin(),
			m_ExchangeConfigInfo.getEaFrequency(),
			m_ExchangeConfigInfo.getEaPublicFolders()
		);
		m_AnalysisScheduler.start();

		m_ParserMessageReader = new ParserMessageReader(m_GenericParserModule, this, m_ParserMgr);

	}

	// Stop Exchange module.
	@Override
	protected void stopModuleHelper() {

		// Set status bean of private stores and public folder analyses to
		// Terminated.
		ExchangeStatBean exchangeStatBean = new ExchangeStatBean();
		// Two Terminated records, one each for private stores and public folders, are written with
		// removal of old data off.
		exchangeStatBean.createExchangeStat(
			null,
			"Private Stores",
			null,
			null,
			"Terminated",
			null,
			null
		);
		exchangeStatBean.setRemoveOldData(false);
		exchangeStatBean.persist();

		ExchangeStatBean excPubFolStatBean = new ExchangeStatBean();
		excPubFolStatBean.createExchangeStat(
			null,
			"Public Folders",
			null,
			null,
			"Terminated",
			null,
			null
		);
		excPubFolStatBean.setRemoveOldData(false);
		excPubFolStatBean.persist();

		// The attachment flag is raised before any worker or parser is stopped.
		m_AttachmentAnalStopped = true;

		// Only the private mailbox parser is stopped by name; the public folder parser and any
		// other running parser are stopped by stopAllParsers.
		m_AnalysisScheduler.stopExchangeStorageScheduler();
		stopExchangeMailboxesAnalysis();

		m_ParserMgr.stopAllParsers();
		// The storage worker and the message reader are stopped after the parsers.
		m_StorageWorker.stopStorageWorker();
		m_ParserMessageReader.stop();

	}

	/**
	 * Run analyses on each of the exchange mailboxes.
	 */
	@Override
	public void startExchangeMailboxesAnalysis() {

		String logPrefix = CN + ".startExchangeMailboxesAnalysis() ";

		// Write a record to show that the mailboxes analysis is queued.
		ExchangeStatBean exchangeStatBean = new ExchangeStatBean();
		// The timestamp is taken once for the Queued record and taken again later for the In
		// progress record.
		Long exchangeStatTime = new Long(System.currentTimeMillis());
		exchangeStatBean.createExchangeStat(
			exchangeStatTime,
			"Private Stores",
			null,
			null,
			"Queued",
			null,
			null
		);
		// Only the private stores Queued record turns removal of old data on; every other status
		// record in this class turns it off.
		exchangeStatBean.setRemoveOldData(true);
		exchangeStatBean.persist();

		// Calculate the array which stores the attachment age categories.
		int[] ageCats = parseOutAttachmentAgeCategories();

		// A new analyzer replaces the previous one on each run and captures the current
		// m_StorageAnalysisStartTime value at construction.
		m_MailboxAnalyzer = new ExchangeMailboxAnalyzer(
			ageCats,
			m_gpm,
			m_StorageAnalysisStartTime,
			m_ExchangeConfigInfo.getMbRefreshRate()
		);

		// Update Status Bean to show that the mailboxes analyser is started.
		exchangeStatTime = new Long(System.currentTimeMillis());
		// The same bean is reused for a second record that adds a start time and two counters
		// starting at zero.
		exchangeStatBean.createExchangeStat(
			exchangeStatTime,
			"Private Stores",
			new Long(System.currentTimeMillis()),
			null,
			"In progress",
			new Long(0),
			new Long(0)
		);
		exchangeStatBean.setRemoveOldData(false);
		exchangeStatBean.persist();

		// Register Mailbox Data objects.
		Map definition = new HashMap();
		// Mailbox records map to ExchangeMailbox; message, attachment and the two end-marker
		// classes map to themselves.
		definition.put(WinMailboxDO.class, new Class[] { ExchangeMailbox.class });
		definition.put(WinMessageDO.class, new Class[] { WinMessageDO.class });
		definition.put(WinAttachmentDO.class, new Class[] { WinAttachmentDO.class });
		definition.put(WinEndMailboxDO.class, new Class[] { WinEndMailboxDO.class });
		definition.put(WinEndDataDO.class, new Class[] { WinEndDataDO.class });
		m_MailboxAnalyzer.useDefinition(definition);
		// The analyzer is registered before the command starts at the end of this method.
		m_gpm.registerContainer(m_MailboxAnalyzer, getM_RepositoryId());

		// The array always has four slots. For example, a clustered setup with virtual name EXV1
		// and attachments included yields -servername=EXV1, -mailbox, -privatestores and an empty
		// fourth argument.
		String[] params = new String[4];
		// For a clustered Exchange use the virtual server name instead of the
        // physical server name.
        if(m_ExchangeConfigInfo.getExchangeCluster()) {
            params[0] = "-servername="+m_ExchangeConfigInfo.getExchVirtualName();
        } else {
             params[0] = "-servername="+m_ExchangeConfigInfo.getServerName();
        }
		params[1] = "-mailbox";
		params[2] = "-privatestores";
		if (m_ExchangeConfigInfo.getNoattachments()) {
			params[3] = "-noattachments";
		}
		else {
			// Keep the argument slot filled with an empty value.
			params[3] = "";
		}
        
        // The argument count is logged at warn level and each argument is logged at info level.
        m_Logger.warn(logPrefix + "ExchangeDataGathering.exe private mailbox params-->"+params.length);
        for(int x=0;x< params.length;x++) {
            m_Logger.info(logPrefix+"    params[" + x + "]-->" + params[x]);
        }
        
		// Arguments must be set on the parser before startParser launches the command.
		CommandParser p = m_ParserMgr.getCommandParser(m_Exchange_Priv_Mailboxes_Cmd);
		p.setParams(params);
		m_ParserMgr.startParser(m_Exchange_Priv_Mailboxes_Cmd);

	}

	/**
	 * Stop all analyses on exchange mailboxes.
	 */
	@Override
	public void stopExchangeMailboxesAnalysis() {
		// Only the private mailbox command is stopped; a public folder run keeps going.
		m_ParserMgr.stopParser(m_Exchange_Priv_Mailboxes_Cmd);
	}

	/**
	 * Run public folders analyses.
	 */
	@Override
	public void startExchangePublicFoldersAnalysis() {

		String logPrefix = CN + ".startExchangePublicFoldersAnalysis(): ";

		// Write a record to show that the public folder analysis is queued.
		ExchangeStatBean exchangeStatBean = new ExchangeStatBean();
		// The steps match the private stores run, but here the Queued record does not remove old
		// data.
		Long exchangeStatTime = new Long(System.currentTimeMillis());
		exchangeStatBean.createExchangeStat(
			exchangeStatTime,
			"Public Folders",
			null,
			null,
			"Queued",
			null,
			null
		);
		exchangeStatBean.setRemoveOldData(false);
		exchangeStatBean.persist();

		// Calculate the array which stores the attachment age categories.
		int[] ageCats = parseOutAttachmentAgeCategories();

		// A new public folder analyzer replaces the previous one and captures the current analysis
		// start time.
		m_PublicFolderAnalyzer = new ExchangePublicFolderAnalyzer(
			ageCats,
			m_gpm,
			m_StorageAnalysisStartTime,
			m_ExchangeConfigInfo.getMbRefreshRate()
		);

		// Update Status Bean to show that the publc folder analyser is started.
		exchangeStatTime = new Long(System.currentTimeMillis());
		exchangeStatBean.createExchangeStat(
			exchangeStatTime,
			"Public Folders",
			new Long(System.currentTimeMillis()),
			null,
			"In progress",
			new Long(0),
			new Long(0)
		);
		exchangeStatBean.setRemoveOldData(false);
		exchangeStatBean.persist();

		// Register Public Folder Data objects.
		Map definition = new HashMap();
		// Folder records map to PublicFolder; the remaining entries match the mailbox definition
		// except for the public folder end marker.
		definition.put(WinPublicFolderDO.class, new Class[] { PublicFolder.class });
		definition.put(WinMessageDO.class, new Class[] { WinMessageDO.class });
		definition.put(WinAttachmentDO.class, new Class[] { WinAttachmentDO.class });
		definition.put(WinEndPublicFolderDO.class, new Class[] { WinEndPublicFolderDO.class });
		definition.put(WinEndDataDO.class, new Class[] { WinEndDataDO.class });
		m_PublicFolderAnalyzer.useDefinition(definition);
		m_gpm.registerContainer(m_PublicFolderAnalyzer, getM_RepositoryId());
		// Built like the mailbox arguments, but the third argument selects public folders instead
		// of private stores.
		String[] params = new String[4];
        // For a clustered Exchange use the virtual server name instead of the
        // physical server name.
        if(m_ExchangeConfigInfo.getExchangeCluster()) {
            params[0] = "-servername="+m_ExchangeConfigInfo.getExchVirtualName();
        } else {
             params[0] = "-servername="+m_ExchangeConfigInfo.getServerName();
        }
		params[1] = "-mailbox";
		params[2] = "-publicfolders";
		if (m_ExchangeConfigInfo.getNoattachments()) {
			params[3] = "-noattachments";
		}
		else {
			// Keep the argument slot filled with an empty value.
			params[3] = "";
		}
        
        // The same logging as the mailbox run, tagged for public folders.
        m_Logger.warn(logPrefix + "ExchangeDataGathering.exe public folders params-->"+params.length);
        for(int x=0;x< params.length;x++) {
            m_Logger.info(logPrefix+"    params[" + x + "]-->" + params[x]);
        }
        
		// The public folder callback's parser receives the arguments before it starts.
		CommandParser p = m_ParserMgr.getCommandParser(m_Exchange_Public_Folders_Cmd);
		p.setParams(params);
		m_ParserMgr.startParser(m_Exchange_Public_Folders_Cmd);

	}

	/**
	 * Stop all public folder analyses in progress.
	 */
	@Override
	public void stopExchangePublicFoldersAnalysis() {
		// Only the public folder command is stopped; a private mailbox run keeps going.
		m_ParserMgr.stopParser(m_Exchange_Public_Folders_Cmd);
	}

	/**
	 * Returns the start time that the next analyzer will capture.
	 */
	@Override
	public long getStorageAnalysisStartTime() {
		return m_StorageAnalysisStartTime;
	}

	@Override
	public void setStorageAnalysisStartTime(long storageAnalysisStartTime) {
		// The long is copied into each analyzer when it is built, so a new value affects only
		// analyzers created after this call.
		m_StorageAnalysisStartTime = storageAnalysisStartTime;
	}

}
