/* Stand-in for the product's host framework (com.tektools), which is not served anywhere. */
package com.tektools.kernel.persist.bean;

import com.tektools.kernel.Module;
import com.tektools.utils.Collectible;
import com.tektools.utils.DataConnection;
import com.tektools.utils.DataManager;

import java.beans.XMLEncoder;
import java.io.BufferedOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.Serializable;
import java.sql.SQLException;
import java.util.Map;

import org.apache.log4j.Logger;

/**
 * A bean that the agent writes as an archive and the server inserts into the database.
 * The archive is the bean's properties in java.beans XML (its loggers are no properties).
 */
public abstract class BeanDbInsertable implements Serializable
{
    public abstract boolean insertToDB(Collectible collectible);

    public abstract String getArchiveName();

    /** Writes this bean as a bean archive in the archive folder. */
    public void persist()
    {
        try (XMLEncoder encoder = new XMLEncoder(new BufferedOutputStream(new FileOutputStream(
                Module.getPersistorProvider().newArchiveFile(getArchiveName(), "bean"))))) {
            encoder.setExceptionListener(e -> Logger.getLogger(BeanDbInsertable.class).error("bean archive", e));
            encoder.writeObject(this);
        } catch (IOException e) {
            Logger.getLogger(BeanDbInsertable.class).error("cannot write bean archive " + getArchiveName(), e);
        }
    }

    /** Inserts one row; an empty field map inserts nothing. */
    protected void updateDbInsert(String table, Map fields)
    {
        if (fields.isEmpty()) {
            return;
        }
        DataManager dataMgr = DataManager.getInstance();
        DataConnection con = null;
        String sql = null;
        try {
            con = dataMgr.getConnection();
            sql = dataMgr.buildSQLInsertStatement(table, fields);
            con.executeUpdate(sql);
        } catch (SQLException e) {
            Logger.getLogger(getClass()).error("insert failed: " + sql, e);
        } finally {
            dataMgr.releaseConnection(con);
        }
    }
}
