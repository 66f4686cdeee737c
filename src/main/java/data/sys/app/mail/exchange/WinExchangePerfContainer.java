/*
 * Writes Exchange performance samples held in this container into database tables, and marks
 * collection status per device for the raw tables. insertToDB first records the collectible. It
 * then fetches each data-object class from the inherited store with getAllDataObjects and passes
 * every object to a private helper. The helpers read the device id from that recorded collectible,
 * so they rely on insertToDB having set it first. Each helper flattens one object into a key/value
 * map. A raw object is inserted into a raw table; an aggregated object gets a SummaryUnit key and
 * goes through updateDbReplace into the matching summary table.
 */
package data.sys.app.mail.exchange;

import com.tektools.datamodel.PerfContainer;
import com.tektools.datamodel.utils.CollectionDatabaseHandler;
import com.tektools.utils.Collectible;

import data.sys.app.mail.exchange.perf.exch2003.dmo.WinExchangeMailBoxPerfDO;
import data.sys.app.mail.exchange.perf.exch2003.dmo.WinExchangePubMailboxPerfDO;
import data.sys.app.mail.exchange.perf.exch2003.dmo.WinExchangeWebMailPerfDO;
import data.sys.app.mail.exchange.perf.exch2003.to.ExchangePerfServer;
import data.sys.app.mail.exchange.perf.exch2007.dmo.WinExchangeClientDO;
import data.sys.app.mail.exchange.perf.exch2007.dmo.WinExchangeDBInstance2007DO;
import data.sys.app.mail.exchange.perf.exch2007.dmo.WinExchangeMailBoxPerf2007DO;
import data.sys.app.mail.exchange.perf.exch2007.dmo.WinExchangeMailSub2007DO;
import data.sys.app.mail.exchange.perf.exch2007.dmo.WinExchangePubMailboxPerf2007DO;
import data.sys.app.mail.exchange.perf.exch2007.dmo.WinExchangeServerPerf2007DO;
import data.sys.app.mail.exchange.perf.exch2007.dmo.WinExchangeStore2007DO;

import java.sql.SQLException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;

/**
 * Covers both the 2003 and the 2007 performance object families. m_Collectible is an instance
 * field that each insertToDB call overwrites, so two concurrent calls on one instance would see
 * each other's device id.
 */
public class WinExchangePerfContainer extends PerfContainer {
	private static final long serialVersionUID = -6115472163311522679L;

	/**
	 * Progress and failure messages for the insert pass go here. Failures of single objects are
	 * logged rather than thrown, so this log is the only record of which objects were not written.
	 */
	private Logger m_Logger = Logger.getLogger(WinExchangePerfContainer.class.getName());
    
    /**
     * Starts as null and is set at the top of insertToDB. Every helper calls getDeviceId on it to
     * fill the deviceId key, so a helper reached before the first insertToDB call would throw a
     * NullPointerException.
     */
    private Collectible m_Collectible = null;
    
    /**
     * Marks collection status for the device on the five raw tables that the helpers insert into,
     * using a fresh handler per table. The summary tables are not touched. A SQLException from any
     * call propagates at once, so the tables after it in this list stay unmarked.
     */
    public static void updateCollectionStatus(int deviceId) throws SQLException{
        new CollectionDatabaseHandler().updateCollectionStatus(deviceId,"ent_mailbox_stats");
        new CollectionDatabaseHandler().updateCollectionStatus(deviceId,"ent_mail_server_stats");
        new CollectionDatabaseHandler().updateCollectionStatus(deviceId,"ent_mail_client_stats");
        new CollectionDatabaseHandler().updateCollectionStatus(deviceId,"ent_mail_database_stats");
        new CollectionDatabaseHandler().updateCollectionStatus(deviceId,"ent_mail_store_transport_stats");
    }
    
