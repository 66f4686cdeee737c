/*
 * Writes attachment detail rows into ent_mailserver_attach_details and removes older rows for the
 * same device and type. Both methods take a connection from the DataManager singleton, build the
 * SQL text, log it and execute it. They return the connection in a finally block whether or not
 * the statement succeeds, and log SQL errors before rethrowing them. getInstance builds a new
 * handler on every call, so instances share only the static logger and name prefix.
 */
package parse.sys.app.mail.exchange;

import com.tektools.datamodel.utils.CollectionDatabaseHandler;
import com.tektools.utils.DataConnection;
import com.tektools.utils.DataManager;

import data.sys.app.mail.exchange.AppMailModuleConstants;

import java.sql.SQLException;
import java.util.Map;

import org.apache.log4j.Logger;

public class ExchangeDetailAttachmentsDatabaseHandler extends CollectionDatabaseHandler implements AppMailModuleConstants
{
	private static String CN = "ExchangeDetailAttachmentsDatabaseHandler";
	@SuppressWarnings("uncheck")
	private static Logger m_Logger = Logger.getLogger( ExchangeDetailAttachmentsDatabaseHandler.class.getName() );
	
	private ExchangeDetailAttachmentsDatabaseHandler(){}
	
	public static ExchangeDetailAttachmentsDatabaseHandler getInstance()
	{
		return new ExchangeDetailAttachmentsDatabaseHandler();
	}
	
	/**
	 * Each key of fields becomes a column of the INSERT built by buildSQLInsertStatement, and its
	 * value becomes that column's value.
	 */
	public void updateDetailAttachmentsData( Map fields ) throws SQLException
	{
		String insert = null;
		DataManager dataMgr = DataManager.getInstance();
		DataConnection con = null;

		try
		{
			con = dataMgr.getConnection();
			insert = dataMgr.buildSQLInsertStatement("ent_mailserver_attach_details", fields );
			String msg = " Insert stmt = " + insert;
			m_Logger.info( CN + msg );
			con.executeUpdate(insert);
		}
		catch ( SQLException sqle )
		{
			// insert is still null here if getConnection or the statement builder threw before it
			// was assigned.
			m_Logger.error(CN + " SQLException caught (" + sqle.getMessage() + ") during executUpdate of sql statement-->" + insert);
			throw sqle;
		}
		finally
		{
			dataMgr.releaseConnection(con);
		}
	}
	
	/**
	 *  Deletes the records from the table with the same deviceId and the same
     *  type and with Time less than the current collection of data.
     *  Records with the same time stamp are not deleted.
	 * @param fields values for deviceId, Time and type
	 */
	
	protected void deleteOldRecords(Map fields) throws SQLException
     {	 
     
    	    // fields must hold an Integer under "deviceId", a Long under "Time" and a String under
    	    // "type". A missing key or another type throws NullPointerException or
    	    // ClassCastException before any connection is taken.
    	    int deviceId = ((Integer) fields.get("deviceId")).intValue();
		    long time = ((Long) fields.get("Time")).longValue();
		    String storeType = (String)fields.get("type") ;
		    
		    String delete = null;
            DataManager dataMgr = DataManager.getInstance();
	        DataConnection con = null;
           
      try
        {
        con = dataMgr.getConnection();
        // The numbers are written into the text as they are, while type is wrapped in single
        // quotes as a string literal.
        delete = "DELETE FROM ent_mailserver_attach_details" + " WHERE " +
		    "deviceId" + "=" + deviceId + " AND " +
		    "Time" + "<" + time + " AND " +
		    "type" +"='"+ storeType+"'";
            
	    String msg = " Delete Statement = " + delete;
	    m_Logger.info( CN + msg );
	    // rows is the update count the connection reports, and it is used only for the log line.
	    int rows = con.executeUpdate(delete);
	    m_Logger.info( CN + " executed Delete Statement, deleted " + rows + " rows");
         
        }
        catch( SQLException sqle )
        {
            m_Logger.error( CN + " error !", sqle );
            throw sqle;
        }
        finally
        {
            dataMgr.releaseConnection( con );
        }
    }


}
