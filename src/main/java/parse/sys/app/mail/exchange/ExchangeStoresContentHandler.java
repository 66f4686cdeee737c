/*
 * SAX handler that turns an XML report of mail server stores into rows for ent_mailserver_stores
 * and ent_mailserver_storagegroups. Attribute values from start tags build up in five maps (log,
 * EDB, SLV, whitespace and storage group), and the matching end tags send them through
 * ExchangeStoresDatabaseHandler. Each store end writes three store rows, and each storageGroup end
 * writes the log row plus the storage-group row. Values carry over between elements, so order
 * matters: EmailServerStore supplies time and timeInDays, a storageGroup supplies the group name
 * for the stores after it, and storage_group_sizes reaches the storage-group row only if it opens
 * before that storageGroup ends. The EmailServerStore end updates collection status and empties
 * every map.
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

public class ExchangeStoresContentHandler extends DefaultHandler implements AppMailModuleConstants
{
	@SuppressWarnings("uncheck")
	private Logger m_Logger = Logger.getLogger( ExchangeStoresContentHandler.class.getName() );
	
	private Collectible m_Collectible;
	private ExchangeStoresDatabaseHandler m_DbHandler ;

	/**
	 * Most recently parsed attribute values. Each is overwritten by the next matching element and
	 * is never reset, so a later element can reuse an earlier one's value.
	 */
	private long m_Time;
	private long m_TimeInDays;
	private long m_LogsSize;
	private long m_EDBSize;
	private long m_SLVSize;
	private long m_WSSize;
	private String m_StorageGroupName;
	private String m_StoreName;
	private String m_StoreType;
	private String m_EDBPath;
	private String m_SLVPath;
	private String m_LogsPath;
	private long m_NumPrivateStores;
	private long m_NumPublicFolders;
	private long m_TotalPrivWSSize ;
	private long m_TotalPubWSSize ;
	private long m_TotalPrivSize ;
	private long m_TotalPubSize ;
	private long m_TotalWSSize ;

	/**
	 * Row builders whose keys become the column names of an INSERT. They are created in
	 * startDocument, so that must run before any startElement.
	 */
	private Map m_LogInsertFields;
	private Map m_EDBInsertFields;
	private Map m_SLVInsertFields;
	private Map m_WSInsertFields;
	private Map m_SGInsertFields;

	
	public ExchangeStoresContentHandler( Collectible collectible )
	{
		m_Collectible = collectible;
		m_DbHandler = ExchangeStoresDatabaseHandler.getInstance();
		
	}
	
	@Override
	public void startDocument() throws SAXException
	{
		// New maps per document, so values from an earlier parse with the same handler are not
		// carried into these maps.
		m_LogInsertFields = new HashMap();
		m_EDBInsertFields = new HashMap();
		m_SLVInsertFields = new HashMap();
		m_WSInsertFields = new HashMap();
		m_SGInsertFields = new HashMap();
	}
	
	@Override
	public void startElement( String namespaceURI, String localName, String qName, Attributes atts ) throws SAXException
	{
		// deviceId is put into every map on each start tag, so it is back in place right after the
		// clear at the EmailServerStore end.
		m_LogInsertFields.put("deviceId", new Integer (m_Collectible.getDeviceId()));
		m_EDBInsertFields.put("deviceId", new Integer (m_Collectible.getDeviceId()));
		m_SLVInsertFields.put("deviceId", new Integer (m_Collectible.getDeviceId()));
		m_WSInsertFields.put("deviceId", new Integer (m_Collectible.getDeviceId()));
		m_SGInsertFields.put("deviceId", new Integer (m_Collectible.getDeviceId()));
		
		if ( localName.equalsIgnoreCase("EmailServerStore"))
			{
				// A missing attribute gives null, and Long.parseLong(null) throws
				// NumberFormatException, which leaves this method uncaught and ends the parse.
				m_Time = Long.parseLong(atts.getValue("time"));
				
				m_LogInsertFields.put("Time",new Long(m_Time));
				m_EDBInsertFields.put("Time",new Long(m_Time));
				m_SLVInsertFields.put("Time",new Long(m_Time));
				m_WSInsertFields.put("Time",new Long(m_Time));
				m_SGInsertFields.put("time",new Long(m_Time));
				
				m_TimeInDays = Long.parseLong(atts.getValue("timeInDays"));
				m_LogInsertFields.put("timeInDays",new Long(m_TimeInDays));
				m_EDBInsertFields.put("timeInDays",new Long(m_TimeInDays));
				m_SLVInsertFields.put("timeInDays",new Long(m_TimeInDays));
				m_WSInsertFields.put("timeInDays",new Long(m_TimeInDays));
				m_SGInsertFields.put("timeInDays",new Long(m_TimeInDays));
				
			}
		
		
		if ( localName.equalsIgnoreCase("storageGroup"))
			{
				m_StorageGroupName = atts.getValue("storage_group_name");
				if( m_StorageGroupName != null )
				{
					m_StorageGroupName = DataManager.getInstance().normalizeSQLString( m_StorageGroupName );
				}
					
				try {
					// Runs when each storageGroup opens, before its rows are inserted, so a second
					// collection on the same day replaces the group's store rows instead of adding
					// to them. It uses m_TimeInDays from the EmailServerStore element seen before
					// it.
					m_DbHandler.deleteOldStorageGroupData(m_Collectible.getDeviceId(),m_TimeInDays,m_StorageGroupName);
				} catch (SQLException sqle) {
					// Wrapped because startElement may only throw SAXException.
					throw new SAXException( sqle );
				}
				m_LogInsertFields.put("storageGroupName", m_StorageGroupName);
				// The log row belongs to the whole group, so it takes the store name "N/A" and the
				// fixed type and value "log".
				m_LogInsertFields.put("storeName", "N/A");
				m_LogInsertFields.put("type", "log");
				m_LogInsertFields.put("value", "log");
				m_LogsPath = atts.getValue("log_path");
				m_LogInsertFields.put("path", m_LogsPath);
				m_LogsSize = Long.parseLong(atts.getValue("log_size"));
				m_LogInsertFields.put("size",new Long(m_LogsSize));
				m_SGInsertFields.put("storageGroupName", m_StorageGroupName);
				m_SGInsertFields.put("sizeLog",new Long(m_LogsSize));
			}
		
	   	else if ( localName.equalsIgnoreCase("store"))
			{
				// The group name comes from the most recent storageGroup element.
				m_EDBInsertFields.put("storageGroupName",m_StorageGroupName);
				m_SLVInsertFields.put("storageGroupName",m_StorageGroupName);
				m_WSInsertFields.put("storageGroupName",m_StorageGroupName);
				
				m_StoreName = atts.getValue("store_name");
				if( m_StoreName != null )
				{
					m_StoreName = DataManager.getInstance().normalizeSQLString( m_StoreName );
				}
						
				m_EDBInsertFields.put("storeName",m_StoreName);
				m_SLVInsertFields.put("storeName",m_StoreName);
				m_WSInsertFields.put("storeName",m_StoreName);
				
				m_StoreType = atts.getValue("store_type");
				if( m_StoreType != null )
				{
					m_StoreType = DataManager.getInstance().normalizeSQLString( m_StoreType );
				}
								
				m_EDBInsertFields.put("type",m_StoreType);
				m_SLVInsertFields.put("type",m_StoreType);
				m_WSInsertFields.put("type",m_StoreType);
				
				// Each store yields three rows that share name, type and group and differ by
				// value: "edb", "slv" and "whtSpc". The whitespace row has the fixed path "N/A".
				m_EDBInsertFields.put("value","edb"); 
				m_EDBPath = atts.getValue("edb_path");
				if( m_EDBPath != null )
				{
					m_EDBPath = DataManager.getInstance().normalizeSQLString( m_EDBPath );
				}
				
				m_EDBInsertFields.put("path",m_EDBPath);
				m_EDBSize = Long.parseLong(atts.getValue("edb_size"));
				m_EDBInsertFields.put("size", new Long(m_EDBSize));
				
				m_SLVInsertFields.put("value","slv");
				m_SLVPath = atts.getValue("slv_path");
				if( m_SLVPath != null )
				{
					m_SLVPath = DataManager.getInstance().normalizeSQLString( m_SLVPath );
				}
				
				m_SLVInsertFields.put("path",m_SLVPath);
				m_SLVSize = Long.parseLong(atts.getValue("slv_size"));
				m_SLVInsertFields.put("size", new Long(m_SLVSize));
				
				m_WSInsertFields.put("value","whtSpc");
				m_WSInsertFields.put("path","N/A");
				m_WSSize = Long.parseLong(atts.getValue("whitespace_size"));
				m_WSInsertFields.put("size", new Long(m_WSSize));
			}
	
		else if ( localName.equalsIgnoreCase("storage_group_sizes"))
			{
				m_NumPrivateStores = Long.parseLong(atts.getValue("num_private_stores"));
				m_NumPublicFolders = Long.parseLong(atts.getValue("num_public_folders"));
				m_SGInsertFields.put("numPrivate",new Long(m_NumPrivateStores));
				m_SGInsertFields.put("numPublic",new Long(m_NumPublicFolders));
				m_TotalPrivSize = Long.parseLong(atts.getValue("private_total_size"));
				m_TotalPubSize = Long.parseLong(atts.getValue("public_total_size"));
				m_SGInsertFields.put("sizePrivate",new Long(m_TotalPrivSize));
				m_SGInsertFields.put("sizePublic",new Long(m_TotalPubSize));
				m_TotalPrivWSSize = Long.parseLong(atts.getValue("private_total_whitespace"));
				m_TotalPubWSSize = Long.parseLong(atts.getValue("public_total_whitespace"));
				// For example, private 300 and public 200 give a sizeWhiteSpace of 500.
				m_TotalWSSize = m_TotalPrivWSSize+m_TotalPubWSSize;
				m_SGInsertFields.put("sizeWhiteSpace",new Long(m_TotalWSSize));
		     	}	
		
	}
	
	/**
	 * All data arrives in attributes, so text content is ignored.
	 */
	@Override
	public void characters( char ch[], int start, int length ) throws SAXException
	{
		// Nothing here
	}
	
	@Override
	public void endElement( String url, String localName, String qname ) throws SAXException
	{
		
	try
	{
		if ( localName.equalsIgnoreCase("EmailServerStore"))
		{
			// Both tables are marked for this device, and then the maps are emptied so the next
			// EmailServerStore starts with no earlier values.
			m_DbHandler.updateCollectionStatus( m_Collectible.getDeviceId(), "ent_mailserver_stores" );
			m_DbHandler.updateCollectionStatus( m_Collectible.getDeviceId(), "ent_mailserver_storagegroups" );
			m_LogInsertFields.clear();
			m_EDBInsertFields.clear();
			m_SLVInsertFields.clear();
			m_WSInsertFields.clear();
			m_SGInsertFields.clear();
		}
		
		else if (localName.equalsIgnoreCase("store"))
			{
				// The same three maps serve every store; the next store overwrites their keys, so
				// each insert sees the current store's values.
				m_DbHandler.updateStoresData( m_EDBInsertFields );	
				m_DbHandler.updateStoresData( m_SLVInsertFields );
				m_DbHandler.updateStoresData( m_WSInsertFields );
			}
		
		else if (localName.equalsIgnoreCase("storageGroup"))
			{
				m_DbHandler.updateStoresData( m_LogInsertFields );
				m_DbHandler.updateStorageGroupsData(m_SGInsertFields);
			}		
	}
	catch( SQLException sqle )
	{
		// A failed insert is only logged, so parsing goes on to the next element. Any other
		// exception becomes a SAXException and stops the parse.
		m_Logger.error("ExchangeStoresContentHandler ",sqle);
	}
	catch (Exception e)
	{
		throw new SAXException( e );
	}
		
		
	}
	
	@Override
	public void endDocument() throws SAXException
	{
	    try {
		// The status is updated again at document end; a failure here is logged and not rethrown.
		m_DbHandler.updateCollectionStatus( m_Collectible.getDeviceId(), "ent_mailserver_stores" );
	    }
	    catch (SQLException sqle){
		   m_Logger.error("ExchangeStoresContentHandler ",sqle);
	    }
	}
		
	
}