    /**
     * Runs ten independent passes in a fixed order, one per data-object class. Each pass uses the
     * same pattern: fetch the list, loop with a try per object, call the matching helper, and log.
     * The result is true when at least one getAllDataObjects call returned a non-null list, even
     * an empty one, or one where every insert failed. For example, if only the client list is
     * non-null the result is true; if all ten lists are null it is false.
     */
    public boolean insertToDB(Collectible collectible)
    {
    	boolean retVal = false;
	
    	m_Logger.info("WinExchangePerfContainer insert exchange perf data into DB");

        // save off the collectible
        m_Collectible = collectible;
    	
    	WinExchangeMailBoxPerfDO mbPerfData = null;
    	// A null list only logs an error and moves on to the next pass. It does not clear retVal,
    	// which an earlier pass may already have set.
    	List lstMailboxDOs = getAllDataObjects(WinExchangeMailBoxPerfDO.class);

    	if (lstMailboxDOs!=null){

	    	Iterator it = lstMailboxDOs.iterator();
	    	while (it.hasNext())
	    	{
	    		// Each object gets its own try, so an exception from one insert is logged and the
	    		// loop continues with the next object instead of ending the pass.
	    		try{
	    			mbPerfData = (WinExchangeMailBoxPerfDO)it.next();
	    
	    			// insert mailbox data into db
	    			m_Logger.info("WinExchangePerfContainer inserting Mailbox Performance data");
	    			insertMailboxData(mbPerfData);
	    		}catch (Exception e){
	    			// getAggType and getDataObjectName are included so the log shows which object
	    			// failed and whether it was a raw sample or a summary.
	    			m_Logger.error("WinExchangePerfContainer exception caught ("+e.getMessage()+") trying to insert Mailbox perf data (type: "+mbPerfData.getAggType()+") for-->"+mbPerfData.getDataObjectName(),e);
	    		}    				
	    	}
	    	
	    	m_Logger.info("WinExchangePerfContainer done inserting Mailbox Performance data");
    		// Set whenever the list exists, regardless of how many inserts in the loop succeeded.
    		retVal = true;    		
    	} else {
    		m_Logger.error("WinExchangePerfContainer unable to insert into database - No WinExchangeMailBoxPerfDO DataObjects found in container!");
    	}
    	
    	
    	WinExchangePubMailboxPerfDO pubMbPerfData = null;
    	// Public-folder objects go through insertPubMailboxData. They land in the same mailbox
    	// tables as the private rows above, tagged with a different type value.
    	List lstPubMailboxDOs = getAllDataObjects(WinExchangePubMailboxPerfDO.class);
    	if (lstPubMailboxDOs!=null){
	    	Iterator it = lstPubMailboxDOs.iterator();
	    	while (it.hasNext())
	    	{
	    		try{
		    		pubMbPerfData = (WinExchangePubMailboxPerfDO)it.next();
		    
		    		// insert public mailbox data into db
		    		m_Logger.info("WinExchangePerfContainer inserting Public Folder Performance data");
	    			insertPubMailboxData(pubMbPerfData);
	    		}catch (Exception e){
	    			m_Logger.error("WinExchangePerfContainer exception caught ("+e.getMessage()+") trying to insert Public Folder perf data (type: "+pubMbPerfData.getAggType()+") for-->"+pubMbPerfData.getDataObjectName(),e);
	    		}    				
	    	}
	    	
	    	m_Logger.info("WinExchangePerfContainer done inserting Public Folder data");
    		retVal = true;    		
    	} else {
    		m_Logger.error("WinExchangePerfContainer unable to insert into database - No WinExchangePubMailboxPerfDO DataObjects found in container!");
    	}
    	
    	
    	WinExchangeWebMailPerfDO webMailPerfData = null;
    	// Webmail objects also land in the mailbox tables, under the type webmail.
    	List lstWebMailDOs = getAllDataObjects(WinExchangeWebMailPerfDO.class);
    	if (lstWebMailDOs!=null){
	    	Iterator it = lstWebMailDOs.iterator();
	    	while (it.hasNext())
	    	{
	    		try{
	    			webMailPerfData = (WinExchangeWebMailPerfDO)it.next();
	    			
		    		// insert webmail folder data into db
		    		m_Logger.info("WinExchangePerfContainer inserting Webmail Folder Performance data");
	    			insertWebMailData(webMailPerfData);
	    		}catch (Exception e){
	    			m_Logger.error("WinExchangePerfContainer exception caught ("+e.getMessage()+") trying to insert Webmail Folder perf data (type: "+webMailPerfData.getAggType()+") for-->"+webMailPerfData.getDataObjectName(),e);
	    		}    				
	    	}
	    	
	    	m_Logger.info("WinExchangePerfContainer done inserting Webmail Folder data");
    		retVal = true;    		
    	} else {
    		m_Logger.error("WinExchangePerfContainer unable to insert into database - No WinExchangeWebMailPerfDO DataObjects found in container!");
    	}
    	
    	
    	ExchangePerfServer exserv = null;
    	// Both server generations come out of one list, typed by their common ExchangePerfServer
    	// class, and are sent to a helper by runtime type.
    	List lstServ = getAllDataObjects(ExchangePerfServer.class);
    	if (lstServ!=null){
	    	Iterator it = lstServ.iterator();
	    	while (it.hasNext())
	    	{
	    		try{
	    			exserv = (ExchangePerfServer)it.next();
	    
	    			// The 2003 server class is written with its full package path because it is
	    			// not imported. An object that is neither the 2003 nor the 2007 server class
	    			// matches neither branch and is skipped without any log line.
	    			if(exserv instanceof data.sys.app.mail.exchange.perf.exch2003.dmo.WinExchangeServerPerfDO){
		    			// insert server data into db
		    			m_Logger.info("WinExchangePerfContainer inserting Server Performance data");
		    			insertServerData((data.sys.app.mail.exchange.perf.exch2003.dmo.WinExchangeServerPerfDO)exserv);
		    			m_Logger.info("WinExchangePerfContainer done inserting Server Performance data");
	    			}else if(exserv instanceof WinExchangeServerPerf2007DO){
	    				// insert server data into db
		    			m_Logger.info("WinExchangePerfContainer inserting Server Performance 2007 data");
		    			insertServer2007Data((WinExchangeServerPerf2007DO)exserv);
		    			m_Logger.info("WinExchangePerfContainer done inserting Server Performance 2007 data");	
	    			}
	    		}catch (Exception e){
	    			m_Logger.error("WinExchangePerfContainer exception caught ("+e.getMessage()+") trying to insert Server perf data (type: "+exserv.getAggType()+") for-->"+exserv.getDataObjectName(),e);
	    		}    				
	    	}
	    	
    		// Unlike the other passes, this one logs no closing message; the start and done lines
    		// come from inside each branch, per object.
    		retVal = true;    		
    	} else {
    		m_Logger.error("WinExchangePerfContainer unable to insert into database - No WinExchangeServerPerfDO DataObjects found in container!");
    	}
    	
    	WinExchangeMailBoxPerf2007DO mbPerf2007Data = null;
    	// The 2007 mailbox objects are written to the same table pair and type value as the 2003
    	// private mailbox rows. insertMailbox2007Data fills extra keys that only 2007 objects
    	// provide.
    	List lstMailbox2007DOs = getAllDataObjects(WinExchangeMailBoxPerf2007DO.class);
    	if (lstMailbox2007DOs!=null){
	    	Iterator it = lstMailbox2007DOs.iterator();
	    	while (it.hasNext())
	    	{
	    		try{
	    			mbPerf2007Data = (WinExchangeMailBoxPerf2007DO)it.next();
	    
	    			// insert mailbox data into db
	    			m_Logger.info("WinExchangePerfContainer inserting Mailbox 2007 Performance data");
	    			insertMailbox2007Data(mbPerf2007Data);
	    		}catch (Exception e){
	    			m_Logger.error("WinExchangePerfContainer exception caught ("+e.getMessage()+") trying to insert Mailbox perf data (type: "+mbPerf2007Data.getAggType()+") for-->"+mbPerf2007Data.getDataObjectName(),e);
	    		}    				
	    	}
	    	
	    	m_Logger.info("WinExchangePerfContainer done inserting Mailbox 2007 Performance data");
    		retVal = true;    		
    	} else {
    		m_Logger.error("WinExchangePerfContainer unable to insert into database - No WinExchangeMailBoxPerf2007DO DataObjects found in container!");
    	}
    	
    	
    	WinExchangePubMailboxPerf2007DO pubMbPerf2007Data = null;
    	// The log text for each object here matches the 2003 public-folder pass; only the closing
    	// line and the error message mention 2007.
    	List lstPubMailbox2007DOs = getAllDataObjects(WinExchangePubMailboxPerf2007DO.class);
    	if (lstPubMailbox2007DOs!=null){
	    	Iterator it = lstPubMailbox2007DOs.iterator();
	    	while (it.hasNext())
	    	{
	    		try{
	    			pubMbPerf2007Data = (WinExchangePubMailboxPerf2007DO)it.next();
	    		    
		    		// insert public mailbox data into db
		    		m_Logger.info("WinExchangePerfContainer inserting Public Folder Performance data");
	    			insertPubMailbox2007Data(pubMbPerf2007Data);
	    		}catch (Exception e){
	    			m_Logger.error("WinExchangePerfContainer exception caught ("+e.getMessage()+") trying to insert Public Folder perf 2007 data (type: "+pubMbPerf2007Data.getAggType()+") for-->"+pubMbPerf2007Data.getDataObjectName(),e);
	    		}    				
	    	}
	    	
	    	m_Logger.info("WinExchangePerfContainer done inserting Public Folder 2007 data");
    		retVal = true;    		
    	} else {
    		m_Logger.error("WinExchangePerfContainer unable to insert into database - No WinExchangePubMailboxPerf2007DO DataObjects found in container!");
    	}
    	
    	WinExchangeClientDO clientData = null;
    	// Client objects go to their own table pair, keyed by an instance name taken from the
    	// object.
    	List lstClientDOs = getAllDataObjects(WinExchangeClientDO.class);
    	if (lstClientDOs!=null){
	    	Iterator it = lstClientDOs.iterator();
	    	while (it.hasNext())
	    	{
	    		try{
	    			clientData = (WinExchangeClientDO)it.next();
	    
	    			// insert Client data into db
	    			m_Logger.info("WinExchangePerfContainer inserting client Performance data");
	    			insertClientData(clientData);
	    		}catch (Exception e){
	    			m_Logger.error("WinExchangePerfContainer exception caught ("+e.getMessage()+") trying to insert Client perf data (type: "+clientData.getAggType()+") for-->"+clientData.getDataObjectName(),e);
	    		}    				
	    	}
	    	
	    	m_Logger.info("WinExchangePerfContainer done inserting client Performance data");
    		retVal = true;    		
    	} else {
    		m_Logger.error("WinExchangePerfContainer unable to insert into database - No WinExchangeClientDO DataObjects found in container!");
    	}
    	
    	WinExchangeDBInstance2007DO dbInstance = null;
    	// Database-instance objects go to ent_mail_database_stats when raw. Their summary table is
    	// ent_sum_database_stats, whose name does not follow the pattern of the raw table.
    	List lstdbInstance = getAllDataObjects(WinExchangeDBInstance2007DO.class);
    	if (lstdbInstance!=null){
	    	Iterator it = lstdbInstance.iterator();
	    	while (it.hasNext())
	    	{
	    		try{
	    			dbInstance = (WinExchangeDBInstance2007DO)it.next();
	    
	    			// insert db instance data into db
	    			m_Logger.info("WinExchangePerfContainer inserting db Instance Performance data");
	    			insertDBInstanceData(dbInstance);
	    		}catch (Exception e){
	    			m_Logger.error("WinExchangePerfContainer exception caught ("+e.getMessage()+") trying to insert db Instance perf data (type: "+dbInstance.getAggType()+") for-->"+dbInstance.getDataObjectName(),e);
	    		}    				
	    	}
	    	
	    	m_Logger.info("WinExchangePerfContainer done inserting db Instance Performance data");
    		retVal = true;    		
    	} else {
    		m_Logger.error("WinExchangePerfContainer unable to insert into database - No WinExchangeDBInstance2007DO DataObjects found in container!");
    	}
    	
    	WinExchangeStore2007DO storeData = null;
    	// Store objects and the mail submission objects in the next pass share one raw table and
    	// one summary table.
    	List lstStore = getAllDataObjects(WinExchangeStore2007DO.class);
    	if (lstStore!=null){
	    	Iterator it = lstStore.iterator();
	    	while (it.hasNext())
	    	{
	    		try{
	    			storeData = (WinExchangeStore2007DO)it.next();
	    
	    			// insert Store data into db
	    			m_Logger.info("WinExchangePerfContainer inserting store Performance data");
	    			insertStoreData(storeData);
	    		}catch (Exception e){
	    			// The error text says db perf data even though this pass handles store
	    			// objects; search for that phrase when tracing a store failure.
	    			m_Logger.error("WinExchangePerfContainer exception caught ("+e.getMessage()+") trying to insert db perf data (type: "+storeData.getAggType()+") for-->"+storeData.getDataObjectName(),e);
	    		}    				
	    	}
	    	
	    	m_Logger.info("WinExchangePerfContainer done inserting store Performance data");
    		retVal = true;    		
    	} else {
    		m_Logger.error("WinExchangePerfContainer unable to insert into database - No WinExchangeStore2007DO DataObjects found in container!");
    	}
    	
    	WinExchangeMailSub2007DO mailSubData = null;
    	List lstMailSub = getAllDataObjects(WinExchangeMailSub2007DO.class);
    	if (lstMailSub!=null){
	    	Iterator it = lstMailSub.iterator();
	    	while (it.hasNext())
	    	{
	    		try{
	    			mailSubData = (WinExchangeMailSub2007DO)it.next();
	    
	    			// insert mail submission data into db
	    			m_Logger.info("WinExchangePerfContainer inserting mailsub Performance data");
	    			insertMailSubData(mailSubData);
	    		}catch (Exception e){
	    			m_Logger.error("WinExchangePerfContainer exception caught ("+e.getMessage()+") trying to insert db perf data (type: "+mailSubData.getAggType()+") for-->"+mailSubData.getDataObjectName(),e);
	    		}    				
	    	}
	    	
	    	m_Logger.info("WinExchangePerfContainer done inserting mailsub Performance data");
    		retVal = true;    		
    	} else {
    		m_Logger.error("WinExchangePerfContainer unable to insert into database - No WinExchangeMailSub2007DO DataObjects found in container!");
    	}
    	
    	
    	// Returning true does not mean every object was written; per-object failures show up only
    	// in the log.
    	return retVal;
    }
 
