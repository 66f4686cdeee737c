/*
 * Turns a stream of parsed objects, handled one at a time, into per-store attachment statistics
 * and XML documents. A mailbox object becomes the current mailbox and selects, or creates, the
 * private store it belongs to. Message objects set the deletion date that is stamped on the
 * attachments after them. Each attachment is added to both the current mailbox and the current
 * store and is passed to every configured rule engine. An end-of-mailbox object writes the rule
 * engines' attachment records and the mailbox XML. An end-of-data object writes age categories for
 * all collected stores, so the shared fields depend on objects arriving in that order.
 */
package data.sys.app.mail.exchange.analyzer;

import com.tektools.agent.parser.GenericParserModule;
import com.tektools.datamodel.Container;
import com.tektools.datamodel.DataModel;
import com.tektools.kernel.Module;
import com.tektools.kernel.persist.xml.XmlPersistor;
import com.tektools.utils.Collectible;

import data.sys.app.mail.exchange.ExchangeStatBean;
import data.sys.app.mail.exchange.WinAttachmentDO;
import data.sys.app.mail.exchange.WinEndDataDO;
import data.sys.app.mail.exchange.WinEndMailboxDO;
import data.sys.app.mail.exchange.WinMailboxDO;
import data.sys.app.mail.exchange.WinMessageDO;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import mod.sys.app.mail.exchange.ExchangeStoreData;
import mod.sys.app.mail.exchange.data.ExchangeAgeCategories;
import mod.sys.app.mail.exchange.rule.ExchangeRulesEngine;
import mod.sys.app.mail.exchange.utils.ExchangeRules;

import org.apache.log4j.Logger;

public class ExchangeMailboxAnalyzer extends Container {

	private static final long serialVersionUID = -2447893598282260724L;

	private Logger m_Logger = Logger.getLogger(ExchangeMailboxAnalyzer.class.getName());

