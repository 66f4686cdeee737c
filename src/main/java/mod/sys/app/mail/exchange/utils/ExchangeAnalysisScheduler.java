package mod.sys.app.mail.exchange.utils;

import com.tektools.kernel.config.ConfigurationException;
import com.tektools.utils.TimeConversions;

import data.sys.app.mail.exchange.AppMailModuleConstants;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.StringTokenizer;

import mod.sys.app.mail.exchange.WinExchange;
import mod.sys.app.mail.exchange2003.WinExchange2003;
import mod.sys.app.mail.exchange2007.WinExchange2007;

import org.apache.log4j.Logger;

/**
 * Scheduler that runs the Exchange mailbox (and optionally public folder)
 * analysis either daily or on the configured days of the week (e.g., "Mon,Tue")
 * at the configured start hour and minute.
 */
@SuppressWarnings("unchecked")
public class ExchangeAnalysisScheduler extends Thread implements AppMailModuleConstants {
	
	/**
	 * Separates the days in a weekly frequency string such as "Mon,Tue".
	 */
	private static final String WEEKLY_FREQUENCY_DELIMITER=",";
	private static final String CN = ExchangeAnalysisScheduler.class.getSimpleName();
	
	private Logger m_Logger = Logger.getLogger(ExchangeAnalysisScheduler.class.getName());

	// WinExchange instance 
	private WinExchange m_OsInstance = null;
	
	// Run forever, until told otherwise.
	private volatile boolean m_Continue;
	
	//daily or weekly frequency boolean
	private boolean m_DailyFrequency;
	
	private List m_DaysOfWeek;
	private Integer m_StartHour;
	private Integer m_StartMin;
	private Boolean m_IsPublicFolders;
	
	private String m_Frequency = null;
	private List m_FrequencyDays;
	
	private WinExchange2003 m_OS2003  = null;
    private WinExchange2007 m_OS2007  = null;
	
	
	/**
	 * ExchangeAnalysisScheduler constructor
	 * 
	 * @param osInstance <code>WinExchange</code> instance to analyse.
	 * @param startHour hour at which the analysis starts
	 * @param startMin minute at which the analysis starts
	 * @param freq "Daily" or a comma separated list of days of the week
	 * @param isPubFolders whether public folders are analysed too
	 */
	public ExchangeAnalysisScheduler(WinExchange osInstance,Integer startHour,Integer startMin,
			String freq,Boolean isPubFolders) {
		super(ExchangeAnalysisScheduler.class.getName());
		m_OsInstance = osInstance;
		m_StartHour=startHour;
		m_StartMin=startMin;
		m_Frequency=freq;
		m_IsPublicFolders=isPubFolders;
		m_Continue = true;
		// freq must not be null, because it is dereferenced before any check. Any value other than
		// "Daily" (in any case) is treated as a weekly day list.
		if (m_Frequency.equalsIgnoreCase("Daily")){
			m_DailyFrequency=true;
		}else { // weekly scenario
			m_DailyFrequency=false;
		 	//read in repeated days from freq--e.g. Mon,Tue
            m_FrequencyDays=parseFrequency(freq,WEEKLY_FREQUENCY_DELIMITER); 
            // Here parseFrequency returns null only for an empty freq, so an empty string stops
            // construction instead of starting a scheduler with no days.
            if (m_FrequencyDays==null) throw new ConfigurationException("Exchange Mailbox Gathering Weekly Frequency is incorrect.  Exiting...");
            
            // store each configured day of the week in normalized form
            m_DaysOfWeek=new ArrayList();
            for (int i=0;i<m_FrequencyDays.size();i++){
            	String dayOfWeekStr=(String)m_FrequencyDays.get(i);
            	// Empty entries are skipped. Each remaining day is turned into an int and back so
            	// that later lookups use one spelling.
            	if (dayOfWeekStr!=null && dayOfWeekStr.length()>0) {
            		int dayOfWeek=TimeConversions.getDayOfWeekAsInt(dayOfWeekStr);
            	    m_DaysOfWeek.add(TimeConversions.getDayOfWeekAsString(dayOfWeek));
            	}
            }//end for
		}
		
	}