    /**
     * Maps an Exchange 2003 private mailbox object onto mailbox table keys. deviceId comes from
     * m_Collectible and time from getAggTime. A null argument writes nothing.
     */
    private void insertMailboxData(WinExchangeMailBoxPerfDO mbPerfData)
    {
		// setup fields Map for DB update
		Map fieldsMap = new HashMap();
		
		if (mbPerfData != null)
		{
			// add values to fields map
			fieldsMap.clear();
			fieldsMap.put("deviceId", new Integer(m_Collectible.getDeviceId()));		
			fieldsMap.put("time", mbPerfData.getAggTime());
			fieldsMap.put("storageGroupName", mbPerfData.getStorage_group_name());
			fieldsMap.put("storeName", mbPerfData.getStore_name());
			fieldsMap.put("avgDeliveryTime", mbPerfData.getAverage_delivery_time());
			fieldsMap.put("folderOpensPS", mbPerfData.getFolder_opens_per_sec());
			fieldsMap.put("localDeliveryRate", mbPerfData.getLocal_delivery_rate());
			fieldsMap.put("msgOpensPS", mbPerfData.getMessage_opens_per_sec());
			// The 2003 per-minute getters feed the keys that end in PS. The 2007 helper fills
			// these same three keys from per-second getters.
			fieldsMap.put("msgsDeliveredPS", mbPerfData.getMessages_delivered_per_min());
			fieldsMap.put("msgsSentPS", mbPerfData.getMessages_sent_per_min());
			fieldsMap.put("msgsSubmittedPS", mbPerfData.getMessages_submitted_per_min());
			fieldsMap.put("rcvQueueSize", mbPerfData.getReceive_queue_size());
			fieldsMap.put("sendQueueSize", mbPerfData.getSend_queue_size());
			// Private, public and webmail rows share ent_mailbox_stats and ent_sum_mailbox_stats.
			// This type value is the only key in the map that tells the three kinds apart.
			fieldsMap.put("type", "private");
						
			// isRawData chooses the table pair. A raw sample goes through updateDbInsert into the
			// raw table; any other object goes through updateDbReplace into the summary table.
			if (mbPerfData.isRawData())
			{
				updateDbInsert("ent_mailbox_stats", fieldsMap);
			}
			else
			{
				// SummaryUnit is added only on the summary path, so raw rows never carry it. For
				// example, a non-raw object whose getAggType returns some unit is written to
				// ent_sum_mailbox_stats with SummaryUnit set to that unit.
				fieldsMap.put("SummaryUnit", mbPerfData.getAggType());
				updateDbReplace("ent_sum_mailbox_stats", fieldsMap);
			}	
		}
    }
    