	/**
	 * Rule engines loaded by the constructor; they validate attachments and write the attachment
	 * records, and refresh() empties the list.
	 */
	private List m_RulesEngineList = new ArrayList();
	/**
	 * One entry per distinct store name and storage group of type "Private"; it is kept across
	 * mailboxes and emptied on end-of-data.
	 */
	private List m_StoresList = new ArrayList();
	/**
	 * Stays set after an end-of-mailbox object, so persistAttachmentRecords keeps using the last
	 * store until another mailbox arrives.
	 */
	private ExchangeStoreData m_CurrentStore = null;
	private int[] m_AgeCats;
	private WinMailboxDO m_CurrentMailboxDO;
	/**
	 * Deletion date of the latest message, copied onto every attachment that follows until the
	 * next message replaces it.
	 */
	private long msg_del_date;
	private long m_StartTime;
	private GenericParserModule m_GPM;
	private long m_RunningMailboxesCount;
	private long m_RunningAttachmentCount;
	/**
	 * A progress record is written every N mailboxes; a value of 0 makes the modulo at the
	 * progress check throw ArithmeticException.
	 */
	private int m_MbRefreshRate;
	
	
	public ExchangeMailboxAnalyzer(int[] ageCats, GenericParserModule gpm, long startTime, Integer mbRefreshRate) {
		
		m_GPM = gpm;
		m_StartTime = startTime;
		m_Logger.info("ExchangeMailboxAnalyzer.cstr(): ageCats" + ageCats.toString());
		m_AgeCats = ageCats;
	
		List tmpRules = new ExchangeRules().getConfiguredRules();
		m_Logger.info("ExchangeMailboxAnalyzer.cstr(): num of rules-->" + tmpRules.size());
		m_RulesEngineList = new ExchangeRules().getConfiguredRules();
		for (int i = 0; i < m_RulesEngineList.size(); i++) {
			ExchangeRulesEngine engine =  (ExchangeRulesEngine)m_RulesEngineList.get(i) ;
			m_Logger.info("ExchangeMailboxAnalyzer.cstr(): ruleID -> " + engine.getId());
		}
		m_RunningMailboxesCount = 0;
		m_RunningAttachmentCount = 0;
		// A null Integer throws NullPointerException when it is unboxed here.
		m_MbRefreshRate = mbRefreshRate;
	}

	
	public synchronized void handleNewDataObject(DataModel dmO)
	{	    
		if (dmO == null) return;
		if (dmO instanceof WinMailboxDO) 
		{
			m_RunningMailboxesCount++;
			m_CurrentMailboxDO = (WinMailboxDO)dmO;
			// Mailboxes of the same private store share one ExchangeStoreData, so its attachment
			// totals add up across mailboxes.
			ExchangeStoreData storeData = (ExchangeStoreData)containsObject(m_StoresList, m_CurrentMailboxDO);
			if (storeData != null) {
				m_CurrentStore = storeData;
			}
			else {
				m_CurrentStore = new ExchangeStoreData(m_CurrentMailboxDO.getStore_name(), m_AgeCats);
				m_CurrentStore.setStorageGroupName(m_CurrentMailboxDO.getStorage_group_name());
				m_CurrentStore.setStoreType("Private");
				m_StoresList.add(m_CurrentStore);
			}
			// For example, with a rate of 50 the 50th, 100th and 150th mailboxes each write an "In
			// progress" record carrying the current mailbox and attachment counts, with old-data
			// removal turned off.
			if (m_RunningMailboxesCount % m_MbRefreshRate == 0) {
				ExchangeStatBean exchangeStatBean = new ExchangeStatBean();
				exchangeStatBean.createExchangeStat(null, "Private Stores", null, null, "In progress", new Long(m_RunningMailboxesCount), new Long(m_RunningAttachmentCount));
				exchangeStatBean.setRemoveOldData(false);
				exchangeStatBean.persist();
			}
		}
		else if (dmO instanceof WinMessageDO) 
		{		    
		    WinMessageDO msg = (WinMessageDO)dmO;	
		    msg_del_date = msg.getMsg_del_date();
		}
		
		else if (dmO instanceof WinAttachmentDO) 
		{		    
		    // Attachments that arrive before any mailbox, or after an end-of-mailbox or unknown
		    // object cleared it, are dropped and not counted.
		    if (m_CurrentMailboxDO == null) { 
		    	m_Logger.debug("ExchangeMailboxAnalyzer current Mailbox is null, returning");
		    	return;
		    }
		    // Counted before the rules check, so the total includes attachments that are never
		    // validated.
		    m_RunningAttachmentCount++;
		    WinAttachmentDO attch = (WinAttachmentDO)dmO;
		    attch.setMailbox_name(m_CurrentMailboxDO.getMailbox_name());
		    attch.setMsg_del_date(msg_del_date);
		    m_CurrentMailboxDO.addAttachment(attch);
		    m_CurrentStore.addAttachment(attch);			    	      
		    if (m_RulesEngineList == null || m_RulesEngineList.size() == 0) { 
		    	m_Logger.debug("ExchangeMailboxAnalyzer no rules defined for attachments.  So no validation done against the incoming records.");
		    	return;
		    }
		    for (int ruleIndex=0; ruleIndex<m_RulesEngineList.size(); ruleIndex++) 
		    {
		    	ExchangeRulesEngine ere = (ExchangeRulesEngine)m_RulesEngineList.get(ruleIndex);
		    	ere.isValid(dmO);
		    }
		    
		}
		
		else if (dmO instanceof WinEndMailboxDO)
		{
			// Records are written per store at the end of each mailbox; persistContainer then
			// clears the current mailbox and the data model map.
			persistAttachmentRecords();
			persistContainer(); 
		
		}
		
		else if (dmO instanceof WinEndDataDO)
		{			
			// Writes one entry per store collected since the last end-of-data; clearing the list
			// lets the next data set start its stores fresh.
			persistAgeCategories();
			m_StoresList.clear();
		} 
		else
		{
		    m_Logger.info("ExchangeMailboxAnalyzer empty line found.");
		    // Any other object ends the current mailbox, so attachments after it are ignored until
		    // a new mailbox object arrives.
		    m_CurrentMailboxDO = null;
		    return;
		}
    
	}

	
	/**
	 * Writes the current mailbox with the run start time and then drops it; clearDataModelMap runs
	 * even when no mailbox is current.
	 */
	public synchronized void persistContainer()
	{	    
	    m_Logger.debug("ExchangeMailboxAnalyzer persisting containers");
	    if (m_CurrentMailboxDO != null) 
	    {	        
	        m_Logger.info("ExchangeMailboxAnalyzer writing Mailbox data for " + m_CurrentMailboxDO.getMailbox_name());
			XmlPersistor xmlPersistor = Module.getPersistorProvider().getXmlPersistor("exchange_storage_monitoring");
			xmlPersistor.startDocument();
	        m_CurrentMailboxDO.writeXML(xmlPersistor, m_StartTime); 
	        xmlPersistor.endDocument();
	        m_CurrentMailboxDO = null;
	    }
	    
	    clearDataModelMap();
	}
	
	
	/**
	 * Writes a single document that wraps each engine's output in a "Private" attachments tag,
	 * labelled with the current store. It writes nothing when no store has been seen, and an empty
	 * rule list still produces the start and end tags.
	 */
	private synchronized void persistAttachmentRecords()
	{	    
	    if (m_RulesEngineList == null) 
	    { 
	    	m_Logger.debug("ExchangeMailboxAnalyzer no rules defined for attachments.  So no validation done against the incoming records.");
	    	return;
	    }

	    if (m_CurrentStore == null) 
	    { 
	    	m_Logger.debug("ExchangeMailboxAnalyzer Current store is null.  So no records outputted.");
	    	return;
	    }
	    
		XmlPersistor xmlPersistor = Module.getPersistorProvider().getXmlPersistor("exchange_detail_attachments");
		xmlPersistor.startDocument();
	    ExchangeRulesEngine.writeStartAttachmentsTag(xmlPersistor, m_StartTime, "Private");	    
	    
	    for (int j=0; j<m_RulesEngineList.size(); j++)
	    {
	        ExchangeRulesEngine ere = (ExchangeRulesEngine)m_RulesEngineList.get(j);	     
	        ere.writeXML(xmlPersistor, m_CurrentStore.getStoreName(), m_CurrentStore.getStorageGroupName());
	    }
	    
	    ExchangeRulesEngine.writeEndAttachmentsTag(xmlPersistor);
	    xmlPersistor.endDocument();
	    
	}
	

