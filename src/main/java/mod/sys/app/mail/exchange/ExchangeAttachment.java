/*
 * Holds one mail attachment's file name, size, delivery time and owner, and derives the file
 * extension from the name, lower-cased when case sensitivity is off.
 */
package mod.sys.app.mail.exchange;

public class ExchangeAttachment {

	private String		m_FileName;
	private long		m_Size;
	private	long		m_DeliveryTime;
	private String		m_Owner;
	
	/**
	 * Leaves the size at zero until setSize is called.
	 */
	public ExchangeAttachment(String fileName, long delivTime, String owner) {
		m_FileName 		= fileName;
		m_DeliveryTime	= delivTime;
		m_Owner			= owner;
	}
	
	public ExchangeAttachment(String fileName, long size, long delivTime, 
			String owner) {
		m_FileName 		= fileName;
		m_Size			= size;
		m_DeliveryTime	= delivTime;
		m_Owner			= owner;
	}
	
	//Get File type
	public String getFileType(boolean isCaseSensitive) {
		String retVal = null;
		if (m_FileName != null && m_FileName.length() > 0) {
			
			//Return the file extension
			int extIndex = m_FileName.lastIndexOf(".");
			
			// An index above zero gives no extension for names with no dot or only a leading dot,
			// such as ".cfg"; "report.PDF" yields "PDF", or "pdf" when isCaseSensitive is false,
			// and "a." yields an empty string.
			if (extIndex > 0 && m_FileName.length() > extIndex) {	
				retVal = m_FileName.substring(extIndex + 1,
					m_FileName.length());
			}
		}
		
		//Convert the extension to lower case only if case sensitivity is false
		if (!isCaseSensitive && retVal != null) 
			retVal = retVal.toLowerCase();
		
		return retVal;
	}
	
	//Get
	public String getName(){return m_FileName;}
	public long getSize() {return m_Size;}
	public long getMsgDeliveryTime(){return m_DeliveryTime;}
	public String getOwner() {return m_Owner;}
	
	//Set
	public void setSize(long size) {m_Size = size;}
	
}
