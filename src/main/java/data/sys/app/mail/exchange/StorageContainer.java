/*
 * Saves one Exchange storage group and its stores for a device. insertToDB takes the first
 * StorageGroupDO and every StoreDO held by the container and passes them to insertSGData.
 * insertSGData first deletes that day's store rows for the group. It then writes, through
 * updateDbInsert, edb, slv and white-space rows for each store, one log row and one storage group
 * summary row, and finally records a correlate entry. updateStorageGroupsData builds and runs a
 * single insert into the storage groups table on its own connection. All methods share the
 * m_Logger and CN fields for their log prefixes.
 */
package data.sys.app.mail.exchange;

import com.tektools.constants.strg.StrgConstants;
import com.tektools.datamodel.Container;
import com.tektools.datamodel.utils.CorrelationDatabaseHandler;
import com.tektools.utils.Collectible;
import com.tektools.utils.DataConnection;
import com.tektools.utils.DataManager;

import data.sys.app.mail.exchange.storage.StorageGroupDO;
import data.sys.app.mail.exchange.storage.StoreDO;
import data.sys.app.mail.exchange.storage.exch2003.WinStore2003DO;
import data.sys.app.mail.exchange.storage.exch2007.WinStore2007DO;

import java.sql.SQLException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;

/**
 *  Represents a StorageContainer object which acts as 
 *  a container of a list of dataobjects.  This container 
 *  holds a StorageGroupDO object and a collection of StoreDO objects
 *  (Stores can be 2003/2007).
 */
public class StorageContainer extends Container implements AppMailModuleConstants, StrgConstants
{
	private static final long serialVersionUID = -685414012697920973L;

    /**
     * Returns true when the container holds no storage group, and also when insertSGData returns
     * early for a null collectible. It returns false only when insertSGData throws SQLException.
     * When several storage groups are present, only the first one in the list is written.
     */
    public boolean           insertToDB( Collectible collectible )
    {
        String logPrefix = CN + ".insertToDB(): ";
        StorageGroupDO sgDO = null;
        List lstSg = getAllDataObjects(StorageGroupDO.class);
        
        if ((lstSg != null) && (!lstSg.isEmpty())) {
        	sgDO = (StorageGroupDO) lstSg.get(0);
            List lstStores = getAllDataObjects(StoreDO.class);
            m_Logger.info(logPrefix + "Inserting StorageGroup info. and Stores for StorageGroup-->" + sgDO.getStorage_group_name());
            try {
                insertSGData(collectible, sgDO, lstStores);
            } catch (SQLException sqle) {
                return false;
            }
        }
        return true;
    }

