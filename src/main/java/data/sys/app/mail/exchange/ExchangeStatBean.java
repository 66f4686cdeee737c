/*
 * Collects exchange attachment-analysis statistics for one device and writes them to the
 * ent_mailserver_attach_anal_stats table. Callers fill the list through createExchangeStat,
 * addExchangeStat or setExchangeStats, then insertToDB walks it in order. Each stat becomes an
 * insert, an update keyed by device and type, or a bulk termination, depending on its status. When
 * the remove-old-data flag is set, all of the device's rows are deleted first. persist empties the
 * list so the next collection starts fresh.
 */
package data.sys.app.mail.exchange;

import com.tektools.kernel.persist.bean.BeanDbInsertable;
import com.tektools.utils.Collectible;
import com.tektools.utils.DBUtils;
import com.tektools.utils.DataConnection;
import com.tektools.utils.DataManager;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;

/**
 * represents a collection of Exchange attachment analysis statistics
 * 
 */
public class ExchangeStatBean
extends BeanDbInsertable
implements
    AppMailModuleConstants
{
    /**
     * Fixed serialization id for this bean.
     */
    private static final long serialVersionUID = 983236083059673134L;
    private static final String CN = "ExchangeStatBean";

    /**
     * Raw list holding ExchangeStat objects in insertion order; insertToDB processes them in that
     * same order.
     */
    private List            m_ExchangeStats;

    /**
     * Defaults to false, so existing rows are kept unless a caller turns this on before
     * insertToDB.
     */
    private boolean        m_RemoveOldData;
    private Logger         m_Logger;

    /**
     * standard constructor for this class
     */
    public ExchangeStatBean()
    {
        m_ExchangeStats     = new ArrayList();
        m_Logger     = Logger.getLogger(ExchangeStatBean.class.getName());
    }

    public String getArchiveName()
    {
        // Constant taken from AppMailModuleConstants.
        return XML_APP_MAIL_EXCHANGE_STATS_WIN;
    }

    /**
     * inserts or updates the analysis status rows of the collectible's device
     */
    public final boolean insertToDB(Collectible collectible)
    {
        final String            logPrefix = CN + "insertToDB(): ";
        boolean                 retVal      = false;
        // Boxed so it can go straight into fieldsMap and the SQL helpers; updateProgress unboxes
        // it back to int.
        Integer                 deviceId    = new Integer(collectible.getDeviceId());
        ExchangeStat[]    exchangeStats = getExchangeStats();
        // One map is reused for every stat. All eight keys are put again on each pass, so keys
        // dropped by removeNullEntries in an earlier pass come back.
        HashMap                 fieldsMap   = new HashMap();

        if (exchangeStats != null) {
            try
            {
                m_Logger.info(logPrefix + "inserting exchangeStat data");

                // Deleting before the loop means a Queued stat later in the list inserts into an
                // empty set of rows for this device.
                if (isRemoveOldData())
                    deletePrevEntries(deviceId);

                // cycle through all exchangeStats and insert the data for the 
                // deviceId
                for (int i=0; i < exchangeStats.length; i++) {
                    ExchangeStat exchangeStat = exchangeStats[i];
                    // The status must be non-null, since equals is called on it directly.
                    if (! exchangeStat.getStatus().equals("Terminated")) {
                        m_Logger.info("   " + logPrefix + "updating status to-->" + exchangeStat.getStatus());
                        fieldsMap.put("DeviceId",               deviceId);
                        fieldsMap.put("Time",                   exchangeStat.getTime());
                        fieldsMap.put("Type",                   exchangeStat.getType());
                        fieldsMap.put("Status",                 exchangeStat.getStatus());
                        fieldsMap.put("StartTime",              exchangeStat.getStartTime());
                        fieldsMap.put("EndTime",                exchangeStat.getEndTime());
                        fieldsMap.put("MailboxesAnalyzed",      exchangeStat.getMailboxesAnalyzed());
                        fieldsMap.put("AttachmentsAnalyzed",    exchangeStat.getAttachmentsAnalyzed());

                        // Queued adds a new row; any other status updates the row matching this
                        // device and type. For example, the list [Queued/A, In progress/A,
                        // Terminated] inserts a row for A, updates that row, then marks every
                        // non-Completed row of the device Terminated.
                        if (exchangeStat.getStatus().equals("Queued")) {
                            // initial insert
                            updateDbInsert("ent_mailserver_attach_anal_stats", removeNullEntries(fieldsMap));
                        } else {
                            // update progress status
                            updateProgress(exchangeStat, deviceId, exchangeStat.getType(), removeNullEntries(fieldsMap));
                        }
                    } else {
                        // Only the log message lists In progress and Queued; the SQL in
                        // updateTerminated changes every status except Completed.
                        m_Logger.info("   " + logPrefix + "Exchange Analysis terminated" +
                                      ", updating all " + "In progress" +
                                      " and " + "Queued" + " for deviceId " +
                                      deviceId + " to " + "Terminated");
                        updateTerminated(deviceId);
                    }
                }

                // Reached only if every statement in the loop succeeded. An SQLException from any
                // helper skips this line, so false is returned.
                retVal  = true;
            }
            catch (SQLException sqle)
            {
                m_Logger.error(CN + " caught SqlException (" + sqle.getMessage() + ")", sqle);
            }
        } else {
            m_Logger.info(CN + " no exchangeStat data available");
        }

        return(retVal);
    }

    private void updateTerminated(Integer deviceId) throws SQLException
    {
        final String logPrefix = CN + ".updateTerminated(): ";
        // Touches all of the device's rows whose Status is not Completed, whatever their type.
        String sql = 
            "update " +
                "ent_mailserver_attach_anal_stats" +
            " set " +
                "Status" +
            "='" + "Terminated" + "'" +
            " WHERE " + "Status" + " != '" + 
                        "Completed" + "'" +
            " AND " + "DeviceId" + " = " + deviceId.toString();

        DataManager dataManager = DataManager.getInstance();
        DataConnection con = null;
        try {
            m_Logger.info("      " + logPrefix + "setting exchange analysis status to terminated using sql-->" + sql);
            con = dataManager.getConnection();
            con.executeUpdate(sql);
        }
        catch(SQLException sqle) {
            m_Logger.error(logPrefix + "SQLException caught calling sql statement-->" + sql, sqle);
            // Rethrown after logging so insertToDB's catch decides the return value.
            throw sqle;
        }
        finally {
            // Runs on success and on failure, so the connection is always handed back to the pool.
            dataManager.releaseConnection(con);
            con = null;
        }
    }

    /**
     * Changes the given map in place and returns that same map. It does not build a copy. Keys
     * whose value is null are left out of the generated SQL.
     */
    private Map removeNullEntries(Map fieldsMap)
    {
        Map retMap = fieldsMap;

        if (fieldsMap != null) {
            Iterator it = fieldsMap.keySet().iterator();
            while (it.hasNext())
            {
                String key = (String)it.next();

                if (fieldsMap.get(key) == null)
                    it.remove();
            }
        }

        return retMap;
    }


    private void updateProgress(ExchangeStat exchangeStat, int deviceId, String type, Map fieldsMap) throws SQLException
    {
        DataManager     dataMgr     = DataManager.getInstance();
        // The connection is taken before the try block, so if getConnection fails there is nothing
        // to release.
        DataConnection  con         = dataMgr.getConnection();
        StringBuffer    sqlString   = new StringBuffer();

        try
        {

            // The SET clause is built from every remaining map entry, including DeviceId and Type
            // themselves.
            String updateString = DBUtils.getUpdateSet(fieldsMap);
            sqlString.append("UPDATE ")
                .append("ent_mailserver_attach_anal_stats")
                .append(" SET ")
                .append(updateString)
                .append(" WHERE ")
                .append("DeviceId")
                .append(" = ")
                .append(deviceId)
                .append(" AND ")
                .append("Type")
                .append(" = ")
                .append("'")
                // single quotes are doubled to keep the literal intact
                .append(type == null ? null : type.replace("'", "''"))
                .append("'");

            String msg = "Insert stmt = " + sqlString.toString();
            m_Logger.debug(CN + " update statement-->" + msg);
            // If no row matches this device and type, the update changes nothing and no row is
            // inserted.
            con.executeUpdate(sqlString.toString());

        }
        finally
        {
            dataMgr.releaseConnection(con);
            con = null;
        }

    }
    
    /**
     * retrieve an ExchangeStat based on its index
     * @param index the index of the ExchangeStat
     */
    public final ExchangeStat getExchangeStat(int index)
    {
        // Throws IndexOutOfBoundsException when index is outside 0..size-1.
        return((ExchangeStat)m_ExchangeStats.get(index));
    }

    /**
     * retrieve an array of ExchangeStats
     */
    public final ExchangeStat[] getExchangeStats()
    {
        ExchangeStat[]    ret;
        int                                 size;
        
        size    = m_ExchangeStats.size();
        // Passing a correctly sized array makes toArray fill a new array. Replacing elements of
        // the result does not change the list, but the ExchangeStat objects are shared.
        ret                                 = (ExchangeStat[]) m_ExchangeStats.toArray(new ExchangeStat[size]);

        return(ret);
    }

    /**
     * sets the ExchangeStats based on an array of ExchangeStats
     * @param in array of ExchangeStats
     */
    public final void setExchangeStats(ExchangeStat[] in)
    {
        // A null array is ignored and the current contents stay. Otherwise the list is replaced,
        // and null elements are copied in as well.
        if (in != null)
        {
            m_ExchangeStats.clear();
            for (int i = 0; i < in.length; i++)
                m_ExchangeStats.add(in[i]);
        }
    }

    /**
     * sets an ExchangeStat at a particular index
     * @param index the index at which the ExchangeStat is set
     * @param exchangeStat the ExchangeStat to set
     */
    public final void setExchangeStat(int index, ExchangeStat exchangeStat)
    {
        // Replaces an existing entry only; it cannot grow the list.
        m_ExchangeStats.set(index, exchangeStat);
    }

    /**
     * adds a new ExchangeStat
     * @param exchangeStat the ExchangeStat to add (ignored if null)
     */
    public final void addExchangeStat(ExchangeStat exchangeStat)
    {
        if (exchangeStat != null)
            m_ExchangeStats.add(exchangeStat);
    }

    /**
     * Builds a stat from the given values, logs them, and appends it through addExchangeStat, so
     * it will be written on the next insertToDB call.
     */
    public final ExchangeStat createExchangeStat(Long exchangeStatTime,
                                     String  type,
                                     Long    startTime,
                                     Long    endTime,
                                     String  status,
                                     Long    mailboxesAnalyzed,
                                     Long    attachmentsAnalyzed)
    {
        ExchangeStat retVal = null;
        retVal = new ExchangeStat();

        retVal.setStatus               (status);
        retVal.setTime                 (exchangeStatTime);
        retVal.setType                 (type);
        retVal.setStartTime            (startTime);
        retVal.setEndTime              (endTime);
        retVal.setMailboxesAnalyzed    (mailboxesAnalyzed);
        retVal.setAttachmentsAnalyzed  (attachmentsAnalyzed);

        // These field dumps are logged at warn level, so they appear even when info logging is
        // off.
        m_Logger.warn(CN + " adding new ExchangeStat");
        m_Logger.warn(CN + "       type-->" + type);
        m_Logger.warn(CN + "       status-->" + status);
        m_Logger.warn(CN + "       startTime-->" + startTime);
        m_Logger.warn(CN + "       endTime-->" + endTime);
        m_Logger.warn(CN + "       mailboxesAnalyzed-->" + mailboxesAnalyzed);
        m_Logger.warn(CN + "       attachmentsAnalyzed-->" + attachmentsAnalyzed);

        addExchangeStat(retVal);

        return retVal;
    }


    /**
     * removes old data of the given deviceId from the attachment anal stats table
     */
    private final void deletePrevEntries(Integer deviceId) throws SQLException
    {
        DataManager     dataMgr     = DataManager.getInstance();
        DataConnection  con         = null;
        
        try
        {
            con = dataMgr.getConnection();
            
            // deviceId is concatenated into the SQL text; it is an Integer, so only digits go into
            // the statement.
            String queryString = "DELETE FROM " +
                "ent_mailserver_attach_anal_stats" +
                " WHERE " +
                "DeviceId" +
                " = " +
                deviceId;

            m_Logger.info(CN + " deleteStatement-->" + queryString);
            con.executeUpdate(queryString);
        }
        catch(SQLException sqle)
        {
            m_Logger.error(CN + " caught sqlException (" + sqle.getMessage() + ")", sqle);
            throw sqle;
        }
        finally
        {
            dataMgr.releaseConnection(con);
            con = null;
        }
    }

    @Override
    public final void persist()
    {
        // The superclass persists first, and only then is the list cleared. Clearing earlier would
        // leave nothing to write.
        super.persist();
        m_ExchangeStats.clear();
    }

    /**
     * Read by insertToDB to decide whether the device's earlier rows are deleted.
     */
    public final boolean isRemoveOldData()
    {
        return(m_RemoveOldData);
    }

    public final void setRemoveOldData(boolean removeOldData)
    {
        m_RemoveOldData = removeOldData;
    }
}