    /**
     * Writes the public-folder counters of a 2003 object under the mailbox keys with type public.
     * It does not fill localDeliveryRate or either queue size, so those keys are absent from
     * public rows.
     */
    private void insertPubMailboxData(WinExchangePubMailboxPerfDO pubMbPerfData)
    {
		// setup fields Map for DB update
		Map fieldsMap = new HashMap();
		
		if (pubMbPerfData != null)
		{
			// add values to fields map
			fieldsMap.clear();
			fieldsMap.put("deviceId", new Integer(m_Collectible.getDeviceId()));		
			fieldsMap.put("time", pubMbPerfData.getAggTime());
			fieldsMap.put("storageGroupName", pubMbPerfData.getStorage_group_name());
			fieldsMap.put("storeName", pubMbPerfData.getStore_name());
			// Prefers the public-folder delivery time and falls back to the general average. If
			// both are null, avgDeliveryTime is left out of the map rather than put as null. For
			// example, a null public value with a general value of 12 writes 12.
			if(pubMbPerfData.getPub_average_delivery_time()!=null){
				fieldsMap.put("avgDeliveryTime", pubMbPerfData.getPub_average_delivery_time());
			}else if(pubMbPerfData.getAverage_time_for_delivery()!=null){
				fieldsMap.put("avgDeliveryTime", pubMbPerfData.getAverage_time_for_delivery());
			}
			fieldsMap.put("folderOpensPS", pubMbPerfData.getFolder_opens_per_sec());
			fieldsMap.put("msgOpensPS", pubMbPerfData.getMessage_opens_per_sec());
			fieldsMap.put("msgsDeliveredPS", pubMbPerfData.getMessages_delivered_per_min());
			fieldsMap.put("msgsSentPS", pubMbPerfData.getMessages_sent_per_min());
			// Uses the same preference as for avgDeliveryTime: the public submission counter
			// first, then the general one. If both are null, the key is left out.
			if(pubMbPerfData.getPub_Messages_submitted_min()!=null){
				fieldsMap.put("msgsSubmittedPS", pubMbPerfData.getPub_Messages_submitted_min());				
			}else if(pubMbPerfData.getMessages_submitted_per_min()!=null){
				fieldsMap.put("msgsSubmittedPS", pubMbPerfData.getMessages_submitted_per_min());			
			}
			fieldsMap.put("type", "public");
						
			if (pubMbPerfData.isRawData())
			{
				updateDbInsert("ent_mailbox_stats", fieldsMap);
			}
			else
			{
				fieldsMap.put("SummaryUnit", pubMbPerfData.getAggType());
				updateDbReplace("ent_sum_mailbox_stats", fieldsMap);
			}	
		}	
    }
    