    /**
     * Returns a fixed name and reads no instance state.
     */
    public String getArchiveName() {
        return "exchange_storage_stores";
    }
    /**
     * The order is fixed: delete old rows, build the row maps, insert the store rows inside the
     * loop, then insert the storage group and log rows, then add the correlate entry. If the
     * delete throws, nothing is inserted.
     */
    public void insertSGData(Collectible collectible,StorageGroupDO sgDO,List stores) throws SQLException
    {
    	String logPrefix = CN + ".insertSGData(): ";
    	WinStore2003DO store2003DO=null;
		WinStore2007DO store2007DO=null;
		StoreDO storeDO=null;
		long num_private_stores = 0l;
		long num_public_stores = 0l;
		Map logInsertFields = new HashMap();
		Map edbInsertFields = new HashMap();
		Map slvInsertFields = new HashMap();
		Map wsInsertFields = new HashMap();
		Map sgInsertFields = new HashMap();
		logInsertFields.clear();
		edbInsertFields.clear();
		slvInsertFields.clear();
		wsInsertFields.clear();
		sgInsertFields.clear();
		// This check runs before any database work, so a null collectible leaves the tables
		// untouched and is only logged.
		if(collectible == null) {
			m_Logger.error(logPrefix+" Collectible object cannot be null!!");
			return;
		}
		DataManager dataMgr = DataManager.getInstance();
		int deviceId = collectible.getDeviceId();
		// The storage group name is normalized here in the same way as in the inserts below, so
		// the delete matches the storageGroupName of rows written by an earlier run for the same
		// device and day. Only ent_mailserver_stores is cleared; rows in
		// ent_mailserver_storagegroups are not removed here.
		deleteOldStorageGroupData(deviceId,sgDO.getDay(),dataMgr.normalizeSQLString(sgDO.getStorage_group_name()));
		// The log row describes the whole storage group rather than one store, so storeName is
		// "N/A" and both type and value are "log".
		logInsertFields.put("deviceId",new Integer(deviceId));
		logInsertFields.put("Time", sgDO.getAggTime());
		logInsertFields.put("timeInDays",sgDO.getDay());
		logInsertFields.put("storageGroupName",dataMgr.normalizeSQLString(sgDO.getStorage_group_name()));
		logInsertFields.put("storeName","N/A");
		logInsertFields.put("type","log");
		logInsertFields.put("value","log");
		logInsertFields.put("path",dataMgr.normalizeSQLString(sgDO.getLog_path()));
		logInsertFields.put("size",new Long(sgDO.getLog_size()));
		// The summary map uses the key "time" in lower case, while the store row maps use "Time".
		sgInsertFields.put("deviceId",new Integer(deviceId));
		sgInsertFields.put("time", sgDO.getAggTime());
		sgInsertFields.put("timeInDays",sgDO.getDay());
		sgInsertFields.put("storageGroupName",dataMgr.normalizeSQLString(sgDO.getStorage_group_name()));
		sgInsertFields.put("sizeLog",new Long(sgDO.getLog_size()));
		// edb, slv and ws maps are reused across iterations and cleared at the end of each one, so
		// one store's values do not carry into the next. sgInsertFields is never cleared inside
		// the loop and gathers data across all stores.
		for(int i=0;i<stores.size();i++){
			storeDO=(StoreDO)stores.get(i);
			edbInsertFields.put("deviceId",new Integer(deviceId));
			edbInsertFields.put("Time", sgDO.getAggTime());
			edbInsertFields.put("timeInDays",sgDO.getDay());
			edbInsertFields.put("storageGroupName",dataMgr.normalizeSQLString(sgDO.getStorage_group_name()));
			wsInsertFields.put("deviceId",new Integer(deviceId));
			wsInsertFields.put("Time", sgDO.getAggTime());
			wsInsertFields.put("timeInDays",sgDO.getDay());
			wsInsertFields.put("storageGroupName",dataMgr.normalizeSQLString(sgDO.getStorage_group_name()));
			// For a null entry, the edb and ws maps still hold the four common keys and are still
			// passed to updateDbInsert below.
			if(storeDO != null)
			{
				if(storeDO instanceof WinStore2003DO){
					store2003DO=(WinStore2003DO)stores.get(i);
					if(store2003DO!=null){
						edbInsertFields.put("storeName",dataMgr.normalizeSQLString(store2003DO.getStore_name()));
						edbInsertFields.put("type",dataMgr.normalizeSQLString(store2003DO.getStore_type()));
						edbInsertFields.put("value","edb");
						edbInsertFields.put("path",DataManager.getInstance().normalizeSQLString(store2003DO.getEdb_path()));
						edbInsertFields.put("size",new Long(store2003DO.getEdb_size()));
						slvInsertFields.put("deviceId",new Integer(deviceId));
						slvInsertFields.put("Time", sgDO.getAggTime());
						slvInsertFields.put("timeInDays",sgDO.getDay());
						slvInsertFields.put("storageGroupName",dataMgr.normalizeSQLString(sgDO.getStorage_group_name()));
						slvInsertFields.put("storeName",dataMgr.normalizeSQLString(store2003DO.getStore_name()));
						slvInsertFields.put("type",dataMgr.normalizeSQLString(store2003DO.getStore_type()));
						slvInsertFields.put("value","slv");
						slvInsertFields.put("path",DataManager.getInstance().normalizeSQLString(store2003DO.getSlv_path()));
						slvInsertFields.put("size",new Long(store2003DO.getSlv_size()));
						wsInsertFields.put("storeName",dataMgr.normalizeSQLString(store2003DO.getStore_name()));
						wsInsertFields.put("type",dataMgr.normalizeSQLString(store2003DO.getStore_type()));
						wsInsertFields.put("value","whtSpc");
						wsInsertFields.put("path","N/A");
						wsInsertFields.put("size",new Long(store2003DO.getWhite_space()));
						// sizePrivate is overwritten by each store that has a non-null value,
						// while numPrivate counts those stores. For example, if three stores are
						// processed and only the first and third have a private size, numPrivate
						// ends at 2 and sizePrivate holds the third store's value. The public
						// counters work the same way.
						if (store2003DO.getTotal_private_Size() != null){
							sgInsertFields.put("sizePrivate",store2003DO.getTotal_private_Size());
							num_private_stores+=1;
						}
						sgInsertFields.put("numPrivate",new Long(num_private_stores));
						if (store2003DO.getTotal_public_size() != null){
							sgInsertFields.put("sizePublic",store2003DO.getTotal_public_size());
							num_public_stores+=1;
						}
						sgInsertFields.put("numPublic",new Long(num_public_stores));
					}
				}else if(storeDO instanceof WinStore2007DO){
					store2007DO=(WinStore2007DO)stores.get(i);
					if(store2007DO!=null){
						edbInsertFields.put("storeName",dataMgr.normalizeSQLString(store2007DO.getStore_name()));
						edbInsertFields.put("type",dataMgr.normalizeSQLString(store2007DO.getStore_type()));
						edbInsertFields.put("value","edb");
						edbInsertFields.put("path",DataManager.getInstance().normalizeSQLString(store2007DO.getEdb_path()));
						edbInsertFields.put("size",new Long(store2007DO.getEdb_size()));
						wsInsertFields.put("storeName",dataMgr.normalizeSQLString(store2007DO.getStore_name()));
						wsInsertFields.put("type",dataMgr.normalizeSQLString(store2007DO.getStore_type()));
						wsInsertFields.put("value","whtSpc");
						wsInsertFields.put("path","N/A");
						wsInsertFields.put("size",new Long(store2007DO.getWhite_space()));
						if (store2007DO.getTotal_private_Size() != null){
							sgInsertFields.put("sizePrivate",store2007DO.getTotal_private_Size());
							num_private_stores+=1;
						}
						sgInsertFields.put("numPrivate",new Long(num_private_stores));
						if (store2007DO.getTotal_public_size() != null){
							sgInsertFields.put("sizePublic",store2007DO.getTotal_public_size());
							num_public_stores+=1;
						}
						sgInsertFields.put("numPublic",new Long(num_public_stores));
					}
				}
			}
			// All store-level rows go to ent_mailserver_stores and are told apart by the value
			// key: "edb", "slv" or "whtSpc".
			updateDbInsert("ent_mailserver_stores", edbInsertFields);
			if(slvInsertFields!=null){
				updateDbInsert("ent_mailserver_stores", slvInsertFields);
			}
			updateDbInsert("ent_mailserver_stores", wsInsertFields);
			m_Logger.info(CN + "after updating store the insert query------>");
			edbInsertFields.clear();
			slvInsertFields.clear();
			wsInsertFields.clear();
		}
		// These two inserts run once per call, after every store is handled, so the summary row
		// holds the final counts and sizes.
		updateDbInsert("ent_mailserver_storagegroups", sgInsertFields);
		updateDbInsert("ent_mailserver_stores", logInsertFields);
		sgInsertFields.clear();
		logInsertFields.clear();
        //Update Correlate table to indicate that container has been inserted into the database
		CorrelationDatabaseHandler crlDB = new CorrelationDatabaseHandler();
		// This line is reached only if the delete and every insert call above returned normally.
		crlDB.addCorrelateEntry(collectible.getDeviceId(), 50);
		
    }
    /**
     * This method removes old store data for the given day,
     * storage group name and device ID from the ent_mailserver_stores table.
     * @param deviceId - the device ID of the device for which this container is being
     * deserialized.
     * @param timeInDays - time in days of this aggregated data.
     * @param sgName - the storage group name of the storage group for which this data
     * is being inserted
     */
    protected void deleteOldStorageGroupData(int deviceId, long timeInDays, String sgName) throws SQLException
    {
        // The statement is built by concatenating the values, and sgName is quoted as given; the
        // caller passes it already normalized. For deviceId 7, day 19000 and name SG1, the result
        // is "DELETE FROM ent_mailserver_stores WHERE timeInDays=19000 AND storageGroupName='SG1'
        // AND deviceId =7".
        String logPrefix = CN + ".deleteOldStorageGroupData(): ";
        StringBuffer queryString;
        DataManager dataMgr = DataManager.getInstance();
    	DataConnection con = null;
        try{
        	con = dataMgr.getConnection();
            queryString = new StringBuffer();
            queryString.append("DELETE FROM ");
            queryString.append("ent_mailserver_stores");
            queryString.append(" WHERE ");
            queryString.append("timeInDays");
            queryString.append("=");
            queryString.append(timeInDays);
            queryString.append(" AND ");
            queryString.append("storageGroupName");
            queryString.append("=");
            queryString.append("'");
            queryString.append(sgName);
            queryString.append("'");
            queryString.append(" AND ");
            queryString.append("deviceId");
            queryString.append(" =");
            queryString.append(deviceId);
            
            
            String msg = "DeleteStatement = " + queryString.toString();
            m_Logger.info(logPrefix + msg );
            con.executeUpdate(queryString.toString());
        }
        catch(SQLException sqle){
            m_Logger.error(logPrefix , sqle);
            throw sqle;
        }finally{
        	dataMgr.releaseConnection(con);
        }
    }

