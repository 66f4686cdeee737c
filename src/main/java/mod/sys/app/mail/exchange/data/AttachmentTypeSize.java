/*
 * Totals attachments by lowercase file extension, keeping a count and a summed byte size for each.
 * addFile takes the extension from the attachment's file name, and addFileExts stores a fresh
 * AttachmentTypeInfo holding the updated totals under that extension.
 */
package mod.sys.app.mail.exchange.data;

import data.sys.app.mail.exchange.AppMailModuleConstants;
import data.sys.app.mail.exchange.WinAttachmentDO;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.apache.log4j.Logger;

public class AttachmentTypeSize implements AppMailModuleConstants
{
	private Logger m_Logger = Logger.getLogger(AttachmentTypeSize.class.getName());
	
	private Map m_AttachmentTypeStats;
	
	
	
	public AttachmentTypeSize () 
	{
		m_AttachmentTypeStats = new HashMap();
	}
	
	
	public void addFile(WinAttachmentDO attch) 
	{
		long size = attch.getSize();
		String fileName = attch.getFile_name();
		String ext = getExtension(fileName);
		addFileExts(ext, size);
	}
	
	
	/**
	 * Only the last path segment is searched, so dots in directory names are ignored, for example
	 * "C:\x.y\report.PDF" gives "pdf" on Windows. A name without a dot gives the no-extension
	 * constant, and a trailing dot gives "".
	 */
	public String getExtension(String fileName)
	{
		try 
		{
			String search = fileName;
			int pos = fileName.lastIndexOf(File.separatorChar);
			if (pos != -1)
			{
				search = fileName.substring(fileName.lastIndexOf(File.separatorChar));
			}
			int loc = search.lastIndexOf('.');
			if (loc == -1) 
			{
				// No extension found
				return APP_MAIL_ATTACHMENT_NO_EXTENSION;
			}
			loc ++; // Bump location to char after the ext. delim.
			String ext =  search.substring(loc).toLowerCase();
			return ext;
		} 
		catch (IndexOutOfBoundsException iobe) 
		{
			// This should not happen under normal circumstances.
			m_Logger.info("AttachmentTypeSize " + iobe.getMessage());
			// Use default extension
			return APP_MAIL_ATTACHMENT_NO_EXTENSION;
		}
		
	}
	
	
	private void addFileExts(String newExtension, long newSize)
	{
		
		
		// Existing totals are replaced, not changed in place. Two 100-byte "pdf" files give size
		// 200 and count 2.
		if (m_AttachmentTypeStats.get(newExtension) != null)
		{
			long sizePresent = 
				((AttachmentTypeInfo) m_AttachmentTypeStats.get(newExtension)).getExtSize();
			long updateSize = sizePresent + newSize;

			int countPresent = 
				((AttachmentTypeInfo) m_AttachmentTypeStats.get(newExtension)).getCount();
			int updateCount = countPresent + 1;
				
			m_AttachmentTypeStats.put(newExtension, 
				new AttachmentTypeInfo(newExtension, updateSize, updateCount));
		}
		else
		{
			m_AttachmentTypeStats.put(newExtension, 
					new AttachmentTypeInfo(newExtension, newSize, 1));
		}
	}
	
	
	public Map getAttachmentTypeStats() 
	{
		return m_AttachmentTypeStats;
	}
	
}
