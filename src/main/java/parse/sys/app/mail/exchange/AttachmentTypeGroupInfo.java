package parse.sys.app.mail.exchange;

import com.tektools.utils.DataConnection;
import com.tektools.utils.DataManager;

import data.sys.app.mail.exchange.AppMailModuleConstants;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;

/**
 * This class takes priveledged access to the database for
 * the sole purpose of gaining access to the filetype mapping
 * information.  This is gotten and held in memory so that it
 * can be gotten only once per application instance.
 * This is setup as a singleton class.
 */
public class AttachmentTypeGroupInfo implements AppMailModuleConstants {

   private Logger m_Logger = Logger.getLogger(AttachmentTypeGroupInfo.class.getName());

   // <String, Integer>
   protected Map fileTypeToGroupId = new HashMap();

   private static AttachmentTypeGroupInfo singleton = null;

   /**
    * The constructor is private.  Call getInstance() to gain access.
    */
   private AttachmentTypeGroupInfo() throws SQLException {
      // The map is loaded once here, so a failing query makes getInstance throw before any
      // instance exists.
      getFileTypeGroupInfo();
   }

   /**
    * This is the access point for the singleton instance.
    */
   public synchronized static AttachmentTypeGroupInfo getInstance()
                                                   throws SQLException
   {
      // Creation happens under the class lock. If the constructor throws, singleton stays null and
      // the next call runs the query again.
      if (singleton == null) {
         singleton = new AttachmentTypeGroupInfo();
      }
      return singleton;
   }

   /**
    * This call is for actively refreshing the map info.
    * This will cause a hit to the database.
    * @throws SQLException
    */
   public synchronized void reloadFileTypeGroupInfo() throws SQLException {
      // Clearing first drops file types that are gone from the tables, and also drops any entries
      // added through updateMap. If the query then fails, the map stays empty or partly filled
      // until a later load succeeds.
      fileTypeToGroupId.clear();
      getFileTypeGroupInfo();
   }

   /**
    * This gets and stores the mapping information for FileType to GroupId.
    * The return can be utilized but is not necessary
    * for normal use by clients as they should be using getFileTypeToGroupId().
    * This will cause a hit to the database.
    * @return Map<String, Integer> the map of FileType key to GroupId value
    * @throws SQLException
    */
   synchronized protected Map getFileTypeGroupInfo() throws SQLException  {
      DataManager dataMgr = DataManager.getInstance();
      DataConnection conn = null;
      int groupId = -1;

      try {
            conn = dataMgr.getConnection();
            String query = "select b.fileType , b.GroupId from file_types a, file_type_assignment b where a.fileType = b.fileType";
            String msg ="query = " + query;
           m_Logger.info("AttachmentTypeGroupInfo " + msg);
            final ResultSet rs = conn.executeQuery(query);
            while (rs.next()) {
                 String fileTypeName = rs.getString(1);
                 // A name longer than the limit is cut to it. Two long names with the same prefix
                 // become one key, and the row read last wins.
                 if (fileTypeName.length() > CONSTANTS_APP_MAIL_FILE_TYPE_NAME_LENGTH){
                    fileTypeName = fileTypeName.substring(0,CONSTANTS_APP_MAIL_FILE_TYPE_NAME_LENGTH);
                 }
                 groupId = rs.getInt(2);
                 fileTypeToGroupId.put(fileTypeName, new Integer(groupId) );
            }
        }
        finally{
            // conn is still null here if getConnection threw.
            dataMgr.releaseConnection(conn);
        }

      return fileTypeToGroupId;
   }

   /**
    * Adds just the new file types to the mapping (as Unassigned).
    * @param newFileTypes the new file types as a seperate list
    * @param unassignedGroupId will be applied to each of the new file types
    */
   synchronized protected void updateMap(List newFileTypes, int unassignedGroupId) {
      Iterator iter = newFileTypes.iterator();
      while (iter.hasNext()){
         String fileTypeName = (String)iter.next();
         // A name already in the map has its group replaced by unassignedGroupId.
         fileTypeToGroupId.put(fileTypeName, new Integer(unassignedGroupId) );
      }
   }

   /**
    * Returns the map of FileType key to GroupId value.
    * @return Map<String, Integer> the mapping held in memory
    */
   synchronized public Map getFileTypeToGroupId() {
      // This is the same map instance that reloads and updateMap change, not a copy.
      return fileTypeToGroupId;
   }

}