    /**
     * This method will update the storage group data by inserting a record into the ent_mailserver_storagegroups
     * table.
     * @param insertFields the column values of the record to insert
     * @throws SQLException
     */
    public void updateStorageGroupsData(Map insertFields) throws SQLException {
    	// The column names and values come entirely from the caller's map, and the table name is
    	// fixed. Any SQLException is logged together with the statement text and then rethrown,
    	// and the connection is released in the finally block.
    	String logPrefix = CN + ".updateStorageGroupsData(): ";
    	String insert = null;
        DataManager dataMgr = DataManager.getInstance();
    	DataConnection con = null;
        try {
            con = dataMgr.getConnection();
    		insert = dataMgr.buildSQLInsertStatement(
                                                        "ent_mailserver_storagegroups",
                                                        insertFields);
            String msg = "Insert stmt for StorageGroups= " + insert;
            m_Logger.info(logPrefix + msg);
    		con.executeUpdate(insert);
    	} catch (SQLException sqle) {
    		m_Logger.error(logPrefix +
        				" SQLException caught (" +
        				sqle.getMessage() +
        				") during executUpdate of sql statement-->" +
        				insert);
    		throw sqle;
    	} finally{
        	dataMgr.releaseConnection(con);
        }
    	
    }
    
	/**
	 * Shared by every method in this class for info and error logging.
	 */
	private Logger m_Logger=Logger.getLogger(StorageContainer.class.getName());
	/**
	 * Short class name used to build the logPrefix strings at the start of each method's log
	 * messages.
	 */
	private String CN="StorageContainer";

}