	/**
	 * Run method for Exchange mailbox analysis calculations
	 */
	public void run() {
		String logPrefix=CN+".run(): ";
		long timeToSleepInMs = 0;
		
		while (m_Continue){
			
			if (m_DailyFrequency) {
				// The next run time is recomputed on every pass. This is measured from after the
				// previous analysis finished, not from its scheduled start.
				long nextTimeInMs = TimeConversions.getNextTimeInMs(-1, -1, -1, -1, m_StartHour,m_StartMin, 0, 0,"daily");
                timeToSleepInMs = nextTimeInMs - System.currentTimeMillis();
                m_Logger.warn(logPrefix+"getNextTime (daily frequency) for exchange analysis -> "+new Date(nextTimeInMs));
			}else { // weekly scenario
				// Computes the wait for each configured day, and the nearest one wins. For
				// example, at Monday 10:00 with start 02:00 and days Tue,Thu, the waits are 16 h
				// and 64 h, and 16 h is used.
				List timeToSleepInMsList = new ArrayList();
				for (int i=0;i<m_DaysOfWeek.size();i++){
					String dayOfWeek=(String)m_DaysOfWeek.get(i);
					if (dayOfWeek!=null){
						long nextTimeInMs = TimeConversions.getNextTimeInMs(-1, -1,TimeConversions.getDayOfWeekAsInt(dayOfWeek), -1, m_StartHour, m_StartMin, 0, 0,"weekly");
						long sleepTimeInMs = nextTimeInMs - System.currentTimeMillis();
						timeToSleepInMsList.add(new Long(sleepTimeInMs));
						m_Logger.warn(logPrefix+"getNextTime (weekly frequency: "+dayOfWeek+") for exchange analysis -> "+new Date(nextTimeInMs));
					}
				}//end for
				// m_DaysOfWeek must hold at least one day, since Collections.min throws
				// NoSuchElementException on an empty list and this line sits outside the try
				// below.
				Long result=(Long)Collections.min(timeToSleepInMsList);
				if (result!=null)
					timeToSleepInMs = result.longValue();
				timeToSleepInMsList=null;
			}//end weekly scenario
			
			// A negative wait makes Thread.sleep throw IllegalArgumentException, which the
			// RuntimeException handler logs before the next pass.
			try {
				
				// Wait until the next scheduled run.
				Thread.sleep(timeToSleepInMs);
				
				long startTime = System.currentTimeMillis();			
				// The start time is stored on the instance before either analysis begins, so it
				// covers both the mailbox and the public folder passes.
				m_OsInstance.setStorageAnalysisStartTime(startTime);
				
				//start gather mailbox data
				if (m_OsInstance instanceof WinExchange2003) {
		           m_OS2003 = (WinExchange2003)m_OsInstance ;
		           m_OS2003.startExchangeMailboxesAnalysis();
		        } else if (m_OsInstance instanceof WinExchange2007) {
		           m_OS2007 = (WinExchange2007) m_OsInstance;
		           m_OS2007.startExchangeMailboxesAnalysis();
		        }
				long endTime = System.currentTimeMillis();
				long duration = (endTime -startTime);
				
				m_Logger.info("Exchange Private Stores Mailbox Analysis took "+duration+" ms to complete.");
				
				// check if expects public folder information
				if (m_IsPublicFolders){
					//start gather pf data
					
					startTime = System.currentTimeMillis();			
					if (m_OsInstance instanceof WinExchange2003) {
						m_OS2003 = (WinExchange2003)m_OsInstance ;
			           m_OS2003.startExchangePublicFoldersAnalysis();
			        } else if (m_OsInstance instanceof WinExchange2007) {
			           m_OS2007 = (WinExchange2007) m_OsInstance;
			           m_OS2007.startExchangePublicFoldersAnalysis();
			        }
					endTime = System.currentTimeMillis();
					duration = (endTime -startTime);
					
					m_Logger.info("Exchange Public Folders Analysis took "+duration+" ms to complete.");
				}//end if public folders
			} catch (InterruptedException ie) {
				// An interrupt during the sleep or the analysis ends the loop at once.
				m_Continue = false;
				m_Logger.warn("InterruptedException detected: A request has been made to stop the Exchange Storage scheduler.");
				break;
			} catch (RuntimeException re) {
				m_Logger.error(logPrefix+"exchange analysis failed, waiting for the next scheduled run", re);
			}
		}//end while(m_Continue)
	}
	
	/**
	 * Stops the scheduler loop.
	 */
	public void stopExchangeStorageScheduler() {
		// This only clears the flag. A thread that is already sleeping still wakes and runs one
		// more analysis before the loop exits, unless it is also interrupted.
		m_Continue = false;
	}
	
	
	/**
	 * parseFrequency splits the configured frequency string into a list of
	 * entries separated by the given delimiter. If no token is found the whole
	 * string is returned as the only entry.
	 * 	 
	 * @param line  frequency string to be parsed, e.g. "Mon,Tue"
	 * @param delim delimiter that separates days of the week.  comma in this case
	 *
	 * @return parsed entries, or null if line is null or empty
	 */
	private List parseFrequency(String line, String delim) {
       
		List retVal = null;
        StringTokenizer st = null;

        if (line==null || line.length()==0) {
            m_Logger.warn("Exchange frequency is null.  Returning");
            return retVal;
        }

        retVal=new ArrayList();
        // With no delimiter, StringTokenizer splits on whitespace.
        if (delim==null) {
            st = new StringTokenizer(line);
        } else {
            st = new StringTokenizer(line, delim);
        }

        // There are no tokens when the line holds only delimiters, for example ",,". In that case
        // the raw line is returned as the single entry.
        if (st.countTokens()==0) {
            // Assume only one entry in the String.
            retVal.add(line);
            return retVal;
        }

        while (st.hasMoreTokens()) {
        	retVal.add(st.nextToken());
        }

        return retVal;
    }
	
	
	
	
}
