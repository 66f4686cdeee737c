/*
 * Writes parsed mailbox statistics and attachment file-type rows to the database, building the SQL
 * text from the values it is given. Each method takes its own connection from DataManager and
 * releases it in finally, so calls share no connection and no state. updateMailboxData replaces a
 * mailbox's current row and appends a history row. deleteFileTypes clears a mailbox's attachment
 * rows before insertMailboxAttachmentTypeInfo batches the new ones, and insertAttachmentTypes
 * registers file type names not yet known. String values are quoted as given; the content handler
 * passes them through normalizeSQLString first.
 */
package parse.sys.app.mail.exchange;

import com.tektools.datamodel.utils.CollectionDatabaseHandler;
import com.tektools.utils.DataConnection;
import com.tektools.utils.DataManager;

import data.sys.app.mail.exchange.AppMailModuleConstants;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.log4j.Logger;

/**
 * This will be used by mailbox content handler to insert mailbox data into database 
 */
public class MailboxDatabaseHandler extends CollectionDatabaseHandler implements AppMailModuleConstants
{
    private MailboxDatabaseHandler m_ExchangeMailboxDataInsertor;
    private static Logger m_Logger = Logger.getLogger(MailboxDatabaseHandler.class.getName());
    
    private MailboxDatabaseHandler()
    {
        
    }
    
    /**
     * Returns a new handler on every call; nothing is cached, and the private constructor only
     * stops direct construction.
     */
    public static MailboxDatabaseHandler getInstance()
    {
        return new MailboxDatabaseHandler();
    }
    
    /**
     * The map's keys become column names in both the history and the current table, so each key
     * must exist as a column in both. For example, a map of deviceId 7, storeName S and
     * displayName D gives the same insert into ent_mailserver_storage_stats and
     * ent_mailserver_storage_stats_current.
     */
    public void updateMailboxData(Map insertFields)throws SQLException
    {
        String insert = null;
	    DataManager dataMgr = DataManager.getInstance();
	    DataConnection con = null;
        try 
        {
	        con = dataMgr.getConnection();
	    	// Removing the matching current row first keeps one current row per device, group,
	    	// store and owner. The delete uses its own connection, and if it throws, no insert
	    	// runs.
	    	deleteOldEntries(insertFields);
	    	
	        insert = dataMgr.buildSQLInsertStatement("ent_mailserver_storage_stats", insertFields);
	        String msg = "Insert stmt for history table-->" + insert;
	        m_Logger.info("MailboxDatabaseHandler " + msg);
	        // The history insert comes first, so if the current insert then fails, the history row
	        // stays and the exception reaches the caller.
	        con.executeUpdate(insert);
	        
		    insert = dataMgr.buildSQLInsertStatement("ent_mailserver_storage_stats_current", insertFields);
	        msg = "Insert stmt for current table-->" + insert;
	        m_Logger.info("MailboxDatabaseHandler " + msg);
		    con.executeUpdate(insert);
        }
		catch(SQLException sqle)
		{
		    m_Logger.error("MailboxDatabaseHandler SQLException caught ("+sqle.getMessage()+") during executUpdate of sql statement-->"+insert);
		    // Rethrown so that endElement wraps it in SAXException.
		    throw sqle;
		}
		finally
		{
            dataMgr.releaseConnection(con);
		}
    }
    
    /**
     * Matches on deviceId, storageGroupName, storeName and displayName taken from the map. A
     * missing deviceId makes the unboxing throw NullPointerException. A missing string key is
     * appended as the text null, so that condition compares the column with 'null'.
     */
    private void deleteOldEntries(Map fields) throws SQLException
    {
    	int deviceId = ((Integer)fields.get("deviceId")).intValue();
		String storageGroupName = (String)fields.get("storageGroupName");    
		String storeName = (String)fields.get("storeName");
		String displayName = (String)fields.get("displayName");
		
    	DataManager dataMgr = DataManager.getInstance();
        DataConnection con  = null;
        try
        {
        	con = dataMgr.getConnection();
            String queryString = new StringBuilder()
                .append("DELETE FROM ").append("ent_mailserver_storage_stats_current").append(" WHERE ")
                .append("deviceId").append("=").append(deviceId).append(" AND ")
                .append("storageGroupName").append("=")
                .append("'").append(storageGroupName).append("'").append(" AND ")
                .append("storeName").append("=")
                .append("'").append(storeName).append("'").append(" AND ")
                .append("displayName").append("=")
                .append("'").append(displayName).append("'")
                .toString();                                  
                
            String msg = "DeleteStatement = " + queryString;
            m_Logger.info("MailboxDatabaseHandler.deleteOldEntries(): " + msg);
            con.executeUpdate(queryString);
        } 
        catch (SQLException sqle)
        {
            m_Logger.error("MailboxDatabaseHandler.deleteOldEntries(): error !", sqle);
            throw sqle;
        }
        finally
        {
            dataMgr.releaseConnection(con);
        }           	
    }
    
