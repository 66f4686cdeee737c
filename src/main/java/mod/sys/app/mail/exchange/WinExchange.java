/*
 * Gathers Microsoft Exchange data by running parsers and routing each parser's output into one
 * repository for the monitored device. The constructor loads the device configuration and creates
 * that repository, and start and stop are passed on to the subclass hooks. handleParsedData picks
 * a path by which callback produced the records. Stores output refreshes the repository. Mailbox
 * and public-folder output also refreshes it, and when that parser finishes normally a "Completed"
 * statistic is persisted. Performance data from mock callbacks goes to writeOtherData, which
 * filters it by published name and counter object before refreshing and persisting.
 */
package mod.sys.app.mail.exchange;

import com.tektools.agent.parser.Callback;
import com.tektools.agent.parser.DataPath;
import com.tektools.agent.parser.GenericParserCallback;
import com.tektools.agent.parser.GenericParserModule;
import com.tektools.agent.parser.GenericParserSubModule;
import com.tektools.agent.parser.ParserMessageReader;
import com.tektools.agent.parser.ParserMgr;
import com.tektools.agent.parser.cmd.CommandCallback;
import com.tektools.agent.parser.cmd.CommandParser;
import com.tektools.agent.parser.mock.MockCallback;
import com.tektools.agent.parser.mock.MockParser;

import data.sys.app.mail.exchange.AppMailModuleConstants;
import data.sys.app.mail.exchange.ExchangeStatBean;
import data.sys.app.mail.exchange.StorageContainer;
import data.sys.app.mail.exchange.WinExchangePerfContainer;
import data.sys.app.mail.exchange.analyzer.ExchangeMailboxAnalyzer;
import data.sys.app.mail.exchange.analyzer.ExchangePublicFolderAnalyzer;

import java.net.UnknownHostException;
import java.util.Iterator;
import java.util.Set;
import java.util.StringTokenizer;

import mod.sys.app.mail.exchange.utils.ExchangeAnalysisScheduler;
import mod.sys.app.mail.exchange.utils.ExchangeInfo;
import mod.sys.app.mail.exchange.utils.ExchangeStorageWorker;

import org.apache.log4j.Logger;

/**
 * The WinExchange module collects data from Microsoft Exchange.
 * 
 */
