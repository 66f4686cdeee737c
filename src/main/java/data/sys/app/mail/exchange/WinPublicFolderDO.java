/*
 * Holds one public folder's figures and totals the attachments handed to addAttachment by count,
 * size and file type. When age categories have been set, it also sorts each attachment into them.
 * writeXML writes through WinMailboxDO.writeStorageXML with fixed names and a public store type.
 * The age categories are not written and are only reachable through getAgeCategories.
 */
package data.sys.app.mail.exchange;

import com.tektools.datamodel.DataModel;
import com.tektools.datamodel.TekObject;
import com.tektools.kernel.persist.xml.XmlPersistor;

import java.util.LinkedHashMap;
import java.util.Map;

import mod.sys.app.mail.exchange.data.AttachmentTypeSize;
import mod.sys.app.mail.exchange.data.ExchangeAgeCategories;

/**
 * WinPublicFolderDO represents an Exchange 2003 public folder, the ages and
 * file types of its attachments, written as the exchange_storage_monitoring
 * archive under the storage group and store "NA".
 */
public class WinPublicFolderDO extends DataModel implements TekObject, AppMailModuleConstants
{
	private static final long 	serialVersionUID 	= 6187209366032508611L;

		private String		folder_name;
		private long		folder_size;
		private long		count;
		private long		last_logon_time;

		/**
		 * Null until setAgeCategories is called.
		 */
		private ExchangeAgeCategories	m_AgeCategories;
		private AttachmentTypeSize	m_AttachmentTypes	= new AttachmentTypeSize();
		private long		m_AttachmentsSize;
		private long		m_AttachmentCount;

		/**
		 * This is the default Constructor for the WinPublicFolderDO Object.
		 */
	public WinPublicFolderDO()
		{
		}

		public DataModel populateFrom( TekObject obj )
		{
			DataModel retVal=null;
			retVal=populate(true,obj);
			return retVal;
		}

		public String  getKey()
		{
			return folder_name;
		}

		/**
		 * Replaces any earlier categories, so attachments already counted in the old object are
		 * lost from the new one.
		 */
		public void setAgeCategories(int[] ageCats)
		{
			m_AgeCategories = new ExchangeAgeCategories(ageCats);
		}

		public ExchangeAgeCategories getAgeCategories()
		{
			return m_AgeCategories;
		}

		/**
		 * Counts the attachment in its age category, its file type and the folder totals.
		 */
		public void addAttachment(WinAttachmentDO attch)
		{
			// Attachments added before setAgeCategories are skipped here but still count in the
			// file types and totals below.
			if (m_AgeCategories != null)
			{
				m_AgeCategories.addAttachment(attch);
			}
			m_AttachmentTypes.addFile(attch);
			m_AttachmentsSize += attch.getSize();
			m_AttachmentCount++;
		}

		public void writeXML(XmlPersistor xmlPersistor, long startTime)
		{
			// Unlike a mailbox, there is no storage limit, domain or common name. The folder size
			// goes under the mailbox-size attribute.
			Map fields = new LinkedHashMap();
			fields.put(ATTRIBUTE_APP_MAIL_DISPLAY_NAME, folder_name);
			fields.put(ATTRIBUTE_APP_MAIL_MAILBOX_SIZE_BYTES, Long.toString(folder_size));
			fields.put(ATTRIBUTE_APP_MAIL_MESSAGE_COUNT, Long.toString(count));
			fields.put(ATTRIBUTE_APP_MAIL_LAST_LOGON_TIME, Long.toString(last_logon_time));
			// Storage group and store are both written as "NA".
			WinMailboxDO.writeStorageXML(xmlPersistor, startTime, "NA", "NA", "Public Folder",
				fields, m_AttachmentsSize, m_AttachmentCount, m_AttachmentTypes);
		}

		public String getFolder_name()
		{
			return folder_name;
		}

		public void setFolder_name(String folder_name)
		{
			this.folder_name=folder_name;
		}

		public long getFolder_size()
		{
			return folder_size;
		}

		public void setFolder_size(long folder_size)
		{
			this.folder_size=folder_size;
		}

		public long getCount()
		{
			return count;
		}

		public void setCount(long count)
		{
			this.count=count;
		}

		public long getLast_logon_time()
		{
			return last_logon_time;
		}

		public void setLast_logon_time(long last_logon_time)
		{
			this.last_logon_time=last_logon_time;
		}
}
