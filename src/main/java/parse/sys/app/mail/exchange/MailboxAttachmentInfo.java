/*
 * Holds one mailbox's attachment statistics: device, times, owner, storage group, store and a map
 * from file type name to AttachmentType. processFileTypes folds file types of an unassigned group
 * into a single "other" entry and sets which tables each entry goes to. processFileTypes reads
 * m_AttachmentTypes, so setAttachmentTypes must be called first or the keySet call throws
 * NullPointerException.
 */
package parse.sys.app.mail.exchange;

import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import org.apache.log4j.Logger;

public class MailboxAttachmentInfo
{
	@SuppressWarnings("uncheck")
	private Logger m_Logger = Logger.getLogger( MailboxAttachmentInfo.class.getName() );
	
	/**
	 * Types in the unassigned group are summed into "other"; all other types are flagged for both
	 * tables. For example, unassigned types with 3 files/100 bytes and 2 files/50 bytes give
	 * "other" 5 files/150 bytes. With flag 1, each unassigned type goes to the current table and
	 * "other" only to history. With flag 0, "other" goes to both tables and the unassigned types
	 * get no flag here.
	 */
	public void processFileTypes (int unassignedGroupId, int ungroupedFTDetailsFlag)
	{
		
		AttachmentType otherAttachmentTypeObj = new AttachmentType("other");
		otherAttachmentTypeObj.setFileCount (0);
		otherAttachmentTypeObj.setFileSize (0L);
		
		Set keys = m_AttachmentTypes.keySet();
		Iterator iter = keys.iterator();
		while (iter.hasNext())
		{
			String fileTypeName = (String) iter.next();
			AttachmentType attachTypeObject = (AttachmentType) m_AttachmentTypes.get(fileTypeName);
			
			
			if ( attachTypeObject.getFileTypeGroupId() == unassignedGroupId )
			{
				// add its count and size to the "other" Attachment Type
				
				int newFileCount = otherAttachmentTypeObj.getFileCount ()+attachTypeObject.getFileCount();
				long newFileSize = otherAttachmentTypeObj.getFileSize ()+attachTypeObject.getFileSize();
				otherAttachmentTypeObj.setFileCount(newFileCount);
				otherAttachmentTypeObj.setFileSize (newFileSize);
				
				if ( ungroupedFTDetailsFlag == 1 )
					attachTypeObject.setInsertIntoCurrentTable (true);
			}
			else 
			{
				attachTypeObject.setInsertIntoCurrentTable (true);
				attachTypeObject.setInsertIntoHistoryTable (true);
			}
		}
	
		otherAttachmentTypeObj.setInsertIntoHistoryTable (true);
		if ( ungroupedFTDetailsFlag == 0)
		{
			otherAttachmentTypeObj.setInsertIntoCurrentTable (true);
		}
		// The put comes after the loop because adding a key to a HashMap while iterating its
		// keySet makes the iterator throw ConcurrentModificationException. An existing "other"
		// entry is replaced, after being visited in the loop like any other type.
		m_AttachmentTypes.put("other", otherAttachmentTypeObj);
			
	}
	
	private int deviceid;
    private long time;
    private long timeInDays;
    private String m_MailboxOwner;
    private String m_StorageGroupName;
    private String m_StoreName;
    private String m_StoreType;
    private Map m_AttachmentTypes;
    
 
	
	public int getDeviceid() {
		return deviceid;
	}
	public void setDeviceid(int deviceid) {
		this.deviceid = deviceid;
	}
	
	
	public Map getAttachmentTypes() {
		return m_AttachmentTypes;
	}
	public void setAttachmentTypes(Map attachmentTypes) {
		m_AttachmentTypes = attachmentTypes;
	}
	public long getTime() {
		return time;
	}
	public void setTime(long time) {
		this.time = time;
	}
	
	public long getTimeInDays() {
		return timeInDays;
	}
	public void setTimeInDays(long timeInDays) {
		this.timeInDays = timeInDays;
	}
	public String getMailboxOwner() {
		return m_MailboxOwner;
	}
	public void setMailboxOwner(String owner) {
		m_MailboxOwner = owner;
	}
	
	public String getStorageGroupName() {
		return m_StorageGroupName;
	}
	public void setStorageGroupName(String storageGroupName) {
		m_StorageGroupName = storageGroupName;
	}
	public String getStoreName() {
		return m_StoreName;
	}
	public void setStoreName(String storeName) {
		m_StoreName = storeName;
	}
	
	public String getStoreType() {
		return m_StoreType;
	}
	public void setStoreType(String storeType) {
		m_StoreType = storeType;
	}
    
}
