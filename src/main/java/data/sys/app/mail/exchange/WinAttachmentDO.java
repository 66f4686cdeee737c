package data.sys.app.mail.exchange;

import com.tektools.datamodel.DataModel;
import com.tektools.datamodel.TekObject;

/**
 * WinAttachmentDO represents Exchange 2003 and Exchange 2007
 * attachment objects.
 */
public class WinAttachmentDO extends DataModel implements TekObject
{
	private static final long 	serialVersionUID 	= -2804313921154523934L;
	
		private String  	file_name;
		private long  		size;
		private long 		msg_del_date;
		private String		mailbox_name;


		/** 
		 * This is the default Constructor for the WinAttachmentDO Object.
		 */
	public WinAttachmentDO()
		{
		}
		
		public DataModel populateFrom( TekObject obj )
		{
			DataModel retVal=null;
			retVal=populate(true,obj);
			return retVal;
		}
		
		/**
		 * The key is the decimal text of hashCode().
		 */
		public String  getKey()
		{
			return Long.toString(hashCode());
		}
		
		public String getFile_name()
		{
			return file_name;
		}
		
		public void setFile_name(String file_name)
		{
			this.file_name=file_name;
		}
		
		public long getSize()
		{
			return size;
		}

		public void setSize(long size)
		{
			this.size=size;
		}
		
		public long getMsg_del_date()
		{
			return msg_del_date;
		}

		public void setMsg_del_date(long msg_del_date)
		{	
			this.msg_del_date=msg_del_date;
		}
		
		public String getMailbox_name()
		{
			return mailbox_name;
		}
		
		public void setMailbox_name(String mailbox_name)
		{
			this.mailbox_name=mailbox_name;
		}
		
		/**
		 * Gets the file type of this attachment. The location of the last period
		 * character is found and the characters following it are returned.
		 * If the String is blank or does not contain a '.' after its first
		 * character, the String "---" is returned.  Case sensitivity of
		 * the returned String text can be controlled with the isCaseSensitive parameter.
		 * @param isCaseSensitive flag indicating whether to return the extension in
		 * a case sensitive manner; if false it is returned in lower case.
		 * @return file extension.
		 */
		public String getFileType(boolean isCaseSensitive)
		{
			// Result when the name is null, empty or has no usable dot.
			String retVal = AppMailModuleConstants.APP_MAIL_ATTACHMENT_NO_EXTENSION;
			int extIndex = -1;
			if(this.file_name != null && this.file_name.length() > 0)
			{
				extIndex = this.file_name.lastIndexOf(".");
				// Requiring extIndex > 0 means a name whose only dot is its first character, such
				// as ".profile", counts as having no extension. A trailing dot, as in "report.",
				// yields an empty string.
				if(extIndex > 0 && this.file_name.length() > extIndex)
				{
					// Only the text after the last dot is returned. "archive.tar.gz" gives "gz",
					// and "Report.PDF" gives "PDF".
					retVal = this.file_name.substring(extIndex + 1, this.file_name.length());
				}
			}
			// Lower-casing also applies to the no-extension default, not only to extensions taken
			// from the name.
			if(!isCaseSensitive && null != retVal )
			{
				retVal = retVal.toLowerCase();
			}
			return retVal;
		}

}
