/* Stand-in for the product's host framework (com.tektools), which is not served anywhere. */
package com.tektools.datamodel.utils;

import com.tektools.utils.DataConnection;
import com.tektools.utils.DataManager;

import java.sql.SQLException;

import org.apache.log4j.Logger;

/** Records that a device's data of a kind has been inserted, for the host's correlation. */
public class CorrelationDatabaseHandler
{
    public void addCorrelateEntry(int deviceId, int type)
    {
        DataManager dataMgr = DataManager.getInstance();
        DataConnection con = null;
        try {
            con = dataMgr.getConnection();
            con.executeUpdate("INSERT INTO correlate (deviceId, type, time) VALUES (" + deviceId + ", " + type + ", "
                    + System.currentTimeMillis() + ")");
        } catch (SQLException e) {
            Logger.getLogger(CorrelationDatabaseHandler.class).error("correlate entry", e);
        } finally {
            dataMgr.releaseConnection(con);
        }
    }
}
