/* Stand-in for the product's host framework (com.tektools), which is not served anywhere. */
package com.tektools.datamodel.utils;

import com.tektools.utils.DataConnection;
import com.tektools.utils.DataManager;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;

public class DeviceUtils
{
    /** The operating systems and applications known for a device (the host's device_os table). */
    public static List getHostOSList(int deviceId)
    {
        DataManager dataMgr = DataManager.getInstance();
        DataConnection con = null;
        ArrayList list = new ArrayList();
        try {
            con = dataMgr.getConnection();
            ResultSet rs = con.executeQuery("SELECT os FROM device_os WHERE deviceId = " + deviceId);
            while (rs.next()) {
                list.add(rs.getString(1));
            }
        } catch (SQLException e) {
            Logger.getLogger(DeviceUtils.class).error("device OS list", e);
        } finally {
            dataMgr.releaseConnection(con);
        }
        return list;
    }
}
