/*
 * Holds one mailbox's figures, as set through its setters, and totals the attachments handed to
 * addAttachment by count, size and file type. writeXML gathers the mailbox figures into an ordered
 * name/value map and passes them, with the attachment totals, to the static writeStorageXML. That
 * method writes the nested storage group, store and user elements through the given XmlPersistor.
 * WinPublicFolderDO uses the same writer with its own fields. Attachments must be added before
 * writeXML is called, because the totals are only read at write time.
 */
package data.sys.app.mail.exchange;

import com.tektools.datamodel.DataModel;
import com.tektools.datamodel.TekObject;
import com.tektools.kernel.persist.xml.XmlPersistor;

import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import mod.sys.app.mail.exchange.data.AttachmentTypeInfo;
import mod.sys.app.mail.exchange.data.AttachmentTypeSize;

/**
 * WinMailboxDO represents an Exchange 2003 mailbox and the attachments
 * found in it, written as the exchange_storage_monitoring archive.
 */
public class WinMailboxDO extends DataModel implements TekObject, AppMailModuleConstants
{
	private static final long 	serialVersionUID 	= -3496802203478117905L;

		/**
		 * Each of these stays at null or zero until its setter is called; mailbox_name doubles as
		 * the key, and ntuser is split by writeXML.
		 */
		private String		mailbox_name;
		private String		ntuser;
		private long		count;
		private long		mailbox_size;
		private long		last_logon_time;
		private long		storage_limit;
		private String		store_name;
		private String		storage_group_name;

		/**
		 * Built at construction so addAttachment never meets a null. The two totals below start at
		 * zero, grow only in addAttachment and are never reset by writeXML.
		 */
		private AttachmentTypeSize	m_AttachmentTypes	= new AttachmentTypeSize();
		private long		m_AttachmentsSize;
		private long		m_AttachmentCount;

		/**
		 * This is the default Constructor for the WinMailboxDO Object.
		 */
	public WinMailboxDO()
		{
		}

		/**
		 * Returns whatever the inherited populate returns for obj, with true as its first
		 * argument.
		 */
		public DataModel populateFrom( TekObject obj )
		{
			DataModel retVal=null;
			retVal=populate(true,obj);
			return retVal;
		}

		/**
		 * Null until setMailbox_name is called.
		 */
		public String  getKey()
		{
			return mailbox_name;
		}

		/**
		 * Counts the attachment in the mailbox totals and in its file type.
		 */
		public void addAttachment(WinAttachmentDO attch)
		{
			m_AttachmentTypes.addFile(attch);
			m_AttachmentsSize += attch.getSize();
			m_AttachmentCount++;
		}

		/**
		 * Writes the mailbox, its attachment totals and its file types.
		 * The domain and common name come from the NT user "DOMAIN\\user".
		 */
		public void writeXML(XmlPersistor xmlPersistor, long startTime)
		{
			// LinkedHashMap keeps insertion order, so the Field rows come out as display name,
			// domain, common name, size, message count, last logon and storage limit.
			Map fields = new LinkedHashMap();
			fields.put(ATTRIBUTE_APP_MAIL_DISPLAY_NAME, mailbox_name);
			if (ntuser != null)
			{
				// For "CORP\jdoe", sep is 4, giving domain "CORP" and common name "jdoe".
				int sep = ntuser.indexOf('\\');
				if (sep >= 0)
				{
					fields.put(ATTRIBUTE_APP_MAIL_DOMAIN, ntuser.substring(0, sep));
				}
				// With no backslash, sep is -1, so substring(0) puts the whole ntuser in as common
				// name and no domain row is written.
				fields.put(ATTRIBUTE_APP_MAIL_COMMON_NAME, ntuser.substring(sep + 1));
			}
			fields.put(ATTRIBUTE_APP_MAIL_MAILBOX_SIZE_BYTES, Long.toString(mailbox_size));
			fields.put(ATTRIBUTE_APP_MAIL_MESSAGE_COUNT, Long.toString(count));
			fields.put(ATTRIBUTE_APP_MAIL_LAST_LOGON_TIME, Long.toString(last_logon_time));
			fields.put(ATTRIBUTE_APP_MAIL_STORAGE_LIMIT_BYTES, Long.toString(storage_limit));
			// Mailboxes are written with the private store type, unlike public folders.
			writeStorageXML(xmlPersistor, startTime, storage_group_name, store_name,
				CONSTANTS_APP_MAIL_PRIVATE, fields, m_AttachmentsSize, m_AttachmentCount, m_AttachmentTypes);
		}

