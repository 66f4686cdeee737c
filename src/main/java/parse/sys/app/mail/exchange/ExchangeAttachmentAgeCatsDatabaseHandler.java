/*
 * Stores a mail store's file age category values in two tables. updateAgeCatsData checks the
 * incoming category name against the stored setting "stFileAgeCategories" and splits the
 * comma-separated values. writeFileAgeCategory then deletes the matching row from the current
 * table through deleteOldRecords and inserts one row into both the history table and the current
 * table. Each database step takes its own connection from DataManager and releases it in a finally
 * block.
 */
package parse.sys.app.mail.exchange;

import com.tektools.datamodel.utils.CollectionDatabaseHandler;
import com.tektools.utils.DataConnection;
import com.tektools.utils.DataManager;

import data.sys.app.mail.exchange.AppMailModuleConstants;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.StringTokenizer;

import org.apache.log4j.Logger;

public class ExchangeAttachmentAgeCatsDatabaseHandler
                                    extends CollectionDatabaseHandler
                                    implements
                                   AppMailModuleConstants
{
    private static Logger m_Logger =
        Logger.getLogger(ExchangeAttachmentAgeCatsDatabaseHandler.class.getName());

    private ExchangeAttachmentAgeCatsDatabaseHandler()
    {
    }

    /**
     * Each call returns a new instance; the class keeps no per-instance state, so instances are
     * interchangeable.
     */
    public static ExchangeAttachmentAgeCatsDatabaseHandler getInstance()
    {
        return new ExchangeAttachmentAgeCatsDatabaseHandler();
    }

    public void updateAgeCatsData(Map fields) throws SQLException
    {
      try {

	      // Only data whose "cat" matches this setting, ignoring case, is written; any other
	      // category returns without touching the database. A missing "cat" throws a
	      // NullPointerException, which the catch below wraps.
	      String ageCats = getSSPValue("stFileAgeCategories");
	      String acAgeCats = (String)fields.get("cat");
	      String acAgeCatVals = (String)fields.get("value");
	      // 6 is only the starting capacity; more tokens make the list grow.
	      List ageCatVals = new ArrayList(6);

	  	if (acAgeCats.equalsIgnoreCase(ageCats)) {
	  		if (acAgeCatVals!=null){
		   	    // For a value of "10,20,30" the list becomes "10", "20", "30". A null value leaves
		   	    // the list empty, and a row is still written with only the five base columns.
		   	    StringTokenizer valStr = new StringTokenizer(acAgeCatVals , ",");
		   	    while (valStr.hasMoreTokens()) {
		   	        ageCatVals.add(valStr.nextToken());
		   	    }
	  		}
		      	writeFileAgeCategory(fields,ageCatVals);
	  	}
      }catch(Exception e) {
		    // Every exception, including class cast and null errors from the field map, is logged
		    // and rethrown as an SQLException.
		    m_Logger.info("ExchangeAttachmentAgeCatsDatabaseHandler updateAgeCatsData Exception-->"+e.getMessage());
		    throw new SQLException(e);
		 }

    }

    private void writeFileAgeCategory(Map fields, List ageCatVals) throws SQLException
    {
        StringBuffer accessValBuf = new StringBuffer();
        StringBuffer accessCatBuf = new StringBuffer();

        int deviceId = -1;
        long time = -1;
        String storageGroupName = "";
        String storeName = "";
        String storeType ="";


        // Builds two matching fragments in list order. For values "10" and "20", accessValBuf
        // becomes " , '10' , '20'" and accessCatBuf becomes " , accessCat1 , accessCat2", so the
        // table needs one accessCatN column per value.
        for (int i = 0; i < ageCatVals.size(); i++)
        {
            String val = (String)ageCatVals.get(i);
            accessValBuf.append(" , '");
            accessValBuf.append(val);
            accessValBuf.append("'");
            int k = i + 1;
            accessCatBuf.append(" , accessCat"+ k);
        }

        // The delete runs on its own connection before the inserts. If an insert then fails, the
        // old current row stays deleted.
        deleteOldRecords(fields);
        m_Logger.info("ExchangeAttachmentAgeCatsDatabaseHandler deleted old records");

        // deviceId must be an Integer and Time a Long, or the cast throws.
        deviceId = ((Integer)fields.get("deviceId")).intValue();
        time = ((Long)fields.get("Time")).longValue();
        storageGroupName = (String)fields.get("storageGroupName");
        storeName = (String)fields.get("storeName");
        storeType = (String)fields.get("type");

        m_Logger.info("ExchangeAttachmentAgeCatsDatabaseHandler" +
                " got fields from the map");

        String insert = null;
        String insert1 = null;

        final DataManager dataMgr = DataManager.getInstance();
        DataConnection con = null;

        try {
		con = dataMgr.getConnection();

    		// Both buffers are created above and are never null, so both statements are always
    		// built.
    		if( accessCatBuf != null && accessValBuf != null){
	   		// Every value is placed in the SQL text in quotes, including the numeric deviceId and
	   		// time. The string fields are concatenated exactly as given.
	   		insert = "insert into ent_mailserver_age_cat" +
	       	        " ( deviceId , Time , storageGroupName , storeName , type"
	       	      + accessCatBuf.toString()
					+ " ) values ('"
					+ deviceId + "', '"
					+ time + "', '"
					+ storageGroupName + "', '"
					+ storeName + "','"
					+ storeType + "'"
					+ accessValBuf.toString()
					+ ")";
	   		// Same columns and values as the history insert. The current table keeps one row per
	   		// device, storage group, store and type, because the previous row was deleted first.
	   		insert1 = "insert into ent_mailserver_age_cat_current" +
	       	        " ( deviceId , Time , storageGroupName , storeName , type"
	        	                  + accessCatBuf.toString()

					+ " ) values ('"
					+ deviceId + "', '"
					+ time + "', '"
					+ storageGroupName + "', '"
					+ storeName + "','"
					+ storeType + "'"
					+ accessValBuf.toString()
					+ ")";
	   		}
    		String msg = "InsertStatement for ent_mailserver_age_cat = " + insert;
           m_Logger.info("ExchangeAttachmentAgeCatsDatabaseHandler " + msg);
      	    msg = "ExchangeAttachmentAgeCatsDatabaseHandler " +
                    "insertStatement for ent_mailserver_age_cat_current"
                    + " = " + insert1;
            m_Logger.info("ExchangeAttachmentAgeCatsDatabaseHandler " + msg);
	      /* insert the records into both tables */
	      con.executeUpdate(insert);
	      // If this second insert throws, the history row from the line above has already been
	      // executed and is not undone here.
	      con.executeUpdate(insert1);
    	  }
        catch (SQLException sqle) {
    		m_Logger.info("ExchangeAttachmentAgeCatsDatabaseHandler " +
            		"writeFileAgeCategory SQLexception-->" + sqle.getMessage());
    		m_Logger.error("ExchangeAttachmentAgeCatsDatabaseHandler Error!", sqle);
    		// The exception is rethrown after logging, and the finally block still releases the
    		// connection.
    		throw sqle;
        }
        finally
        {
            dataMgr.releaseConnection(con);
        }

    }

    /**
     * Removes matching rows only from the current table; the history table keeps every row. All
     * four keys must be present in the map, and deviceId must be an Integer.
     */
    protected void deleteOldRecords(Map fields) throws SQLException
    {
        int deviceId = ((Integer)fields.get("deviceId")).intValue();
        String storageGroupName = (String)fields.get("storageGroupName");
        String storeName = (String)fields.get("storeName");
        String storeType = (String)fields.get("type");

        String delete = null;

        final DataManager dataMgr = DataManager.getInstance();
        DataConnection con = null;

        try {
       	con = dataMgr.getConnection();

	   	delete = "DELETE FROM " +
	           "ent_mailserver_age_cat_current" + " WHERE " +
	           "deviceId" + "=" + deviceId + " AND " +
	           "storageGroupName" + "=" + "'" + storageGroupName + "'" + " AND " +
	           "storeName" + "=" + "'" + storeName + "'" + " AND " +
	           "type=" + "'" + storeType + "'";
           String msg = "Delete Statement = " + delete;
           m_Logger.info("ExchangeAttachmentAgeCatsDatabaseHandler " + msg);
			int rows = con.executeUpdate(delete);
	    	m_Logger.info("ExchangeAttachmentAgeCatsDatabaseHandler " +
	                      "executed Delete Statement, deleted " + rows + " rows");
        } catch(SQLException sqle) {
            m_Logger.error("ExchangeAttachmentAgeCatsDatabaseHandler error !", sqle);
            throw sqle;
        } finally {
            dataMgr.releaseConnection(con);
        }
    }
}
