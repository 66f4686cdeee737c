package mod.sys.app.mail.exchange.data;

import com.tektools.kernel.persist.xml.XmlPersistor;
import com.tektools.utils.TimeConversions;

import data.sys.app.mail.exchange.AppMailModuleConstants;
import data.sys.app.mail.exchange.WinAttachmentDO;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import org.apache.log4j.Logger;

/**
 * Sums attachment bytes into buckets by message delivery age. The buckets are bounded by day
 * counts before construction time.
 */
public class ExchangeAgeCategories implements AppMailModuleConstants
{
	private Logger m_Logger = Logger.getLogger(ExchangeAgeCategories.class.getName());
	private int m_AgeCategories[];
	private long m_CutoffDates[];
	private long m_Totals[];
	private int m_NumCategories;
	

	
	/**
	 * @param ageCategories the age categories to set
	 */
	public ExchangeAgeCategories(int[] ageCategories) 
	{
		// With null categories, m_AgeCategories stays null. addToCategory and writeXML then return
		// early.
		if (ageCategories == null) 
		{
			m_Logger.info("ExchangeAgeCategories(1) Exchange Age Categories not defined.");
			return;
		}
		
		m_AgeCategories = ageCategories;
		
		// Number of values = categories + 1 for anything after the last category
		int len = ageCategories.length;
		// Example: {30, 90} gives three buckets: newer than 30 days, 30 to 90 days, and older than
		// 90 days.
		m_NumCategories = len + 1;

		m_Totals = new long[m_NumCategories];
		m_CutoffDates = new long[m_NumCategories];
		
		// Get the date for every category
		for (int i = 0; i < len; i++)
		{
			// Cutoffs are fixed when the object is built, not when attachments are added.
			m_CutoffDates[i] = TimeConversions.calculateDate(
				Calendar.DATE,  -m_AgeCategories[i]);
		}
		
		// Catch anything else
		m_CutoffDates[len] = 0;
	}
	
	
	public void addAttachment(WinAttachmentDO attch)
	{
		long size = attch.getSize();
		long delivDate = attch.getMsg_del_date();
		addToCategory(delivDate, size);
	}
	
	
	
	/**
	 * Add an attachment to my list of age categories it fits into based
	 * on message delivery date
	 * @param delDate
	 * @param size
	 */
	private void addToCategory(long delDate, long size) 
	{
		
		if (m_AgeCategories == null) 
		{
			m_Logger.info("ExchangeAgeCategories(2) Exchange Age Categories not defined.");
			return;
		}
		
		// The first bucket whose cutoff the date exceeds takes the size, and the break keeps each
		// attachment in exactly one bucket. Categories must ascend so that cutoffs descend;
		// otherwise an attachment can land in an earlier, wider bucket. A date of 0 or less
		// exceeds no cutoff and is not counted.
		for (int i = 0; i < m_NumCategories; i++)
		{
			if (delDate > m_CutoffDates[i])
			{
				m_Totals[i] = m_Totals[i] + size;
				break;
			}
		}
		if (m_NumCategories == 0) 
		{
			m_Logger.info("ExchangeAgeCategories No Exchange Age Categories found");
		}
	}
	
	
	
	/**
	 * Write the Age Categories & data in XML format
	 * @param xmlPersistor
	 * @param storageGroupName
	 * @param storeName
	 * @param storeType
	 * @param startTime
	 */
	public void writeXML(XmlPersistor xmlPersistor, String storageGroupName, 
		String storeName, String storeType, long startTime) 
		{
		
		// If there are no Age categories to write out, just log it and return
		if ((m_AgeCategories == null) || 
			(m_AgeCategories.length == 0)	) 
		{
			m_Logger.info("ExchangeAgeCategories(3) Exchange Age Categories not defined.");
			return;
		}

		Map atts = new HashMap();
		
		atts.put("time", Long.toString(startTime));
		atts.put("offset", Long.toString(TimeConversions.getZoneDstOffsetInMs()));
		// The elements open in the order EmailServerAgeCats, storageGroup, store. The end elements
		// at the bottom must close them in reverse order.
		xmlPersistor.writeStartElement("EmailServerAgeCats", atts);
		atts.clear();
		
		atts.put("name", storageGroupName ); 
		xmlPersistor.writeStartElement("storageGroup", atts);
		atts.clear();
		atts.put("name", storeName);
		atts.put("store_type", storeType);
		xmlPersistor.writeStartElement("store", atts);
		atts.clear();

		StringBuffer attachAgeCategories = new StringBuffer();
		for (int index = 0; index < m_AgeCategories.length; index++)
		{
			attachAgeCategories.append(Integer.toString(m_AgeCategories[index]));
			if (index+1 < m_AgeCategories.length)
			{
				attachAgeCategories.append(",");
			}
		}
		
		atts.put("cats",attachAgeCategories.toString());
	
		StringBuffer msgDelDateByteTotals = new StringBuffer();
		// The values list always has one more entry than the cats list, e.g. cats "30,90" and
		// values "a,b,c", where the last entry is the catch-all total.
		for (int index = 0; index < m_NumCategories; index++)
		{
			msgDelDateByteTotals.append(Long.toString(m_Totals[index]));
			if (index+1 < m_NumCategories)
			{
				msgDelDateByteTotals.append(",");
			}
		}
		atts.put("values",msgDelDateByteTotals.toString());
		
		xmlPersistor.writeEmptyElement("AgeCategories", atts);
		atts.clear(); 
		
		xmlPersistor.writeEndElement("store");
		xmlPersistor.writeEndElement("storageGroup");
		xmlPersistor.writeEndElement("EmailServerAgeCats");

	}
}
