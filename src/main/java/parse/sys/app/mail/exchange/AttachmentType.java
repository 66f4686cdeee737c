/*
 * Holds one attachment file type's statistics: a name, a file count, a type-group id and a size,
 * plus two flags that callers set to mark whether the entry goes to the current or the history
 * table. It has no logic beyond plain accessors.
 */
package parse.sys.app.mail.exchange;

import org.apache.log4j.Logger;

public class AttachmentType {

   private Logger m_Logger = Logger.getLogger(AttachmentType.class.getName());

   /**
    * Count and size start at zero and keep that value when the name-only constructor is used; the
    * group id then defaults to 0 as well.
    */
   private int fileCount = 0;
   private int fileTypeGroupId;
   private long fileSize = 0;
   private String fileType;

   /**
    * Both flags start false and change only through their setters.
    */
   private boolean insertIntoCurrentTable = false;
   private boolean insertIntoHistoryTable = false;

   public AttachmentType(String fileTypeName, int count, int groupId,
         long size) {
      fileType = fileTypeName;
      fileCount = count;
      fileTypeGroupId = groupId;
      fileSize = size;
   }

   /**
    * Alternate constructor for when it is known there will be no
    * info outside of the file type.
    */
   public AttachmentType(String fileTypeName) {
      fileType = fileTypeName;
   }

   public int getFileCount() {
      return fileCount;
   }

   public void setFileCount(int count) {
      fileCount = count;
   }

   public long getFileSize() {
      return fileSize;
   }

   public void setFileSize(long size) {
      fileSize = size;
   }

   public String getFileType() {
      return fileType;
   }

   public void setFileType(String type) {
      fileType = type;
   }

   public int getFileTypeGroupId() {
      return fileTypeGroupId;
   }

   public void setFileTypeGroupId(int groupId) {
      fileTypeGroupId = groupId;
   }

   /**
    * @return boolean
    */
   public boolean getInsertIntoCurrentTable() {
      return insertIntoCurrentTable;
   }

   public void setInsertIntoCurrentTable(boolean insert) {
      insertIntoCurrentTable = insert;
   }

   /**
    * @return boolean
    */
   public boolean getInsertIntoHistoryTable() {
      return insertIntoHistoryTable;
   }

   public void setInsertIntoHistoryTable(boolean insert) {
      insertIntoHistoryTable = insert;
   }

}
