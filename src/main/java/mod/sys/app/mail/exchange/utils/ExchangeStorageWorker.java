package mod.sys.app.mail.exchange.utils;

import data.sys.app.mail.exchange.AppMailModuleConstants;

import java.net.UnknownHostException;

import mod.sys.app.mail.exchange.WinExchange;

import org.apache.log4j.Logger;

public class ExchangeStorageWorker implements Runnable,AppMailModuleConstants{
	
	private Logger m_Logger = Logger.getLogger(ExchangeStorageWorker.class.getName());

	// Run forever, until told otherwise.
	private volatile boolean m_DoRun;
	
	private Thread    m_ThreadRef      = null;
	private  WinExchange m_ExchangeInstance = null;
	// Service time interval in milliseconds
	private long m_Frequency;
	
	
	 /**
	 * ExchangeStorageWorker constructor
	 * 
	 * @param osInstance <code>WinExchange</code> instance.
	 * @param frequency <code>Long</code> frequency in seconds to collect data.
	 */
	public ExchangeStorageWorker(WinExchange osInstance,Long frequency) {
		m_ExchangeInstance = osInstance;
		// Seconds are converted to milliseconds, for example 300 becomes 300000. A null frequency
		// throws here.
		m_Frequency = frequency*1000;
	}
	
	/**
	 * Starts this agent
	 */
	public void startStorageWorker() { 
        m_DoRun = true;
		m_ThreadRef = new Thread(this,"ExchangeStorageWorker");
		m_ThreadRef.start();	
	}
    
	/**
	 * ExchangeStorageWorker thread run method
	 */
	public void run() {
		
		// The first gather runs immediately. Each cycle then lasts the gather time plus
		// m_Frequency.
		while (m_DoRun){
			m_Logger.info("ExchangeStorageWorker Gathering Exchange Storage data");
			try {
				long begin = System.currentTimeMillis();
                if (m_ExchangeInstance!=null)
				    m_ExchangeInstance.gatherExchangeStorage();
				long end = System.currentTimeMillis();
				long totTime = end-begin;
				m_Logger.info("ExchangeStorageWorker time taken to gather Exchange Storage data-->"+totTime+" ms");
                //Sleep for m_Frequency
				Thread.sleep(m_Frequency);   //m_ThreadRef was possibly interrupted here
				
			}catch(InterruptedException ie) {
				// Sets the interrupt flag again on the worker thread before the loop flag is
				// cleared.
				m_ThreadRef.interrupt(); //allow this thread to finish asap
				m_Logger.error("ExchangeStorageWorker thread ("+Thread.currentThread().getName()+") interrupted while waiting "+m_Frequency+" ms before gathering Exchange Storage again");
				stopStorageWorker();
			} catch (UnknownHostException e) {
				m_Logger.error("ExchangeStorageWorker unknown Exchange server, gathering again in "+m_Frequency+" ms", e);
				try {
					Thread.sleep(m_Frequency);
				} catch (InterruptedException ie) {
					stopStorageWorker();
				}
			}
		}//while(m_DoRun)
		
	}
	
	
	/**
	 * stops the agent
	 */
	public void stopStorageWorker() {
		
		// The check makes repeated calls harmless. m_ThreadRef is null if startStorageWorker was
		// never called.
		if(m_DoRun) {
			m_Logger.warn("ExchangeStorageWorker stopping ExchangeStorageWorker Thread");
			m_DoRun = false;
	        if (m_ThreadRef != null) 
	        	m_ThreadRef.interrupt();
	        
	        m_Logger.warn("ExchangeStorageWorker Thread Stopped");
		}
        
	}
}
