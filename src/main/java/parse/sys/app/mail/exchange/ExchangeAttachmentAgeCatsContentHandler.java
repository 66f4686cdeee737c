/*
 * Turns a SAX stream of attachment age-category data into database writes for one device. Element
 * starts copy attributes into a single field map shared across elements, so each AgeCategories
 * write carries the time, storage group and store last seen above it. At the end of each
 * AgeCategories the map goes to the database handler singleton; at the end of the root
 * EmailServerAgeCats two status tables are updated for the device and the map is emptied.
 * startDocument must run before any element, since it creates the map.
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
 * This is a subclass of DefaultHandler and implements AppMailModuleConstants
 * The methods implemented are from DefaultHandler that we wish to override.
 */
public class ExchangeAttachmentAgeCatsContentHandler extends DefaultHandler implements
      AppMailModuleConstants
{
    //Globals
    private static String CN = "ExchangeAttachmentAgeCatsContentHandler";
    private Logger m_Logger = Logger.getLogger(ExchangeAttachmentAgeCatsContentHandler.class.getName());

    //State
    private Collectible m_Collectible;
    private ExchangeAttachmentAgeCatsDatabaseHandler m_DbHandler;
    private long m_Time;
    private long size;
    private String m_StorageGroupName;
    private String m_StoreName;
    private String m_StoreType;
    private String m_AgeCats;
    private String m_Values;
    private String modValues;
    /**
     * Keys are overwritten, never removed, until the root element ends; e.g. after a time,
     * storageGroup G, store S with type T and AgeCategories with cats c and values v, the map sent
     * holds deviceId, Time, storageGroupName G, storeName S, type T, cat c and value v, and a
     * second AgeCategories under S replaces only cat and value.
     */
    private Map m_InsertFields;

    /**
    * Constructor
    * @param collectible
    */
    public ExchangeAttachmentAgeCatsContentHandler(Collectible collectible)
    {
        m_Collectible = collectible;
        m_DbHandler = ExchangeAttachmentAgeCatsDatabaseHandler.getInstance();
    }

    /**
    * Receive notification from the begining of the document.
    */
    public void startDocument() throws SAXException
    {
        m_InsertFields = new HashMap();
    }

    /**
    * Receive notification from the begining of the document element
    * @param namespaceURI, localName, qName, attributes
    */
    public void startElement(String namespaceURI, String localName, String qName,
                            Attributes atts) throws SAXException
    {
        // Re-added on every element so the key survives the clear at the end of the root element.
        m_InsertFields.put("deviceId", new Integer(m_Collectible.getDeviceId()));

        if (localName.equalsIgnoreCase("EmailServerAgeCats"))
        {
            // A missing or non-numeric time attribute makes parseLong throw NumberFormatException,
            // which is not caught here.
            m_Time = Long.parseLong(atts.getValue("time"));
            m_InsertFields.put("Time", new Long(m_Time));
        }
        if (localName.equalsIgnoreCase("storageGroup"))
        {
            m_StorageGroupName = DataManager.getInstance().normalizeSQLString(
                                    atts.getValue("name"));
            m_InsertFields.put("storageGroupName", m_StorageGroupName);
            m_Logger.info(CN + "m_StorageGroupName-->" + m_StorageGroupName);
        }
        if (localName.equalsIgnoreCase("store"))
        {
            m_StoreName = DataManager.getInstance().normalizeSQLString(
                                    atts.getValue("name"));
            m_InsertFields.put("storeName",m_StoreName);
            m_Logger.info(CN + "m_StoreName-->" + m_StoreName);

            m_StoreType = DataManager.getInstance().normalizeSQLString(
                                    atts.getValue("store_type"));
            m_InsertFields.put("type",m_StoreType);
            m_Logger.info(CN + "m_StoreType-->" + m_StoreType);

        }
        if (localName.equalsIgnoreCase("AgeCategories"))
        {
            m_AgeCats = atts.getValue("cats");
            m_Logger.info(CN + "m_AgeCats-->" + m_AgeCats);
            m_InsertFields.put("cat", m_AgeCats);

            m_Values = DataManager.getInstance().normalizeSQLString(
                                    atts.getValue("values"));
            m_Logger.info(CN + "m_Values-->" + m_Values);
            m_InsertFields.put("value", m_Values);
        }
    }

    /**
    * Receive notification from the end of the document element
    * @param url,localName,qname
    */
    public void endElement(String url,String localName,String qname)
        throws SAXException
    {

        try {
            // The status for the current and the plain age-category table names is updated only
            // when the root closes, after the AgeCategories writes inside it.
            if (localName.equalsIgnoreCase("EmailServerAgeCats"))
            {
                m_DbHandler.updateCollectionStatus(m_Collectible.getDeviceId(),
                    "ent_mailserver_age_cat_current");
                m_DbHandler.updateCollectionStatus(m_Collectible.getDeviceId(),
                    "ent_mailserver_age_cat");
                m_InsertFields.clear();
            }
            else if (localName.equalsIgnoreCase("AgeCategories"))
            {
                m_DbHandler.updateAgeCatsData(m_InsertFields);
            }


        }
        catch (SQLException sqle) {
            // A database error is logged and parsing goes on with the next element.
            m_Logger.error(CN + " ", sqle);
        }
        catch(Exception e)
        {
            // Any other failure is wrapped so it reaches the SAX parser as a SAXException.
            throw new SAXException(e);
        }
    }

}
