/* Stand-in for the product's host framework (com.tektools), which is not served anywhere. */
package com.tektools.datamodel.utils;

import com.tektools.utils.DataConnection;
import com.tektools.utils.DataManager;

import java.sql.ResultSet;
import java.sql.SQLException;

/** The host's collection status per device and table, and its server settings. */
public class CollectionDatabaseHandler
{
    public void updateCollectionStatus(int deviceId, String table) throws SQLException
    {
        DataManager dataMgr = DataManager.getInstance();
        DataConnection con = dataMgr.getConnection();
        try {
            con.executeUpdate("MERGE INTO collection_status (deviceId, tableName, lastUpdate) KEY (deviceId, tableName)"
                    + " VALUES (" + deviceId + ", '" + table + "', " + System.currentTimeMillis() + ")");
        } finally {
            dataMgr.releaseConnection(con);
        }
    }

    /** A server setting, or null when it is not set. */
    public String getSSPValue(String name) throws SQLException
    {
        DataManager dataMgr = DataManager.getInstance();
        DataConnection con = dataMgr.getConnection();
        try {
            ResultSet rs = con.executeQuery("SELECT settingValue FROM server_settings WHERE name = '"
                    + dataMgr.normalizeSQLString(name) + "'");
            return rs.next() ? rs.getString(1) : null;
        } finally {
            dataMgr.releaseConnection(con);
        }
    }
}
