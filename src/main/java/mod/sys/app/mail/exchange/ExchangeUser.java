/*
 * Holds one mailbox user's identity, mailbox statistics and store placement, and gathers the
 * user's attachments in a list. Alongside the list it keeps a running total of their sizes and a
 * count. Only addAttachment updates the list, size and count together.
 */
package mod.sys.app.mail.exchange;

import java.util.ArrayList;
import java.util.List;

public class ExchangeUser {

	//0.Constants
	public static final long MB_TO_BYTES = 1048576L;
	
	//1.Variable declerations
	private String m_DisplayName;
	private String m_UserDomain;
	private String m_UserCommonName;
	private long m_LastLogonTime;
	private long m_MailBoxSize;
	private long m_StorageLimit;
	private long m_MessageCount;
	private String m_StoreName;
	private String m_StorageGroupName;
	private List	m_AttachmentsList;
	/**
	 * Sum of getSize over the added attachments, read when each is added, so a later setSize on an
	 * attachment is not reflected here.
	 */
	private long	m_AttachmentsSize;
	private long	m_AttachmentCount;
	
	/**
	 * The domain stays null here; both constructors create the list so addAttachment always has
	 * one to append to.
	 */
	public ExchangeUser(String cn) {
		m_UserCommonName = cn;
		
		//Alloc memory
		m_AttachmentsList = new ArrayList();
	}
	
	public ExchangeUser(String cn, String domain) {
		m_UserCommonName = cn;
		m_UserDomain = domain;
		
		//Alloc memory
		m_AttachmentsList = new ArrayList();
	}
	
	public String getDisplayName() { return m_DisplayName;}
	public void setDisplayName(String name) { m_DisplayName = name;}
	
	public String getUserCommonName() { return m_UserCommonName;}
	public void setUserCommonName(String userCN) { m_UserCommonName =userCN;}
	
	public String getUserDomain() { return m_UserDomain;}
	public void setUserDomain(String userDomain) { m_UserDomain = userDomain;}
	
	public long getLastLogonTime() { return m_LastLogonTime;}
	public void setLastLogonTime(long lastLogonTime) { m_LastLogonTime = lastLogonTime;}
	
	public long getMailBoxSize() { return m_MailBoxSize;}
	public void setMailBoxSize(long size) { m_MailBoxSize = size;}
	
	public long getStorageLimit() { return m_StorageLimit;}
	public void setStorageLimit(long storageLimit) { m_StorageLimit = storageLimit;}
	
	public long getMessageCount() { return m_MessageCount;}
	public void setMessageCount(long messageCount) { m_MessageCount = messageCount;}
	
	/**
	 * Returns the list itself, so changes the caller makes to it skip the size and count totals.
	 */
	public List getAttachmentList() { return m_AttachmentsList;}
	public void addAttachment(ExchangeAttachment fileDesc) {
		m_AttachmentsList.add(fileDesc);
		// Calls getSize on the argument, so a null attachment throws after it has already been
		// appended to the list.
		m_AttachmentsSize += fileDesc.getSize();
		m_AttachmentCount++;
	}
	
	public void setStoreName(String store) { m_StoreName = store;}
	public void setStorageGroupName(String storageGroup) { 
		m_StorageGroupName = storageGroup;
	}
	
	/**
	 * Empties the list but leaves the running size and count unchanged.
	 */
	public void clear() {m_AttachmentsList.clear();}
	
	
}