    /**
     * Looks up the id of the group named Unassigned. A SQLException is logged and the default is
     * returned, so the parse goes on with group 1.
     */
    public int getUnassignedGroupId()
    {
    	int unassignedGroupId = 1; //default when no 'Unassigned' group row is found
    	String sql = "select GroupId from file_type_groups where GroupName ='Unassigned'";
    	m_Logger.info("MailboxDatabaseHandler.getUnassignedGroupId(): query = " + sql);
    	DataManager dataMgr = DataManager.getInstance();
        DataConnection con  = null;
        
    	try
    	{
    		con = dataMgr.getConnection();
	    	ResultSet rs =  con.executeQuery(sql);
	    	// Only the first row is read if several groups share the name.
	    	if (rs.next()) 
	    	{
	    		unassignedGroupId = rs.getInt(1);
	    	}  
    	}
    	catch (SQLException e)
    	{
    		m_Logger.error("MailboxDatabaseHandler.getUnassignedGroupId(): ", e);
    	}
        finally
        {
            dataMgr.releaseConnection(con);
        }    	
    	return unassignedGroupId;
    }
    
    /**
     * The current table loses all of the mailbox's attachment rows whatever their time. The
     * history table loses only rows with the same timeInDays, so rerunning a day replaces that
     * day's history and keeps the others.
     */
    protected void deleteFileTypes(int deviceId, String storageGroupName, String storeName, String mbName, long timeInDays) throws SQLException
    {
    	DataManager dataMgr = DataManager.getInstance();
        DataConnection con  = null;
        try
        {
        	con = dataMgr.getConnection();
            String queryString = null, msg = null;
            
            queryString = new StringBuilder()
            .append("DELETE FROM ").append("ent_mailserver_attachments_current").append(" WHERE ")
			.append("storageGroupName").append("=")
			.append("'").append(storageGroupName).append("'").append(" AND ")
			
			.append("storeName").append("=")
			.append("'").append(storeName).append("'").append(" AND ")

			.append("displayName").append("=")
			.append("'").append(mbName).append("'").append(" AND ")

			.append("deviceId").append("=").append(deviceId)            
			.toString();
        
	        msg = "DeleteStatement = " + queryString;
	        m_Logger.info("MailboxDatabaseHandler.deleteFileTypes(): " + msg);
	        // If this delete fails, the history delete is skipped; the SQLException is logged and
	        // not rethrown.
	        con.executeUpdate(queryString);
	        
	        queryString = new StringBuilder()
	        .append("DELETE FROM ").append("ent_mailserver_attachments").append(" WHERE ")
		    .append("storageGroupName").append("=")
			.append("'").append(storageGroupName).append("'").append(" AND ")
			
			.append("storeName").append("=")
			.append("'").append(storeName).append("'").append(" AND ")
			
			.append("displayName").append("=")
			.append("'").append(mbName).append("'").append(" AND ")

			.append("deviceId").append("=").append(deviceId).append(" AND ")
			.append("timeInDays").append("=").append(timeInDays)
			.toString();
			
			msg = "DeleteStatement for ent_mailserver_attachments table = " + queryString;
	        m_Logger.info("MailboxDatabaseHandler.deleteFileTypes(): " + msg);
	        con.executeUpdate(queryString);
        } 
        catch (SQLException sqle)
        {
            m_Logger.error("MailboxDatabaseHandler.deleteFileTypes(): error !", sqle);
        }
        finally
        {
            dataMgr.releaseConnection(con);
        }           	
    }