    /**
     * Reuses the mailbox table and key names for webmail counters. Message sends go to msgsSentPS
     * and posts submitted go to msgsSubmittedPS, alongside webmail-only keys for attachment edits,
     * moves or copies, and saves.
     */
    private void insertWebMailData(WinExchangeWebMailPerfDO webMailPerfData)
    {
		// setup fields Map for DB update
		Map fieldsMap = new HashMap();
		
		if (webMailPerfData != null)
		{
			// add values to fields map
			fieldsMap.clear();
			fieldsMap.put("deviceId", new Integer(m_Collectible.getDeviceId()));		
			fieldsMap.put("time", webMailPerfData.getAggTime());
			fieldsMap.put("storageGroupName", webMailPerfData.getStorage_group_name());
			fieldsMap.put("storeName", webMailPerfData.getStore_name());
			fieldsMap.put("msgAttchmntEditsPS", webMailPerfData.getMessage_attachment_edits_per_sec());
			fieldsMap.put("msgMovesOrCopiesPS", webMailPerfData.getMessage_moves_per_copies_per_sec());
			fieldsMap.put("msgOpensPS", webMailPerfData.getMessage_opens_per_sec());
			fieldsMap.put("msgSavesPS", webMailPerfData.getMessage_saves_per_sec());
			fieldsMap.put("msgsSentPS", webMailPerfData.getMessage_sends_per_sec());
			fieldsMap.put("msgsSubmittedPS", webMailPerfData.getPosts_submitted_per_sec());
			fieldsMap.put("type", "webmail");
						
			if (webMailPerfData.isRawData())
			{
				updateDbInsert("ent_mailbox_stats", fieldsMap);
			}
			else
			{
				fieldsMap.put("SummaryUnit", webMailPerfData.getAggType());
				updateDbReplace("ent_sum_mailbox_stats", fieldsMap); 
			}
		}
		
    }
    