	/**
	 * Stores without age categories are skipped, and an empty store list still produces an empty
	 * document.
	 */
	private synchronized void persistAgeCategories()
	{	    
	    XmlPersistor xmlPersistor = Module.getPersistorProvider().getXmlPersistor("exchange_attachment_agecats");
	    xmlPersistor.startDocument();
	    for (int x=0; x<m_StoresList.size(); x++) 
	    {
	        ExchangeStoreData store = (ExchangeStoreData)m_StoresList.get(x);
	        ExchangeAgeCategories ageCats = store.getAgeCategories();
	        if (ageCats != null) 
	        { 
	        	ageCats.writeXML(xmlPersistor, store.getStorageGroupName(), store.getStoreName(), store.getStoreType(), m_StartTime);	  
	        }
	    }
	    xmlPersistor.endDocument();
	}

	/**
	 * Always reports success without storing the collectible.
	 */
	public boolean insertToDB(Collectible collectible) 
	{
		return true;
	}

	/**
	 * After this call attachments are stored but no longer validated, because the empty rule list
	 * makes the attachment branch return early.
	 */
	public synchronized void refresh() 
	{
		m_RulesEngineList.clear();
		m_StoresList.clear();
	}
	
	
	/**
	 * Linear search that returns the first store matching the mailbox's store name and storage
	 * group with type "Private", or null. The comparison calls equals on the mailbox's values, so
	 * a null store or group name on the mailbox throws NullPointerException.
	 */
	private synchronized Object containsObject(List storeList, WinMailboxDO mbDO) {
		ExchangeStoreData retVal = null;
		Iterator listIter = storeList.iterator();
		ExchangeStoreData storeData = null;
		while (listIter.hasNext()) {
			storeData = (ExchangeStoreData)listIter.next();
			if ((mbDO.getStore_name().equals(storeData.getStoreName())) && 
			   (storeData.getStoreType().equals("Private")) &&
			   (mbDO.getStorage_group_name().equals(storeData.getStorageGroupName()))) {
				retVal = storeData;
				break;
			}
		}
		return retVal;
	}

	/**
	 * Same archive name that persistContainer writes to.
	 */
	public String getArchiveName() {
			return "exchange_storage_monitoring";
	}

	/**
	 * @return the m_RunningAttachmentCount
	 */
	public long getRunningAttachmentCount() {
		return m_RunningAttachmentCount;
	}

	/**
	 * @param runningAttachmentCount the m_RunningAttachmentCount to set
	 */
	public void setRunningAttachmentCount(long runningAttachmentCount) {
		m_RunningAttachmentCount = runningAttachmentCount;
	}


	/**
	 * @return the m_RunningMailboxesCount
	 */
	public long getRunningMailboxesCount() {
		return m_RunningMailboxesCount;
	}


	/**
	 * @param runningMailboxesCount the m_RunningMailboxesCount to set
	 */
	public void setRunningMailboxesCount(long runningMailboxesCount) {
		m_RunningMailboxesCount = runningMailboxesCount;
	}
}
