/*
 * Handles the same stream of parsed objects for public folders, with no store grouping. Each
 * folder object becomes the current folder and receives the age categories. Its attachments are
 * stamped with the latest message deletion date, added to that folder and run through every
 * configured rule engine. An end-of-folder object writes the folder XML, then the folder's age
 * categories, then the rule engines' attachment records, and finally clears the folder. An
 * end-of-data object only empties the rule list, so attachments after it are counted and stored
 * but not validated.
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
import data.sys.app.mail.exchange.WinEndPublicFolderDO;
import data.sys.app.mail.exchange.WinMessageDO;
import data.sys.app.mail.exchange.WinPublicFolderDO;

import java.util.ArrayList;
import java.util.List;

import mod.sys.app.mail.exchange.data.ExchangeAgeCategories;
import mod.sys.app.mail.exchange.rule.ExchangeRulesEngine;
import mod.sys.app.mail.exchange.utils.ExchangeRules;

import org.apache.log4j.Logger;

public class ExchangePublicFolderAnalyzer extends Container  {

	private static final long serialVersionUID = 3125938904361119259L;

	private Logger m_Logger = Logger.getLogger(ExchangePublicFolderAnalyzer.class.getName());

	private List m_RulesEngineList = new ArrayList();
	private int[] m_AgeCats;
	/**
	 * Set by each folder object and cleared on end-of-folder or on any unrecognised object;
	 * attachments are ignored while it is null.
	 */
	private WinPublicFolderDO m_CurrentPublicFolderDO;
	/**
	 * Latest message deletion date, stamped onto each following attachment.
	 */
	private long msg_del_date;
	private long m_StartTime;
	private long m_RunningFoldersCount;
	private long m_RunningAttachmentCount;
	/**
	 * Progress is reported every N folders; 0 makes the modulo throw ArithmeticException and a
	 * null constructor argument throws on unboxing.
	 */
	private int m_MbRefreshRate;

	private GenericParserModule m_GPM;
	
	
	public ExchangePublicFolderAnalyzer(int[] ageCats, GenericParserModule gpm, long startTime, Integer mbRefRate) {
		
		m_GPM = gpm;
		m_StartTime = startTime;
	
		m_Logger.info("ExchangePublicFolderAnalyzer.cstr(): ageCats" + ageCats.toString());
		m_AgeCats = ageCats;
	
		List tmpRules = new ExchangeRules().getConfiguredRules();
		m_Logger.info("ExchangePublicFolderAnalyzer.cstr(): num of rules-->" + tmpRules.size());
		m_RulesEngineList = new ExchangeRules().getConfiguredRules();
		for (int i = 0; i < m_RulesEngineList.size(); i++) {
			ExchangeRulesEngine engine =  (ExchangeRulesEngine)m_RulesEngineList.get(i) ;
			m_Logger.info("ExchangePublicFolderAnalyzer.cstr(): ruleID -> " + engine.getId());
		}
		
		m_RunningFoldersCount = 0;
		m_RunningAttachmentCount = 0;
		m_MbRefreshRate = mbRefRate;
	}
	
	
	public synchronized void handleNewDataObject(DataModel dmO)
	{
		if (dmO == null) return;
		if (dmO instanceof WinPublicFolderDO) 
		{
			m_RunningFoldersCount++;
			m_CurrentPublicFolderDO = (WinPublicFolderDO)dmO;
			// Every folder gets categories built from the same age array passed to the
			// constructor.
			m_CurrentPublicFolderDO.setAgeCategories(m_AgeCats);
			
			// For example, a rate of 10 writes a "Public Folders" progress record at the 10th,
			// 20th and 30th folders.
			if (m_RunningFoldersCount % m_MbRefreshRate == 0) {
				ExchangeStatBean exchangeStatBean = new ExchangeStatBean();
				exchangeStatBean.createExchangeStat(null, "Public Folders", null, null, "In progress", new Long(m_RunningFoldersCount), new Long(m_RunningAttachmentCount));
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
		    if (m_CurrentPublicFolderDO == null) 
		    { 
		    	m_Logger.debug("ExchangePublicFolderAnalyzer current Public Folder is null, returning");
		    	return;
		    }
		    m_RunningAttachmentCount++;
		    WinAttachmentDO attch = (WinAttachmentDO)dmO;
		    // The folder name goes in the mailbox-name field, so attachment records identify the
		    // source folder.
		    attch.setMailbox_name(m_CurrentPublicFolderDO.getFolder_name());
		    attch.setMsg_del_date(msg_del_date);
		    m_CurrentPublicFolderDO.addAttachment(attch);		    	      
		    if (m_RulesEngineList == null || m_RulesEngineList.size() == 0) 
		    { 
		    	m_Logger.debug("ExchangePublicFolderAnalyzer no rules defined for attachments.  So no validation done against the incoming records.");
		    	return;
		    }
		    for (int ruleIndex=0; ruleIndex<m_RulesEngineList.size(); ruleIndex++) 
		    {
		    	ExchangeRulesEngine ere = (ExchangeRulesEngine)m_RulesEngineList.get(ruleIndex);
		    	ere.isValid(dmO);
		    }

		}
		
		else if (dmO instanceof WinEndPublicFolderDO)
		{			
			// The order matters: persistContainer leaves the folder set so that
			// persistAgeCategories can still read it, and the folder is cleared only afterwards.
			persistContainer();
			persistAgeCategories();
		    persistAttachmentRecords();
			m_CurrentPublicFolderDO = null;
			clearDataModelMap();
		} 
		
		else if (dmO instanceof WinEndDataDO)
		{			
			// Counters and the current folder are left unchanged.
			refresh();
		} 

		else
		{
		    m_Logger.info("ExchangePublicFolderAnalyzer empty line found.");
		    // Ends the current folder so following attachments are ignored until the next folder
		    // object.
		    m_CurrentPublicFolderDO = null;
		    return;
		}
    
	}

	
	/**
	 * Unlike the mailbox analyzer, it neither clears the folder nor the data model map; the
	 * end-of-folder branch does both.
	 */
	public synchronized void persistContainer()
	{
	    m_Logger.debug("ExchangePublicFolderAnalyzer persisting containers");
	    if (m_CurrentPublicFolderDO != null) 
	    {	        
	        m_Logger.debug("ExchangePublicFolderAnalyzer writing Mailbox data for " + m_CurrentPublicFolderDO.getFolder_name());
	        XmlPersistor xmlPersistor = Module.getPersistorProvider().getXmlPersistor("exchange_storage_monitoring");
	        xmlPersistor.startDocument();
	        m_CurrentPublicFolderDO.writeXML(xmlPersistor, m_StartTime); 
	        xmlPersistor.endDocument();
	    }
	}
	
	
	/**
	 * Public folders have no store, so "NA" is passed as store and storage group. The document is
	 * written even with no current folder, and after refresh() it holds only the start and end
	 * tags.
	 */
	private synchronized void persistAttachmentRecords()
	{	    
	    if (m_RulesEngineList == null) 
	    {
	    	m_Logger.debug("ExchangePublicFolderAnalyzer no rules defined for attachments.  So no validation done against the incoming records.");
	    	return;
	    }
        XmlPersistor xmlPersistor = Module.getPersistorProvider().getXmlPersistor("exchange_detail_attachments");
	    xmlPersistor.startDocument();
	    ExchangeRulesEngine.writeStartAttachmentsTag(xmlPersistor, m_StartTime, "Public Folder");
	    for (int j=0; j<m_RulesEngineList.size(); j++)
	    {
	        ExchangeRulesEngine ere = (ExchangeRulesEngine)m_RulesEngineList.get(j);
	        ere.writeXML(xmlPersistor, "NA", "NA");
	    }
	    ExchangeRulesEngine.writeEndAttachmentsTag(xmlPersistor);
	    xmlPersistor.endDocument();
	}
	

	/**
	 * Writes the folder's categories with "NA" as storage group, the folder name in the store
	 * position and "Public Folder" as the type.
	 */
	private synchronized void persistAgeCategories()
	{
	    if (m_CurrentPublicFolderDO == null) 
	    { 
	    	m_Logger.debug("ExchangePublicFolderAnalyzer current Public Folder is null, returning");
	    	return;
	    }

	    XmlPersistor xmlPersistor = Module.getPersistorProvider().getXmlPersistor("exchange_attachment_agecats");
	    xmlPersistor.startDocument();
	   	ExchangeAgeCategories ageCats = m_CurrentPublicFolderDO.getAgeCategories();
	   	if (ageCats != null) 
	   	{ 
	   		ageCats.writeXML(xmlPersistor, "NA", m_CurrentPublicFolderDO.getFolder_name(), "Public Folder", m_StartTime);	   
	   	}
	    xmlPersistor.endDocument();
	}
	


	/**
	 * Always reports success without storing the collectible.
	 */
	public boolean insertToDB(Collectible collectible) {
		return true;
	}

	public String getArchiveName() {
			return "exchange_storage_monitoring";
	}


	/**
	 * Only the rules are cleared, because this analyzer keeps no store list.
	 */
	public synchronized void refresh() 
	{
		m_RulesEngineList.clear();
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
	 * @return the m_RunningFoldersCount
	 */
	public long getRunningFoldersCount() {
		return m_RunningFoldersCount;
	}


	/**
	 * @param runningMailboxesCount the m_RunningFoldersCount to set
	 */
	public void setRunningFoldersCount(long runningMailboxesCount) {
		m_RunningFoldersCount = runningMailboxesCount;
	}

}