    /**
     * Writes six server counters of a 2003 object. It has no storage group or store keys, unlike
     * the mailbox helpers. The raw table is ent_mail_server_stats and the summary table is
     * ent_sum_mail_server_stats.
     */
    private void insertServerData(data.sys.app.mail.exchange.perf.exch2003.dmo.WinExchangeServerPerfDO serverPerfData)
    {
		// setup fields Map for DB update
		Map fieldsMap = new HashMap();
		
		if (serverPerfData != null)
		{
			// add values to fields map
			fieldsMap.clear();
			fieldsMap.put("deviceId", new Integer(m_Collectible.getDeviceId()));		
			fieldsMap.put("time", serverPerfData.getAggTime());
			fieldsMap.put("activeUserCount", serverPerfData.getActive_user_count());
			fieldsMap.put("dbSessionHitRate", serverPerfData.getDatabase_session_hit_rate());
			fieldsMap.put("userCount", serverPerfData.getUser_count());
			fieldsMap.put("RPCOperationsPS", serverPerfData.getRpc_operations_per_sec());
			fieldsMap.put("RPCPacketsPS", serverPerfData.getRpc_packets_per_sec());
			fieldsMap.put("RPCRequests", serverPerfData.getRpc_requests());
			
			if (serverPerfData.isRawData())
			{
				updateDbInsert("ent_mail_server_stats", fieldsMap);
			}
			else
			{
				fieldsMap.put("SummaryUnit", serverPerfData.getAggType());
				updateDbReplace("ent_sum_mail_server_stats", fieldsMap);
			}
		}
    }
    
    /**
     * Uses the same table pair and the same first six keys as the 2003 server helper. It then adds
     * seven 2007 counters covering RPC latency, slow packets, client backoff, too-busy failures
     * and slow threads.
     */
    private void insertServer2007Data(WinExchangeServerPerf2007DO serverPerfData)
    {
		// setup fields Map for DB update
		Map fieldsMap = new HashMap();
		
		if (serverPerfData != null)
		{
			// add values to fields map
			fieldsMap.clear();
			// These first six keys match insertServerData, so rows from both server generations
			// share columns for the common counters.
			fieldsMap.put("deviceId", new Integer(m_Collectible.getDeviceId()));		
			fieldsMap.put("time", serverPerfData.getAggTime());
			fieldsMap.put("activeUserCount", serverPerfData.getActive_user_count());
			fieldsMap.put("dbSessionHitRate", serverPerfData.getDatabase_session_hit_rate());
			fieldsMap.put("userCount", serverPerfData.getUser_count());
			fieldsMap.put("RPCOperationsPS", serverPerfData.getRpc_operations_per_sec());
			fieldsMap.put("RPCPacketsPS", serverPerfData.getRpc_packets_per_sec());
			fieldsMap.put("RPCRequests", serverPerfData.getRpc_requests());
			fieldsMap.put("RPCAvgLatency", serverPerfData.getRpc_averaged_latency());
			fieldsMap.put("RPCNumofSlowPkts", serverPerfData.getRpc_num_of_slow_packets());
			fieldsMap.put("RPCClientBackoffPS", serverPerfData.getRpc_client_backoff_per_sec());
			fieldsMap.put("SlowQPThreads", serverPerfData.getSlow_qp_threads());
			fieldsMap.put("ClientRPCsFailedServerTooBusyPS", serverPerfData.getClient_rpcs_failed_server_too_busy_per_sec());
			fieldsMap.put("ClientRPCsFailedServerTooBusy", serverPerfData.getClient_rpcs_failed_server_too_busy());
			fieldsMap.put("SlowSearchThreads", serverPerfData.getSlow_search_threads());
			
			if (serverPerfData.isRawData())
			{
				updateDbInsert("ent_mail_server_stats", fieldsMap);
			}
			else
			{
				fieldsMap.put("SummaryUnit", serverPerfData.getAggType());
				updateDbReplace("ent_sum_mail_server_stats", fieldsMap);
			}
		}
    }
    
    /**
     * Fills the 2003 mailbox keys from per-second getters and adds msgQueuedForSub,
     * slowFindRowRate, searchTaskRate and catCount. It does not put sendQueueSize.
     */
    private void insertMailbox2007Data(WinExchangeMailBoxPerf2007DO mbPerfData)
    {
		// setup fields Map for DB update
		Map fieldsMap = new HashMap();
		
		if (mbPerfData != null)
		{
			// add values to fields map
			fieldsMap.clear();
			fieldsMap.put("deviceId", new Integer(m_Collectible.getDeviceId()));		
			fieldsMap.put("time", mbPerfData.getAggTime());
			fieldsMap.put("storageGroupName", mbPerfData.getStorage_group_name());
			fieldsMap.put("storeName", mbPerfData.getStore_name());
			fieldsMap.put("avgDeliveryTime", mbPerfData.getAverage_delivery_time());
			fieldsMap.put("folderOpensPS", mbPerfData.getFolder_opens_per_sec());
			fieldsMap.put("localDeliveryRate", mbPerfData.getLocal_delivery_rate());
			fieldsMap.put("msgOpensPS", mbPerfData.getMessage_opens_per_sec());
			fieldsMap.put("msgsDeliveredPS", mbPerfData.getMessages_delivered_per_sec());
			fieldsMap.put("msgsSentPS", mbPerfData.getMessages_sent_per_sec());
			fieldsMap.put("msgsSubmittedPS", mbPerfData.getMessages_submitted_per_sec());
			fieldsMap.put("msgQueuedForSub", mbPerfData.getMessages_queued_for_submission());
			fieldsMap.put("rcvQueueSize", mbPerfData.getReceive_queue_size());
			fieldsMap.put("slowFindRowRate", mbPerfData.getSlow_findrow_rate());
			fieldsMap.put("searchTaskRate", mbPerfData.getSearch_task_rate());
			fieldsMap.put("catCount", mbPerfData.getCategorization_count());
			// Kept as private so 2007 mailbox rows group with the 2003 private rows in the shared
			// mailbox tables.
			fieldsMap.put("type", "private");
						
			if (mbPerfData.isRawData())
			{
				updateDbInsert("ent_mailbox_stats", fieldsMap);
			}
			else
			{
				fieldsMap.put("SummaryUnit", mbPerfData.getAggType());
				updateDbReplace("ent_sum_mailbox_stats", fieldsMap); 
			}
		}
    }
    
