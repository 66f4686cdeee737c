/*
 * Mutable holder pairing an extension name with a long size and an int count; each value can be
 * replaced later through its setter.
 */
package mod.sys.app.mail.exchange.data;

public class AttachmentTypeInfo 
{
	private String m_ExtName;
	private long m_ExtSize;
	private int m_Count;
	
	
	
	/**
	 * Stores the arguments unchecked, so null or negative values are kept as given.
	 */
	public AttachmentTypeInfo(String ext, long size, int count) 
	{
		m_ExtName = ext;
		m_ExtSize = size;
		m_Count = count;
	}

	
	public int getCount() 
	{
		return m_Count;
	}


	public void setCount(int m_Count) 
	{
		this.m_Count = m_Count;
	}


	public String getExtName() 
	{
		return m_ExtName;
	}


	public void setExtName(String m_ExtName) 
	{
		this.m_ExtName = m_ExtName;
	}


	public long getExtSize() 
	{
		return m_ExtSize;
	}


	public void setExtSize(long m_ExtSize) 
	{
		this.m_ExtSize = m_ExtSize;
	}

}
