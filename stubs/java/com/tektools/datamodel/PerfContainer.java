/* Stand-in for the product's host framework (com.tektools), which is not served anywhere. */
package com.tektools.datamodel;

import com.tektools.utils.DataConnection;
import com.tektools.utils.DataManager;

import java.sql.SQLException;
import java.util.Map;

import org.apache.log4j.Logger;

/** A container of performance objects; summary rows are replaced by their keys. */
public abstract class PerfContainer extends Container
{
    protected void updateDbReplace(String table, Map fields)
    {
        DataManager dataMgr = DataManager.getInstance();
        DataConnection con = null;
        try {
            con = dataMgr.getConnection();
            con.executeUpdate("MERGE" + dataMgr.buildSQLInsertStatement(table, fields).substring("INSERT".length()));
        } catch (SQLException e) {
            handleException(e, table, fields.toString(), true);
        } finally {
            dataMgr.releaseConnection(con);
        }
    }

    protected void handleException(Exception e, String totalingKey, String totalingKeyVal, boolean redirectException)
    {
        Logger.getLogger(getClass()).error("replace into " + totalingKey + " failed for " + totalingKeyVal, e);
        if (redirectException) {
            throw new IllegalStateException(e);
        }
    }
}