    /**
     * A 2007 public-folder object goes to the shared mailbox tables with type public. It keeps the
     * same two fallbacks as the 2003 public helper and adds msgQueuedForSub and
     * repReceiveQueueSize.
     */
    private void insertPubMailbox2007Data(WinExchangePubMailboxPerf2007DO pubMbPerfData)
    {
		// setup fields Map for DB update
		Map fieldsMap = new HashMap();
		
		if (pubMbPerfData != null)
		{
			// add values to fields map
			fieldsMap.clear();
			fieldsMap.put("deviceId", new Integer(m_Collectible.getDeviceId()));		
			fieldsMap.put("time", pubMbPerfData.getAggTime());
			fieldsMap.put("storageGroupName", pubMbPerfData.getStorage_group_name());
			fieldsMap.put("storeName", pubMbPerfData.getStore_name());
			// The public delivery time is used when present; otherwise the general average is
			// used. If both are null, the key is omitted.
			if(pubMbPerfData.getPub_average_delivery_time()!=null){
				fieldsMap.put("avgDeliveryTime", pubMbPerfData.getPub_average_delivery_time());
			}else if(pubMbPerfData.getAverage_time_for_delivery()!=null){
				fieldsMap.put("avgDeliveryTime", pubMbPerfData.getAverage_time_for_delivery());
			}
			fieldsMap.put("folderOpensPS", pubMbPerfData.getFolder_opens_per_sec());
			fieldsMap.put("msgOpensPS", pubMbPerfData.getMessage_opens_per_sec());
			fieldsMap.put("msgsDeliveredPS", pubMbPerfData.getMessages_delivered_per_sec());
			fieldsMap.put("msgsSentPS", pubMbPerfData.getMessages_sent_per_sec());
			// The public per-second submission counter wins over the general one; if both are
			// null, msgsSubmittedPS is not put at all.
			if(pubMbPerfData.getPub_messages_submitted_per_sec()!=null){
				fieldsMap.put("msgsSubmittedPS", pubMbPerfData.getPub_messages_submitted_per_sec());
			}else if(pubMbPerfData.getMessages_submitted_per_sec()!=null){
				fieldsMap.put("msgsSubmittedPS", pubMbPerfData.getMessages_submitted_per_sec());
			}
			fieldsMap.put("type", "public");
			fieldsMap.put("msgQueuedForSub", pubMbPerfData.getMessages_queued_for_submission());
			fieldsMap.put("repReceiveQueueSize", pubMbPerfData.getReplication_receive_queue_size());
						
			if (pubMbPerfData.isRawData())
			{
				updateDbInsert("ent_mailbox_stats", fieldsMap);
			}
			else
			{
				fieldsMap.put("SummaryUnit", pubMbPerfData.getAggType());
				updateDbReplace("ent_sum_mailbox_stats", fieldsMap); 
			}
		}
    }
    
    /**
     * Writes client-side RPC, JET and directory-access counters. Each row is labelled by
     * InstanceName from the object's client instance name.
     */
    private void insertClientData(WinExchangeClientDO mbClientData)
    {
		// setup fields Map for DB update
		Map fieldsMap = new HashMap();
		
		if (mbClientData != null)
		{
			// add values to fields map
			fieldsMap.clear();
			fieldsMap.put("deviceId", new Integer(m_Collectible.getDeviceId()));		
			fieldsMap.put("time", mbClientData.getAggTime());
			fieldsMap.put("InstanceName", mbClientData.getExch_client_instance_name());
			fieldsMap.put("RPCAvgLatency", mbClientData.getRpc_average_latency());
			fieldsMap.put("RPCOperPS", mbClientData.getRpc_operations_per_sec());
			fieldsMap.put("JETLogRecPS", mbClientData.getJet_log_records_per_sec());
			// The value for JETPageRecPS comes from the pages-read getter.
			fieldsMap.put("JETPageRecPS", mbClientData.getJet_pages_read_per_sec());
			fieldsMap.put("DirAccessLDAPReadPS", mbClientData.getDirectory_access_ldap_reads_per_sec());
			fieldsMap.put("DirAccessLDAPSearchPS", mbClientData.getDirectory_access_ldap_searches_per_sec());
						
			if (mbClientData.isRawData())
			{
				updateDbInsert("ent_mail_client_stats", fieldsMap);
			}
			else
			{
				fieldsMap.put("SummaryUnit", mbClientData.getAggType());
				updateDbReplace("ent_sum_mail_client_stats", fieldsMap); 
			}
		}
    }
    
