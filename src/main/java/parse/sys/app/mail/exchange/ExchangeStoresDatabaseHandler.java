/*
 * Data access for the stores parse: it inserts rows into ent_mailserver_stores and
 * ent_mailserver_storagegroups and deletes a storage group's store rows for one day before they
 * are inserted again. Each method takes a DataManager connection, builds and logs the SQL,
 * executes it and releases the connection in finally. SQL errors are logged and rethrown to the
 * caller. getInstance returns a new object on each call.
 */
package parse.sys.app.mail.exchange;

import com.tektools.datamodel.utils.CollectionDatabaseHandler;
import com.tektools.utils.DataConnection;
import com.tektools.utils.DataManager;

import data.sys.app.mail.exchange.AppMailModuleConstants;

import java.sql.SQLException;
import java.util.Map;

import org.apache.log4j.Logger;

public class ExchangeStoresDatabaseHandler extends CollectionDatabaseHandler implements AppMailModuleConstants 
{
	private ExchangeStoresDatabaseHandler m_ExchangeStoresDataInsertor;
	@SuppressWarnings("uncheck")
	private static Logger m_Logger = Logger.getLogger( ExchangeStoresDatabaseHandler.class.getName() );
	
	private ExchangeStoresDatabaseHandler(){}
	
	public static ExchangeStoresDatabaseHandler getInstance()
	{
		return new ExchangeStoresDatabaseHandler();
	}
	
	/**
	 * Each key of insertFields becomes a column of the ent_mailserver_stores INSERT.
	 */
	public void updateStoresData( Map insertFields ) throws SQLException
	{
		String insert = null;
		DataManager dataMgr = DataManager.getInstance();
		DataConnection con = null;

		try
		{
			con = dataMgr.getConnection();
			insert = dataMgr.buildSQLInsertStatement("ent_mailserver_stores", insertFields );
			String msg = "Insert stmt = " + insert;
			m_Logger.info( "ExchangeStoresDatabaseHandler " + msg );
			con.executeUpdate(insert);
		}
		catch ( SQLException sqle )
		{
			// insert is null here if the failure came before the statement was built.
			m_Logger.error("ExchangeStoresDatabaseHandler SQLException caught (" + sqle.getMessage() + ") during executUpdate of sql statement-->" + insert);
			throw sqle;
		}
		finally
		{
			dataMgr.releaseConnection(con);
		}
	}
	
	/**
	 *  Deletes the records from the stores table with the same deviceId,
     *  the same timeInDays and the same Storage Group Name, before the
     *  current rows of data are inserted.
	 * @param deviceId device whose records are deleted
	 * @param timeInDays day of the collection
	 * @param sgName storage group name
	 */
	
	protected void deleteOldStorageGroupData(int deviceId,long timeInDays,String sgName) throws SQLException
     {	 
   
		    DataManager dataMgr = DataManager.getInstance();
	        DataConnection con = null;
           
        try
        {
        	con = dataMgr.getConnection();	
        	
        	// Only ent_mailserver_stores rows are deleted, matched on exact timeInDays, group name
        	// and device. A null sgName becomes the text 'null' in the condition through string
        	// concatenation.
        	String queryString = "DELETE FROM ent_mailserver_stores" + " WHERE " +
        				"timeInDays" + "=" + timeInDays + " AND " +
                        "storageGroupName" + "=" + "'"+sgName+"'" + " AND " +
        				"deviceId" + " =" + deviceId;
        		 
        	
        	String msg = "DeleteStatement = " + queryString;
        	
        	m_Logger.info( "ExchangeStoresDatabaseHandler " + msg );
            con.executeUpdate( queryString );
           
         
        }
        catch( SQLException sqle )
        {
            m_Logger.error( "ExchangeStoresDatabaseHandler error !", sqle );
            throw sqle;
        }
        finally
        {
            dataMgr.releaseConnection( con );
        }
    }
	
	/**
	 * Same pattern as updateStoresData, but the target is the storage group table.
	 */
	public void updateStorageGroupsData( Map insertFields ) throws SQLException
	{
		String insert = null;
		DataManager dataMgr = DataManager.getInstance();
		DataConnection con = null;

		try
		{
			con = dataMgr.getConnection();
			insert = dataMgr.buildSQLInsertStatement("ent_mailserver_storagegroups", insertFields );
			String msg = "Insert stmt for StorageGroups= " + insert;
			m_Logger.info( "ExchangeStoresDatabaseHandler " + msg );
			con.executeUpdate(insert);
						
		}
		catch ( SQLException sqle )
		{
			m_Logger.error("ExchangeStoresDatabaseHandler SQLException caught (" + sqle.getMessage() + ") during executUpdate of sql statement-->" + insert);
			throw sqle;
		}
		finally
		{
			dataMgr.releaseConnection(con);
		}
	}
}