public abstract class WinExchange extends GenericParserSubModule implements
		AppMailModuleConstants 
{

	/**
	 * Used as the prefix of error log messages.
	 */
	private static final String CN = "WinExchange"; 
	
	public static final String EXEC_NAME = "ExchangeDataGathering.exe";
	/**
	 * Command-line flags for the gathering executable; each flag with "=" is followed directly by
	 * a value, for example SERVER_NAME_PARAM plus the host name.
	 */
	public static final String SERVER_NAME_PARAM = "-servername=";
	public static final String MB_SERVER_NAME_PARAM = "-mbservername=";
	public static final String CAS_SERVER_NAME_PARAM = "-casservername=";
	public static final String STORAGE_PARAM = "-storage";
	public static final String MAILBOX_PARAM = "-mailbox";
	public static final String PRIVATE_STORES_PARAM = "-privatestores";
	public static final String PUBLIC_FOLDERS_PARAM = "-publicfolders";
	public static final String NOATTACHMENTS_PARAM = "-noattachments";
	
	private Logger m_Logger = Logger.getLogger(WinExchange.class.getName());
	
	protected GenericParserModule m_gpm;
	
	protected MockCallback m_MockCallback;
	
	/**
	 * handleParsedData matches these by reference with ==, so they must be the same instances the
	 * parser manager reports back.
	 */
	protected CommandCallback m_Exchange_Stores_Cmd;
	protected CommandCallback m_Exchange_Priv_Mailboxes_Cmd;
	protected CommandCallback m_Exchange_Public_Folders_Cmd;
	
	protected ExchangeMailboxAnalyzer m_MailboxAnalyzer;
	protected ExchangePublicFolderAnalyzer m_PublicFolderAnalyzer;
	protected StorageContainer m_StorageContainer;
	protected WinExchangePerfContainer m_PerfContainer;
	
	protected ExchangeInfo m_ExchangeConfigInfo;
	
	protected long m_StorageAnalysisStartTime;
	
	protected ParserMessageReader m_ParserMessageReader;
	
	protected ExchangeStorageWorker m_StorageWorker;

	/**
	 * While true, finished mailbox or public-folder runs do not persist a completion statistic.
	 */
	protected boolean m_AttachmentAnalStopped;
	
	protected ExchangeAnalysisScheduler m_AnalysisScheduler;
	
	private String m_RepositoryId;
	private String m_DeviceIdent;

	
	/**
	 * Needs at least one device: setUpConfigInfo assigns m_ExchangeConfigInfo, and without a
	 * device it stays null and the next dereference throws.
	 */
	public WinExchange(GenericParserCallback gpc, GenericParserModule gpm, 
			ParserMgr mgr) throws Exception 
	{
		super(gpm, mgr);
		
		m_gpm = gpm;

		setUpConfigInfo();
		
		// The device identifier keys the repository, so every later refresh and persist goes to
		// this one repository.
		m_DeviceIdent = m_ExchangeConfigInfo.getDeviceIdent().toString();
		m_RepositoryId = m_gpm.createRepository(m_DeviceIdent);
		setM_RepositoryId(m_RepositoryId);
	}
	 
	/**
	 * Final so subclasses change the behaviour through startModuleHelper rather than overriding.
	 */
	@Override
	public final void startSubModule() 
	{
		startModuleHelper();
	}
	
	
	
	@Override
	public final void stopSubModule() 
	{
		stopModuleHelper();
	}
	
	
	
	public void setM_RepositoryId(String repositoryId) 
	{
		m_RepositoryId = repositoryId;
	}


	public String getM_RepositoryId() {
		return m_RepositoryId;
	}




	/**
	 * Only the stores path passes the extra true flag to refreshRepository. The other paths use
	 * the two-argument form.
	 */
	public void handleParsedData(Callback cb, String[] recordNames, 
			boolean isParserFinished)
	{
		if (cb == m_Exchange_Stores_Cmd) 
		{
			m_Logger.info("WinExchange handling Exchange stores parse data " +
				"for ExchangeDataGathering command");
			m_GenericParserModule.refreshRepository(cb, true, getM_RepositoryId());
		} 
		else if (cb == m_Exchange_Priv_Mailboxes_Cmd) 
		{
			m_GenericParserModule.refreshRepository(cb, getM_RepositoryId());
	
			// A completion stat is written only on the final batch, and never when analysis was
			// stopped or the thread was interrupted, so partial runs are not reported as
			// completed.
			if (isParserFinished && !m_AttachmentAnalStopped && !Thread.currentThread().isInterrupted()) 
			{
				m_Logger.warn("WinExchange Attachment Analysis for " +
						"Private Stores completed");			
				ExchangeStatBean exchStatBean = new ExchangeStatBean();
				// The counts are the analyzer's running totals at the moment of completion. The
				// unnamed fields are passed as null.
				exchStatBean.createExchangeStat(null, "Private Stores", null, new Long(System.currentTimeMillis()), 
						"Completed", new Long(m_MailboxAnalyzer.getRunningMailboxesCount()), 
						new Long(m_MailboxAnalyzer.getRunningAttachmentCount()));
				exchStatBean.setRemoveOldData(false);
				exchStatBean.persist();
			}
		} 
		else if (cb == m_Exchange_Public_Folders_Cmd) 
		{
			m_GenericParserModule.refreshRepository(cb, getM_RepositoryId());
			if (isParserFinished && !m_AttachmentAnalStopped && !Thread.currentThread().isInterrupted()) 
			{
				m_Logger.warn("WinExchange Attachment Analysis for Public folders" +
						" completed");
				ExchangeStatBean exchStatBean = new ExchangeStatBean();
				exchStatBean.createExchangeStat(null, "Public Folders", null, new Long(System.currentTimeMillis()), 
						"Completed", new Long(m_PublicFolderAnalyzer.getRunningFoldersCount()), 
						new Long(m_PublicFolderAnalyzer.getRunningAttachmentCount()));
				exchStatBean.setRemoveOldData(false);
				exchStatBean.persist();
			}

		} 
		else if (cb instanceof MockCallback) 
		{
			// Reached only for mock callbacks that are none of the three command callbacks checked
			// above.
			writeOtherData(cb);
		}
	}
	
	
	
	public void writeOtherData(Callback cb) 
	{
		if (cb instanceof MockCallback) 
		{
			MockCallback mc = (MockCallback) cb;
			String publishedName = mc.getDataName();			
			
			// Only these seven published names are processed. Any other name is logged as a
			// warning and ignored.
			if(publishedName.equals("ttwmiperf_cpu_exch_srvr") 
					|| publishedName.equals("ttwmiperf_cpu_exch_mb")
					|| publishedName.equals("ttwmiperf_cpu_exch_public_mb")
										// OWA's Exchange Web Mail		
							|| publishedName.equals("ttwmiperf_cpu_exch_client_web")
													// Exchange Database
									|| publishedName.equals("ttwmiperf_cpu_exch_db_inst")
															// Exchange Store Interface
									|| publishedName.equals("ttwmiperf_cpu_exch_store")
																	// Mail Submission
											|| publishedName.equals("ttwmiperf_cpu_exch_mail_sub"))
			{
				MockParser mp = m_ParserMgr.getMockParser(mc);
				
				// The performance object name is the first non-null rec_name value. If there is
				// none, nothing is refreshed or persisted.
				DataPath dp = mp.getValueOfFirstNonNull(null, "rec_name");
				
				if ((dp == null) || (dp.getValue() == null)) 
				{
					return;
				} 
				else 
				{
					String perfObject = "";
					
					perfObject = dp.getValue();
					
					m_Logger.info("WinExchange perfObject-->" + perfObject);

					// Prefix match. The broad "\\MSExchangeIS" entries also cover the Mailbox,
					// Public and Client variants, for example "\\MSExchangeIS Client" matches
					// both. Because every branch does the same work, their order does not change
					// the result.
					if (
									// OWA's Exchange Web Mail
							(perfObject.startsWith("Win32_PerfRawData_EXOLEDB_MSExchangeWebMail")) ||
							(perfObject.startsWith("\\MSExchange Web Mail")) ||
								// Private Stores
							(perfObject.startsWith("Win32_PerfRawData_MSExchangeIS_MSExchangeISMailbox")) ||
							(perfObject.startsWith("\\MSExchangeIS Mailbox")) ||
								// Public Folders
							(perfObject.startsWith("Win32_PerfRawData_MSExchangeIS_MSExchangeISPublic")) ||
							(perfObject.startsWith("\\MSExchangeIS Public")) ||
								// Exchange server
							(perfObject.startsWith("Win32_PerfRawData_MSExchangeIS_MSExchangeIS")) ||
							(perfObject.startsWith("\\MSExchangeIS")) ||
								// Exchange Database
							(perfObject.startsWith("\\MSExchange Database ==> Instances")) ||
								// Exchange Client (aka RPC Client Access)
							(perfObject.startsWith("\\MSExchangeIS Client")) ||
								// Exchange Store Interface
							(perfObject.startsWith("\\MSExchange Store Interface")) ||
								// Mail Submission
							(perfObject.startsWith("\\MSExchangeMailSubmission")))
					{
						m_Logger.info(
								"WinExchange handling published data (" +
 								mc.getDataName() + ") for instance Name-->" 
									+ perfObject);
						m_GenericParserModule.refreshRepository(cb, getM_RepositoryId());
						m_Logger.info("WinExchange Exchange performance data obtained. " +
							"Outputting xml...");
						// Persisting right after each refresh means every matching batch is
						// written out on its own.
						m_GenericParserModule.persistRepository(getM_RepositoryId());
					}

				} // dp is valid

			} 
			else 
			{
				m_Logger.warn("WinExchange not handling published data (" +
					mc.getDataName() + ") for callback-->" + cb.getFullName());
			} 
		} // cb instanceof MockCallback
	}

	/**
	 * Start gathering Exchange storage information
	 * @throws UnknownHostException
	 */
	public void gatherExchangeStorage() throws UnknownHostException 
	{
		String params[] = new String[2];
		
		// A clustered server is addressed by its virtual name, so the command targets the cluster
		// rather than one node.
		if (m_ExchangeConfigInfo.getExchangeCluster())
		{
			params[0] = SERVER_NAME_PARAM +
			  m_ExchangeConfigInfo.getExchVirtualName();
		}
		else 
		{
			params[0] = SERVER_NAME_PARAM +
			  m_ExchangeConfigInfo.getServerName();
		}  
		
		params[1] = STORAGE_PARAM;

		m_Logger.warn("WinExchange ExchangeDataGathering.exe storage params-->" +
				params.length);
		for (int x = 0; x < params.length; x++) {
			m_Logger.info("   WinExchange params[" + x + "]-->" + params[x]);
		}
		// The parameters must be set on the parser before startParser, or the command runs without
		// them.
		CommandParser p = m_ParserMgr.getCommandParser(m_Exchange_Stores_Cmd);
		p.setParams(params);
		m_ParserMgr.startParser(m_Exchange_Stores_Cmd);
	}
	
	

	/**
	 * Stops only the stores command, not the mailbox or public-folder parsers.
	 */
	public void stopExchangeStorage() 
	{
		m_ParserMgr.stopParser(m_Exchange_Stores_Cmd);
	}
	
	
	/**
	 * Parse out the attachment age categories
	 */
	public int[] parseOutAttachmentAgeCategories() 
	{
		int retAttachAgeCats[] = null ;
		String attachAgeCats = m_ExchangeConfigInfo.getAttachmentAgeCats();

		m_Logger.info("WinExchange Attachment Age Categories-->" + 
				attachAgeCats);

		// Splits the comma list, for example "30,60,90" becomes {30, 60, 90}. Consecutive commas
		// count as one delimiter, so "30,,60" yields {30, 60}. A token with spaces or non-digits
		// makes Integer.parseInt throw NumberFormatException.
		StringTokenizer st = new StringTokenizer(attachAgeCats, ",");
		retAttachAgeCats = new int[st.countTokens()];
		
		int index = 0;
		while (st.hasMoreTokens()) 
		{
			retAttachAgeCats[index] = Integer.parseInt(st.nextToken());
			index++;
		}
		
		return retAttachAgeCats;
	}
	
	

	/**
	 * Logs only. The parser is not stopped or restarted here.
	 */
	public void handleErrorData(Callback cb, String line, Exception e) 
	{
		String logPrefix = CN + ".handleErrorData(): ";
		
		m_Logger.error(logPrefix + "Error msg from callback (" + cb.getFullName() + 
			")-->" + line, e);
	}

	
	
	public void setUpConfigInfo() 
	{
		// The mailbox refresh rate is read once from settings, using the min, max and default
		// constants, and then applied to each device.
		int mbRefreshRate = m_GenericParserModule.getSettings().getInteger(
				CONSTANTS_APP_MAIL_EA_MIN_REFRESH_MB_RATE, CONSTANTS_APP_MAIL_EA_MAX_REFRESH_MB_RATE,
				CONSTANTS_APP_MAIL_EA_DEFAULT_REFRESH_MB_RATE, CONSTANTS_APP_MAIL_REFRESH_MB_RATE, 
				true);

		Set names = m_GenericParserModule.getDeviceNames();

		Iterator nameIter = names.iterator();
		while (nameIter.hasNext()) 
		{
			String devName = (String) nameIter.next();
			m_Logger.info(" device name" + devName);

			// Each device overwrites m_ExchangeConfigInfo, so with several devices the last one
			// returned by the set's iterator becomes the configuration used.
			m_ExchangeConfigInfo = (ExchangeInfo) m_GenericParserModule
					.getDevice(devName);
			m_ExchangeConfigInfo.setMbRefreshRate(new Integer(mbRefreshRate));
			m_Logger.info("Exchange Information :" + 
					m_ExchangeConfigInfo.toString());
		}
	}

	
	
	/**
	 * @return Returns the storage analysis start time.
	 */
	public long getStorageAnalysisStartTime() 
	{
		return m_StorageAnalysisStartTime;
	}


	/**
	 * @param storageAnalysisStartTime The storage analysis start time to set.
	 */
	public void setStorageAnalysisStartTime(long storageAnalysisStartTime) 
	{
		m_StorageAnalysisStartTime = storageAnalysisStartTime;
	}
	
	
	
		/**
	 * 
	 *  Abstract methods
	 */
	protected abstract void startModuleHelper();
	protected abstract void stopModuleHelper();	
	/**
	 * The analysis start and stop hooks are not invoked by this class. Subclasses decide when they
	 * run.
	 */
	protected abstract void startExchangeMailboxesAnalysis();
	protected abstract void stopExchangeMailboxesAnalysis();
	protected abstract void startExchangePublicFoldersAnalysis();
	protected abstract void stopExchangePublicFoldersAnalysis();
}
