/*
 * SAX handler that turns an attachment-detail XML document into database rows through
 * ExchangeDetailAttachmentsDatabaseHandler. startDocument creates one field map and one text
 * buffer, which are shared for the whole parse. Start tags set attribute-based fields: the root
 * element sets time and store type and deletes old records, and AttachmentRules sets storage
 * group, store and rule id. End tags copy each child element's text into the map. Each closing
 * "file" writes one row, and closing the root updates the collection status.
 */
package parse.sys.app.mail.exchange;

import com.tektools.utils.Collectible;
import com.tektools.utils.DataManager;

import data.sys.app.mail.exchange.AppMailModuleConstants;

import java.sql.SQLException;
import java.util.HashMap;
import java.util.Map;

import org.apache.log4j.Logger;
import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * This is a subclass of DefaultHandler
 * and implements AppMailModuleConstants
 * The methods implemented are from DefaultHandler that we wish to override.
 */
public class ExchangeDetailAttachmentsContentHandler extends DefaultHandler implements
      AppMailModuleConstants
{
    /**
     * Used only as the prefix for log messages.
     */
    private static String CN = "ExchangeDetailAttachmentsContentHandler";
    private Logger m_Logger = Logger.getLogger(ExchangeDetailAttachmentsContentHandler.class.getName());

    private Collectible m_Collectible;
    private ExchangeDetailAttachmentsDatabaseHandler m_DbHandler;

    private long m_Time;
    private long m_Deliverydate;
    private long m_SizeBytes;
    private String m_StorageGroupName;
    private String m_StoreName;
    private String m_StoreType;
    private String m_Owner;
    private String m_FileName;
    private String m_FileType;
    private int m_RuleId;

    /**
     * Entries are overwritten but never removed during a document. A file element that lacks, for
     * example, owner reuses the previous file's owner.
     */
    private Map m_InsertFields;
    /**
     * Stays null until startDocument, so startElement and characters need that call to have
     * happened first.
     */
    private StringBuffer m_Accumulator = null;

    /**
    * Constructor
    * @param collectible
    */
    public ExchangeDetailAttachmentsContentHandler(Collectible collectible)
    {
        m_Collectible = collectible;
        m_DbHandler = ExchangeDetailAttachmentsDatabaseHandler.getInstance();
    }

    /**
    * Receive notification from the begining of the document.
    */
    public void startDocument() throws SAXException
    {
        m_InsertFields = new HashMap();
        m_Accumulator = new StringBuffer();
    }


    /**
    * Receive notification from the begining of the document element
    * @param namespaceURI, localName, qName, attributes
    */
    public void startElement(String namespaceURI, String localName, String qName,
                            Attributes atts) throws SAXException
    {
        // Cleared at every start tag, so at an end tag the buffer holds the text since the last
        // start tag. For example, <size>42</size> gives "42".
        m_Accumulator.setLength(0);
        m_InsertFields.put("deviceId", new Integer(m_Collectible.getDeviceId()));

        if (localName.equalsIgnoreCase("EmailServerAttachments"))
        {
            // A missing or non-numeric time throws a NumberFormatException, which is not wrapped
            // here.
            m_Time = Long.parseLong(atts.getValue("time"));
            m_InsertFields.put("Time", new Long(m_Time));

            m_StoreType = DataManager.getInstance().normalizeSQLString(
                                atts.getValue("store_type"));
            m_InsertFields.put("type", m_StoreType);
            m_Logger.info(CN + "m_StoreType-->" + m_StoreType);

            try {
                // When this is the first element, the map holds only deviceId, Time and type at
                // this point. storageGroupName and storeName are added later under
                // AttachmentRules.
                m_DbHandler.deleteOldRecords(m_InsertFields);
            } catch (SQLException sqle) {
                throw new SAXException(sqle);
            }
        }
        if (localName.equalsIgnoreCase("AttachmentRules"))
        {
            m_StorageGroupName = DataManager.getInstance().normalizeSQLString(
                                    atts.getValue("storage_group_name"));
            m_InsertFields.put("storageGroupName", m_StorageGroupName);
            m_Logger.info(CN + "m_StorageGroupName-->" + m_StorageGroupName);

            m_StoreName = DataManager.getInstance().normalizeSQLString(
                                    atts.getValue("store_name"));
            m_InsertFields.put("storeName",m_StoreName);
            m_Logger.info(CN + "m_StoreName-->" + m_StoreName);

            // rule_id must be a decimal int.
            m_RuleId =  Integer.parseInt(atts.getValue("rule_id"));
            m_InsertFields.put("ruleId", new Integer(m_RuleId));
            m_Logger.info(CN + "m_RuleId-->" + m_RuleId);
        }
    }

    /**
     * SAX may split one element's text into several calls, so the chunks are appended, not
     * assigned.
     */
    public void characters(char[] buffer, int start, int length) {

       m_Accumulator.append(buffer, start, length);

        }

    /**
    * Receive notification from the end of the document element
    * @param url,localName,qname
    */
    public void endElement(String url,String localName,String qname)
        throws SAXException
    {

        try {
            if (localName.equalsIgnoreCase("EmailServerAttachments"))
            {
                // Runs at the root's end tag, after every file row has been written.
                m_DbHandler.updateCollectionStatus(m_Collectible.getDeviceId(),
                    "ent_mailserver_attach_details");

            }
            if (localName.equalsIgnoreCase("name"))
            {
                m_FileName= DataManager.getInstance().normalizeSQLString(
                                m_Accumulator.toString().trim());
                m_InsertFields.put("fileName",m_FileName);
                m_Logger.info(CN + "m_FileName-->" + m_FileName);
            }
            if (localName.equalsIgnoreCase("type"))
            {
                m_FileType= DataManager.getInstance().normalizeSQLString(
                                m_Accumulator.toString().trim());
                m_InsertFields.put("fileType",m_FileType);
                m_Logger.info(CN + "m_FileType-->" + m_FileType);
            }
            if (localName.equalsIgnoreCase("owner"))
            {
                m_Owner= DataManager.getInstance().normalizeSQLString(
                                m_Accumulator.toString().trim());
                m_InsertFields.put("displayName",m_Owner);
                m_Logger.info(CN + "m_Owner-->" + m_Owner);
            }
            if (localName.equalsIgnoreCase("size"))
            {
                // A non-numeric size or deliverydate reaches the generic catch below, which aborts
                // the parse.
                m_SizeBytes=Long.parseLong(m_Accumulator.toString().trim());
                m_InsertFields.put("sizeBytes",new Long(m_SizeBytes));
                m_Logger.info(CN + "m_SizeBytes-->" + m_SizeBytes);
            }
            if (localName.equalsIgnoreCase("deliverydate"))
            {
                m_Deliverydate=Long.parseLong(m_Accumulator.toString().trim());
                m_InsertFields.put("deliverydate",new Long(m_Deliverydate));
                m_Logger.info(CN + "m_Deliverydate-->" + m_Deliverydate);
            }
            if (localName.equalsIgnoreCase("file"))
            {
               // Writes one row from the map's current contents.
               m_DbHandler.updateDetailAttachmentsData(m_InsertFields);
            }

        }
        catch (SQLException sqle) {
            // Database errors are only logged, so parsing continues and that row is lost. All
            // other exceptions stop the parse.
            m_Logger.error(CN, sqle);
        }
        catch(Exception e)
        {
            throw new SAXException(e);
        }
    }
}
