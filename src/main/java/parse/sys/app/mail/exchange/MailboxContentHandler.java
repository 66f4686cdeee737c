/*
 * Parses a mail server storage report with SAX and stores one statistics row per mailbox, plus
 * attachment rows for each file type. startDocument creates the shared m_InsertFields map and
 * loads the unassigned group id, the ungroupedFTDetails setting and the file-type-to-group map, so
 * it must run before any element is handled. startElement collects values into that map and into
 * per-user attachment state, from the root, storageGroup, store, User, Field, attachments and
 * FileType elements. endElement writes the map when a User closes and writes the attachment rows
 * when an attachments element closes. endDocument records the collection status for the device.
 */
package parse.sys.app.mail.exchange;

import com.tektools.utils.Collectible;
import com.tektools.utils.DataManager;

import data.sys.app.mail.exchange.AppMailModuleConstants;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;
import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class MailboxContentHandler extends DefaultHandler implements AppMailModuleConstants
{
	private Logger m_Logger = Logger.getLogger(MailboxContentHandler.class.getName());
	
	/**
	 * Supplies the device id that goes into every row and into the deletes.
	 */
	private Collectible m_Collectible;
    
	private MailboxDatabaseHandler m_DbHandler;
	
    /**
     * Read once from the root element; it scopes the delete of history attachment rows and is
     * copied into each MailboxAttachmentInfo.
     */
    private long m_TimeInDays;
    
    /**
     * Last parsed values, kept across elements and across users; the group, store, type, time and
     * owner values are read back later by buildMailboxAttachmentInfo.
     */
    private int messageCount;
    private int attachmentCount;
    private int count;
    private long time;
    private long lastLogonTime;
    private long mailboxSizeBytes;
    private long storageLimitBytes;
    private long sizeBytes;
    private long fileSizeBytes;

    private String displayName;
    private String fileTypeName;
    private String storeType;
    private String storeName;
    private String domain;
    private String commonName;
    /**
     * Starts empty rather than null, so deletes and attachment rows made before any named
     * storageGroup element carry an empty group name.
     */
    private String storageGroupName = "";
    /**
     * Maps column names to values for ent_mailserver_storage_stats rows; it is created in
     * startDocument, shared by the whole parse and trimmed at each User start.
     */
    private Map m_InsertFields;
    
    private int unassignedGroupId;
    /**
     * Parsed from the ungroupedFTDetails setting in startDocument and passed to processFileTypes.
     */
    private int ungroupedFTDetailsFlag = 0;
    /**
     * Maps file type names to Integer group ids, loaded in startDocument; a name missing from it
     * counts as a new type.
     */
    private Map m_FileTypeToGroupId;

    /**
     * Per-user attachment state, recreated at each User start: types by name, names not yet in the
     * group map, and the info object that is filled when attachments closes.
     */
    private Map m_MailboxAttachmentTypes;
    private List m_NewAttachmentTypes;
    private MailboxAttachmentInfo m_AttachmentInfo;

	public MailboxContentHandler(Collectible collectible) 
	{
		m_Collectible = collectible;
		m_DbHandler = MailboxDatabaseHandler.getInstance();
	}

	/**
	 * Any failure here, including a missing or non-numeric ungroupedFTDetails value, is wrapped in
	 * SAXException and stops the parse before any element is read.
	 */
	public void startDocument() throws SAXException 
	{
		try 
		{
			m_InsertFields = new HashMap();
			unassignedGroupId = m_DbHandler.getUnassignedGroupId();
			ungroupedFTDetailsFlag = Integer.parseInt(m_DbHandler.getSSPValue("ungroupedFTDetails"));	
			m_FileTypeToGroupId = AttachmentTypeGroupInfo.getInstance().getFileTypeToGroupId();
		} 
		catch (Exception e) 
		{
			throw new SAXException(e);
		}
	}
	    
    /**
     * Dispatches on localName, ignoring case; the SAX parser fills localName only when namespace
     * processing is on.
     */
    public void startElement(String namespaceURI, String localName, String qName, Attributes atts) throws SAXException
    {
    	// Put on every element, so deviceId is always in the map and survives the per-user trim.
    	m_InsertFields.put("deviceId", new Integer(m_Collectible.getDeviceId()));	
    	
        if (localName.equalsIgnoreCase("EmailServerStorage"))
        {
    		// The root needs time and timeInDays attributes; a missing one makes parseLong throw
    		// NumberFormatException, which is not wrapped and ends the parse.
    		time = Long.parseLong(atts.getValue("time"));
    		m_InsertFields.put("Time", new Long(time));
    		m_Logger.info("MailboxContentHandler device id-->"+m_Collectible.getDeviceId());
    		m_Logger.info("MailboxContentHandler time-->"+time);
    		
    		m_TimeInDays = Long.parseLong(atts.getValue("timeInDays"));
        }
        else if (localName.equalsIgnoreCase("storageGroup"))
        {
        	if (atts.getValue("name") != null)
        	{
        		// Names and field values pass through normalizeSQLString before they go into the
        		// map or into SQL.
        		storageGroupName = DataManager.getInstance().normalizeSQLString(atts.getValue("name"));
        		m_Logger.info("MailboxContentHandler storageGroupName-->" + storageGroupName);
        		m_InsertFields.put("storageGroupName", storageGroupName);
        	}
        } 
        else if (localName.equalsIgnoreCase("store"))
        {
        	if (atts.getValue("name") != null)
        	{
        		storeName = DataManager.getInstance().normalizeSQLString(atts.getValue("name"));
        		m_Logger.info("MailboxContentHandler storeName-->" + storeName);
        		m_InsertFields.put("storeName", storeName);
        	}
        	if (atts.getValue("store_type") != null)
        	{
        		storeType = DataManager.getInstance().normalizeSQLString(atts.getValue("store_type"));
        		m_Logger.info("MailboxContentHandler storeType-->" + storeType);
        		// The store_type attribute is stored under the column name type.
        		m_InsertFields.put("type", storeType);
        	}
        } 
        else if (localName.equalsIgnoreCase("User"))
        {
        	// a user's fields are its own: keep only those of the document, storage group and store
        	m_InsertFields.keySet().retainAll(Arrays.asList(new String[] {"deviceId", "Time", "storageGroupName", "storeName", "type"}));
        	// Fresh containers for each user keep the previous mailbox's file types out of this
        	// mailbox's rows.
        	m_AttachmentInfo = new MailboxAttachmentInfo();
        	m_MailboxAttachmentTypes = new HashMap();
        	m_NewAttachmentTypes = new ArrayList();
        } 
        else if (localName.equalsIgnoreCase("Field"))
        {
        	// A Field without a name attribute leaves fieldName null, and the comparison below
        	// then throws NullPointerException.
        	String fieldName = atts.getValue("name");
        	
        	if (fieldName.equalsIgnoreCase("displayName"))
        	{
            	if (atts.getValue("value") != null)
            	{
            		displayName = DataManager.getInstance().normalizeSQLString(atts.getValue("value"));
            		m_InsertFields.put("displayName", displayName);
            		m_Logger.info("MailboxContentHandler displayName-->"+displayName);
            		
            		try
            		{
            			// This mailbox's attachment rows are cleared as soon as the owner is
            			// known. The displayName Field must therefore come before the attachments
            			// element, whose close inserts the new rows. A delete failure is only
            			// logged.
            			m_DbHandler.deleteFileTypes(m_Collectible.getDeviceId(), storageGroupName, storeName, displayName, m_TimeInDays);
            		}
                	catch (SQLException sqle)
                	{
                		m_Logger.error("MailboxContentHandler sql exception deleting file types for mailbox-->" + sqle); 
                	}                	
            	}
        	}
        	else if (fieldName.equalsIgnoreCase("domain"))
        	{
            	if (atts.getValue("value") != null)
            	{
            		domain = DataManager.getInstance().normalizeSQLString(atts.getValue("value"));
            		m_Logger.info("MailboxContentHandler domain-->"+domain);
            		m_InsertFields.put("domain", domain);
            	}
        	}
        	else if (fieldName.equalsIgnoreCase("commonName"))
        	{
            	if (atts.getValue("value") != null)
            	{
            		commonName = DataManager.getInstance().normalizeSQLString(atts.getValue("value"));
            		m_Logger.info("MailboxContentHandler commonName-->"+commonName);
            		m_InsertFields.put("commonName", commonName);
            	}
        	}
        	else if (fieldName.equalsIgnoreCase("mailboxSizeBytes"))
        	{
            	if (atts.getValue("value") != null)
            	{
            		mailboxSizeBytes = Long.parseLong(atts.getValue("value"));
            		m_Logger.info("MailboxContentHandler mailboxSizeBytes-->"+mailboxSizeBytes);
            		m_InsertFields.put("mailboxSizeBytes", new Long(mailboxSizeBytes));
            	}
        	}
        	else if (fieldName.equalsIgnoreCase("messageCount"))
        	{
            	if (atts.getValue("value") != null)
            	{
            		messageCount = Integer.parseInt(atts.getValue("value"));
            		m_Logger.info("MailboxContentHandler messageCount-->"+messageCount);
            		m_InsertFields.put("messageCount", new Integer(messageCount));
            	}
        	}
        	else if (fieldName.equalsIgnoreCase("lastLogonTime"))
        	{
            	if (atts.getValue("value") != null)
            	{
            		lastLogonTime = Long.parseLong(atts.getValue("value"));
            		m_Logger.info("MailboxContentHandler lastLogonTime-->"+lastLogonTime);
            		m_InsertFields.put("lastLogonTime", new Long(lastLogonTime));
            	}
        	}
        	else if (fieldName.equalsIgnoreCase("storageLimitBytes"))
        	{
            	if (atts.getValue("value") != null)
            	{
            		storageLimitBytes = Long.parseLong(atts.getValue("value"));
            		m_Logger.info("MailboxContentHandler storageLimitBytes-->" + storageLimitBytes);
            		m_InsertFields.put("storageLimitBytes", new Long(storageLimitBytes));
            	}
        	}
        }
        else if (localName.equalsIgnoreCase("attachments"))
        {
        	if (atts.getValue("sizeBytes") != null)
        	{
        		sizeBytes = Long.parseLong(atts.getValue("sizeBytes"));
        		m_Logger.info("MailboxContentHandler sizeBytes-->" + sizeBytes);
        		m_InsertFields.put("sizeBytes", new Long(sizeBytes));
        	}
        	if (atts.getValue("count") != null)
        	{
        		attachmentCount = Integer.parseInt(atts.getValue("count"));
        		m_Logger.info("MailboxContentHandler attachmentCount-->" + attachmentCount);
        		// The count goes to the column named noOfAttachmnts.
        		m_InsertFields.put("noOfAttachmnts", new Integer(attachmentCount));
        	}
        }
        else if (localName.equalsIgnoreCase("FileType"))
        {
        	// Each attribute is optional, and an absent one keeps the value from the previous
        	// FileType. For example, after name pdf, count 3, sizeBytes 900, an element with only
        	// name doc and count 2 is recorded as doc, 2 files, 900 bytes.
        	if (atts.getValue("name") != null)
        	{
        		fileTypeName = DataManager.getInstance().normalizeSQLString(atts.getValue("name"));
        		m_Logger.info("MailboxContentHandler fileTypeName-->" + fileTypeName);
        	}
        	if (atts.getValue("count") != null)
        	{
        		count = Integer.parseInt(atts.getValue("count"));
        		m_Logger.info("MailboxContentHandler count-->" + count);
        	}
            if (atts.getValue("sizeBytes") != null)
            {
            	fileSizeBytes = Long.parseLong(atts.getValue("sizeBytes"));
                m_Logger.info("MailboxContentHandler fileSizeBytes-->" + fileSizeBytes);   
            }

            // Unknown names are queued for insertion and given the unassigned group. A name
            // repeated within one user replaces its map entry, but if it is unknown it is queued
            // twice.
            if (!m_FileTypeToGroupId.containsKey(fileTypeName))
            {
            	m_NewAttachmentTypes.add(fileTypeName);
                m_MailboxAttachmentTypes.put(fileTypeName, new AttachmentType(fileTypeName, count, unassignedGroupId, fileSizeBytes));
            }
            else
            {
            	m_MailboxAttachmentTypes.put(fileTypeName, new AttachmentType(fileTypeName, count, ((Integer)m_FileTypeToGroupId.get(fileTypeName)).intValue(), fileSizeBytes));
            }    	
        }
    }
    
	/**
	 * Database work for a user happens at its closing tags, and any failure there is wrapped in
	 * SAXException and ends the parse.
	 */
	public void endElement(String namespaceURI, String localName, String qname) throws SAXException 
	{
        try
        {
            if (localName.equalsIgnoreCase("User"))
            {
                m_Logger.info("MailboxContentHandler updating mailbox data for insert fields-->" + m_InsertFields.size());
                // Writes the fields collected so far for this user: the document, group and store
                // values plus the user's Field and attachments values.
                m_DbHandler.updateMailboxData(m_InsertFields);
            } 
            else if ( (localName.equalsIgnoreCase("attachments")) && (m_MailboxAttachmentTypes.size() > 0))
            {
                m_Logger.info("MailboxContentHandler deviceId -> " + m_Collectible.getDeviceId());
                buildMailboxAttachmentInfo(m_Collectible.getDeviceId());
                // processFileTypes runs before the insert, and the insert reads each
                // AttachmentType's current-table and history-table flags.
                m_AttachmentInfo.processFileTypes(unassignedGroupId, ungroupedFTDetailsFlag);
                AttachmentTypeGroupInfo.getInstance().updateMap(m_NewAttachmentTypes, unassignedGroupId);
                
                m_DbHandler.insertMailboxAttachmentTypeInfo(m_AttachmentInfo);
                // New type names are inserted after the attachment rows, with the unassigned group
                // id.
                m_DbHandler.insertAttachmentTypes(m_NewAttachmentTypes, unassignedGroupId);
            }
        }
        catch (Exception e)
    	{
        	throw new SAXException(e);
        }
	}
    	   
    /**
     * A SQLException from the status update is only logged, and the map is then not cleared.
     */
    public void endDocument() throws SAXException 
    {
        try 
        {
            m_DbHandler.updateCollectionStatus(m_Collectible.getDeviceId(), "ent_mailserver_storage_stats");
            m_InsertFields.clear();
        } 
        catch (SQLException sqle) 
        {
            m_Logger.error("MailboxContentHandler ", sqle);
        }
    }
    
    /**
     * Copies the handler's current group, store, type, time and owner values into the per-user
     * info. These are whatever the latest elements set, so they match the enclosing store and user
     * only when those elements came first.
     */
    private void buildMailboxAttachmentInfo(int deviceId)
    {
    	m_AttachmentInfo.setDeviceid(deviceId);
    	m_AttachmentInfo.setStorageGroupName(storageGroupName);
    	m_AttachmentInfo.setStoreName(storeName);
    	m_AttachmentInfo.setStoreType(storeType);
    	m_AttachmentInfo.setAttachmentTypes(m_MailboxAttachmentTypes);
    	m_AttachmentInfo.setTime(time);
    	m_AttachmentInfo.setTimeInDays(m_TimeInDays);
    	m_AttachmentInfo.setMailboxOwner(displayName);
    }
}