	/**
	 * Builds one batch per table on two statement identifiers of one connection: stmt1 collects
	 * inserts into the current table and stmt2 inserts into the history table, which also gets
	 * timeInDays. Each AttachmentType's flags choose its batches. For pdf with both flags and doc
	 * with only the history flag, stmt1 holds one insert and stmt2 holds two.
	 */
	protected void insertMailboxAttachmentTypeInfo(MailboxAttachmentInfo mbAttachmentInfo) throws SQLException
    {
    	DataManager dataMgr = DataManager.getInstance();
        DataConnection con  = dataMgr.getConnection();
        int stmt1 = con.getStatementIdentifier();
        int stmt2 = con.getStatementIdentifier();
        String sql = null;
        try
        {
            Map attachmentTypes = mbAttachmentInfo.getAttachmentTypes();
        	Set keys = attachmentTypes.keySet();
        	Iterator iter = keys.iterator();
        	String attachTypeName;
        	AttachmentType fileTypeObject;
        	while (iter.hasNext())
            {
                attachTypeName = (String)iter.next();
                fileTypeObject = (AttachmentType)attachmentTypes.get(attachTypeName);
                
                if (fileTypeObject.getInsertIntoCurrentTable())
                {
                    sql = new StringBuilder()
                        .append("insert into ").append("ent_mailserver_attachments_current").append("(")
                        
                        .append("deviceId").append(", ")
		                .append("time").append(", ")
		                .append("storageGroupName").append(", ")
                        
		                .append("storeName").append(", ")
		                .append("displayName").append(", ")
		                .append("fileTypeName").append(", ")
		                .append("count").append(", ")
		                
		                .append("sizeBytes").append(", ")
		                .append("type")
		                .append(") values (")
		                
		                .append(mbAttachmentInfo.getDeviceid()).append(",")
		                .append(mbAttachmentInfo.getTime()).append(",")
		                .append("'").append(mbAttachmentInfo.getStorageGroupName()).append("'").append(",")
		                
		                .append("'").append(mbAttachmentInfo.getStoreName()).append("'").append(",")
		                .append("'").append(mbAttachmentInfo.getMailboxOwner()).append("'").append(",")
		                .append("'").append(attachTypeName).append("'").append(",")
		                .append(fileTypeObject.getFileCount()).append(",")
		                
		                .append(fileTypeObject.getFileSize()).append(",")
		                .append("'").append(mbAttachmentInfo.getStoreType()).append("'")
		                .append(")")
                        .toString();
                    
                    m_Logger.info("MailboxDatabaseHandler.insertMailboxAttachmentTypeInfo(): query = " + sql);    
                    con.addBatch(sql, stmt1);
                }
                
                if (fileTypeObject.getInsertIntoHistoryTable())
                {
                    sql = new StringBuilder()
                        .append("insert into ").append("ent_mailserver_attachments").append("(")
                        
                        .append("deviceId").append(", ")
		                .append("time").append(", ")
		                .append("storageGroupName").append(", ")
		                
		                .append("storeName").append(", ")
		                .append("displayName").append(", ")
		                .append("fileTypeName").append(", ")
		                .append("count").append(", ")
		                
		                .append("sizeBytes").append(", ")
		                .append("timeInDays").append(",")
		                .append("type")
		                .append(") values (")
		                
		                .append(mbAttachmentInfo.getDeviceid()).append(",")
		                .append(mbAttachmentInfo.getTime()).append(",")
		                .append("'").append(mbAttachmentInfo.getStorageGroupName()).append("'").append(",")
		                
		                .append("'").append(mbAttachmentInfo.getStoreName()).append("'").append(",")
		                .append("'").append(mbAttachmentInfo.getMailboxOwner()).append("'").append(",")
		                .append("'").append(attachTypeName).append("'").append(",")
		                .append(fileTypeObject.getFileCount()).append(",")
		                
		                .append(fileTypeObject.getFileSize()).append(",")
		                .append(mbAttachmentInfo.getTimeInDays()).append(",")
		                .append("'").append(mbAttachmentInfo.getStoreType()).append("'")
		                .append(")")
                        .toString();
                    
                    m_Logger.info("MailboxDatabaseHandler.insertMailboxAttachmentTypeInfo(): query = " + sql);    
                    con.addBatch(sql, stmt2);
                }
            }

        	// The current batch runs first; if it throws, the history batch is not executed and
        	// the exception goes to the caller.
        	con.executeBatch(stmt1);
        	con.executeBatch(stmt2);
        	attachmentTypes = null;
            mbAttachmentInfo = null;            
        }
        finally
        {
            dataMgr.releaseConnection(con);
        }
    }

    /**
     * For each new name, adds an insert into file_types and an insert into file_type_assignment
     * that assigns the name to the given group, each on its own batch.
     */
    protected void insertAttachmentTypes(List newFileTypes, int unassignedGroupId) throws SQLException
	{
    	DataManager dataMgr = DataManager.getInstance();
        DataConnection con  = dataMgr.getConnection();
        int stmt1 = con.getStatementIdentifier();
        int stmt2 = con.getStatementIdentifier();
        String fileTypeName, sql1 = null, sql2=null;
        try
        {
	        Iterator iter = newFileTypes.iterator();
	        while (iter.hasNext())
	        {
	            fileTypeName = (String)iter.next();
	            sql1 = "insert into file_types values ('" + fileTypeName + "')";
	            m_Logger.info("MailboxDatabaseHandler.insertAttachmentTypes(): query = " + sql1);
	            con.addBatch(sql1, stmt1);
	
                sql2 = new StringBuilder()
                    .append("insert into ").append("file_type_assignment").append(" values (")
                    .append(unassignedGroupId).append(", '").append(fileTypeName).append("')")
                    .toString();
                
	            m_Logger.info("MailboxDatabaseHandler.insertAttachmentTypes(): query = " + sql2);
	            con.addBatch(sql2, stmt2);
	        }
            m_Logger.info("MailboxDatabaseHandler.insertAttachmentTypes(): " + sql2);
	        // All file_types inserts run before any assignment insert; a failure in the first
	        // batch skips the second.
	        con.executeBatch(stmt1);
	        con.executeBatch(stmt2);
	        newFileTypes = null;
        }
        finally
        {
            dataMgr.releaseConnection(con);           
        }
	}    
}