		/**
		 * Writes one EmailServerStorage element: storage group, store, and the
		 * User with its Field rows, attachment totals and file types.
		 */
		static void writeStorageXML(XmlPersistor xmlPersistor, long startTime,
			String storageGroupName, String storeName, String storeType, Map fields,
			long attachmentsSize, long attachmentCount, AttachmentTypeSize attachmentTypes)
		{
			// One attribute map is reused for every element and cleared before each refill, so no
			// attribute leaks from one element to the next.
			Map atts = new HashMap();
			atts.put("time", Long.toString(startTime));
			// Whole days since the epoch when startTime is in milliseconds, e.g. 172800000 /
			// 86400000 = 2.
			atts.put(ATTRIBUTE_MAIL_EMAIL_SERVER_TIMEINDAYS, Long.toString(startTime / 86400000L));
			xmlPersistor.writeStartElement(TAG_APP_MAIL_EMAIL_SERVER_STORAGE, atts);
			atts.clear();
			atts.put(ATTRIBUTE_APP_MAIL_NAME, storageGroupName);
			xmlPersistor.writeStartElement(TAG_APP_MAIL_EMAIL_SERVER_STORAGEGROUP, atts);
			atts.clear();
			atts.put(ATTRIBUTE_APP_MAIL_NAME, storeName);
			atts.put(ATTRIBUTE_APP_EMAIL_STORE_TYPE, storeType);
			xmlPersistor.writeStartElement(TAG_APP_MAIL_EMAIL_SERVER_STORE, atts);
			// The User element has no attributes; the Field rows and the Attachments element nest
			// inside it.
			xmlPersistor.writeStartElement(TAG_APP_MAIL_USER);

			// Each map entry becomes one empty Field element carrying its key as name and its
			// string as value.
			for (Iterator it = fields.entrySet().iterator(); it.hasNext();)
			{
				Map.Entry field = (Map.Entry) it.next();
				atts.clear();
				atts.put(ATTRIBUTE_APP_MAIL_NAME, field.getKey());
				atts.put(ATTRIBUTE_APP_MAIL_VALUE, field.getValue());
				xmlPersistor.writeEmptyElement(TAG_APP_MAIL_FIELD, atts);
			}

			atts.clear();
			atts.put(ATTRIBUTE_APP_MAIL_ATTACHMENTS_SIZE_BYTES, Long.toString(attachmentsSize));
			atts.put(ATTRIBUTE_APP_MAIL_ATTACHMENTS_COUNT, Long.toString(attachmentCount));
			xmlPersistor.writeStartElement(TAG_APP_MAIL_ATTACHMENTS, atts);
			// One empty element per file type, in the order the stats map returns its values, each
			// with that type's count and byte total.
			for (Iterator it = attachmentTypes.getAttachmentTypeStats().values().iterator(); it.hasNext();)
			{
				AttachmentTypeInfo type = (AttachmentTypeInfo) it.next();
				atts.clear();
				atts.put(ATTRIBUTE_APP_MAIL_NAME, type.getExtName());
				atts.put(ATTRIBUTE_APP_MAIL_ATTACHMENTS_COUNT, Integer.toString(type.getCount()));
				atts.put(ATTRIBUTE_APP_MAIL_ATTACHMENTS_SIZE_BYTES, Long.toString(type.getExtSize()));
				xmlPersistor.writeEmptyElement(ATTRIBUTE_APP_MAIL_ATTACHMENTS_FILE_TYPE, atts);
			}
			// Elements close in the reverse order of opening; reordering these calls would break
			// the nesting.
			xmlPersistor.writeEndElement(TAG_APP_MAIL_ATTACHMENTS);

			xmlPersistor.writeEndElement(TAG_APP_MAIL_USER);
			xmlPersistor.writeEndElement(TAG_APP_MAIL_EMAIL_SERVER_STORE);
			xmlPersistor.writeEndElement(TAG_APP_MAIL_EMAIL_SERVER_STORAGEGROUP);
			xmlPersistor.writeEndElement(TAG_APP_MAIL_EMAIL_SERVER_STORAGE);
		}

		public String getMailbox_name()
		{
			return mailbox_name;
		}

		public void setMailbox_name(String mailbox_name)
		{
			this.mailbox_name=mailbox_name;
		}

		public String getNtuser()
		{
			return ntuser;
		}

		public void setNtuser(String ntuser)
		{
			this.ntuser=ntuser;
		}

		public long getCount()
		{
			return count;
		}

		public void setCount(long count)
		{
			this.count=count;
		}

		public long getMailbox_size()
		{
			return mailbox_size;
		}

		public void setMailbox_size(long mailbox_size)
		{
			this.mailbox_size=mailbox_size;
		}

		public long getLast_logon_time()
		{
			return last_logon_time;
		}

		public void setLast_logon_time(long last_logon_time)
		{
			this.last_logon_time=last_logon_time;
		}

		public long getStorage_limit()
		{
			return storage_limit;
		}

		public void setStorage_limit(long storage_limit)
		{
			this.storage_limit=storage_limit;
		}

		public String getStore_name()
		{
			return store_name;
		}

		public void setStore_name(String store_name)
		{
			this.store_name=store_name;
		}

		public String getStorage_group_name()
		{
			return storage_group_name;
		}

		public void setStorage_group_name(String storage_group_name)
		{
			this.storage_group_name=storage_group_name;
		}
}