    /**
     * Writes log, I/O latency and version-bucket counters of one database instance, labelled by
     * InstanceName. The summary path writes to ent_sum_database_stats, not to a name built from
     * the raw table's.
     */
    private void insertDBInstanceData(WinExchangeDBInstance2007DO dbInstance)
    {
		// setup fields Map for DB update
		Map fieldsMap = new HashMap();
		
		if (dbInstance != null)
		{
			// add values to fields map
			fieldsMap.clear();
			fieldsMap.put("deviceId", new Integer(m_Collectible.getDeviceId()));		
			fieldsMap.put("time", dbInstance.getAggTime());
			fieldsMap.put("InstanceName", dbInstance.getExch_db_instance_name());
			fieldsMap.put("logGenCheckDepth", dbInstance.getLog_generation_checkpoint_depth());
			fieldsMap.put("ioDbReadAvglat", dbInstance.getIo_database_reads_average_latency());
			fieldsMap.put("ioDbWriteAvglat", dbInstance.getIo_database_writes_average_latency());
			fieldsMap.put("logRecStall", dbInstance.getLog_record_stalls_per_sec());
			fieldsMap.put("logThreadWaiting", dbInstance.getLog_threads_waiting());
			fieldsMap.put("logBytesWritePS", dbInstance.getLog_bytes_write_per_sec());
			fieldsMap.put("versionBuckAllocated", dbInstance.getVersion_buckets_allocated());
						
			if (dbInstance.isRawData())
			{
				updateDbInsert("ent_mail_database_stats", fieldsMap);
			}
			else
			{
				fieldsMap.put("SummaryUnit", dbInstance.getAggType());
				updateDbReplace("ent_sum_database_stats", fieldsMap); 
			}
		}
    }
    
    /**
     * Writes store RPC and ROP counters under InstanceName into ent_mail_store_transport_stats.
     * The mail submission helper writes different keys into the same table pair.
     */
    private void insertStoreData(WinExchangeStore2007DO storeData)
    {
		// setup fields Map for DB update
		Map fieldsMap = new HashMap();
		
		if (storeData != null)
		{
			// add values to fields map
			fieldsMap.clear();
			fieldsMap.put("deviceId", new Integer(m_Collectible.getDeviceId()));		
			fieldsMap.put("time", storeData.getAggTime());
			// The store name fills InstanceName, the same key the mail submission helper fills
			// with its own name.
			fieldsMap.put("InstanceName", storeData.getExch_store_name());
			fieldsMap.put("RPCLatencyAvg", storeData.getRpc_latency_average());
			fieldsMap.put("RPCReqOutstanding", storeData.getRpc_requests_outstanding());
			fieldsMap.put("ROPReqOutstanding", storeData.getRop_requests_outstanding());
			fieldsMap.put("RPCReqFailed", storeData.getRpc_requests_failed());
			fieldsMap.put("RPCReqSentPS", storeData.getRpc_requests_sent_per_sec());
			fieldsMap.put("RPCSlowReqs", storeData.getRpc_slow_requests());
			fieldsMap.put("RPCSlowReqsLatencyAvg", storeData.getRpc_slow_requests_latency_average());
			
						
			if (storeData.isRawData())
			{
				updateDbInsert("ent_mail_store_transport_stats", fieldsMap);
			}
			else
			{
				fieldsMap.put("SummaryUnit", storeData.getAggType());
				updateDbReplace("ent_sum_mail_store_transport_stats", fieldsMap); 
			}
		}
    }
    
    /**
     * Writes successful, failed and temporary-failure submission rates into the store transport
     * table pair. These rows have none of the store RPC keys, and the store rows have none of
     * these.
     */
    private void insertMailSubData(WinExchangeMailSub2007DO mailSubData)
    {
		// setup fields Map for DB update
		Map fieldsMap = new HashMap();
		
		if (mailSubData != null)
		{
			// add values to fields map
			fieldsMap.clear();
			fieldsMap.put("deviceId", new Integer(m_Collectible.getDeviceId()));		
			fieldsMap.put("time", mailSubData.getAggTime());
			// InstanceName is the only label these rows carry; the keys they fill differ from the
			// store rows.
			fieldsMap.put("InstanceName", mailSubData.getExch_mailsub_name());
			fieldsMap.put("SuccessfullSubPS", mailSubData.getSuccessful_submissions_per_sec());
			fieldsMap.put("FailedSubPS", mailSubData.getFailed_submissions_per_sec());
			fieldsMap.put("TempSubFailurePS", mailSubData.getTemporary_submission_failures_per_sec());
			
						
			if (mailSubData.isRawData())
			{
				updateDbInsert("ent_mail_store_transport_stats", fieldsMap);
			}
			else
			{
				fieldsMap.put("SummaryUnit", mailSubData.getAggType());
				updateDbReplace("ent_sum_mail_store_transport_stats", fieldsMap); 
			}
		}
    }
    
    
    /**
     * Returns a fixed archive name shared by every instance of this container, whatever the
     * Exchange version of its contents.
     */
    public String getArchiveName()
    {
    	return "exchmb";
    }
    
    /**
     * Always passes false as redirectException to the parent, whatever the caller asked. The
     * caller's flag therefore has no effect for this container, while the exception and totaling
     * key are passed through unchanged.
     */
    @Override
    protected void handleException(Exception e, String totalingKey, String totalingKeyVal, boolean redirectException)
    {
		super.handleException(e, totalingKey, totalingKeyVal, false);
    }
 
}
