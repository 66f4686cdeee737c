package mod.sys.app.mail.exchange.utils;

public class ExchangeConfigInfo {
	
    private final long m_ESFrequency;
	
    private final int m_EAStartHour;
	private final int m_EAStartMin;
	private final String 	m_EAFrequency;
	private final boolean 	m_IsPublicFolders;
	private final boolean 	m_IsPerfStats;
	private final int 	m_MBRefreshRate;
    private final boolean m_ExchangeCluster;	
    private final String m_ExchVirtualName;

	private final int [] m_AttachmentAgeCategories;

	
	/**
	 * ExchangeConfigInfo constructor
	 * 
	 * @param esFreq Exchange Storage Gatherer frequency
	 * @param startHour Exchange Mailbox Analysis starting hour
	 * @param startMin Exchange Mailbox Analysis starting minute
	 * @param eafreq Exchange Mailbox Analysis scheduling frequency
	 * @param ageCats Exchange Mailbox Analysis age categories
	 * @param pubFolders Exchange Mailbox Analysis flag of Public Folders
	 * @param perfStats Exchange Private and Public Stores Information
	 * @param refRate Exchange Mailbox refresh rate
	 * @param exchangeCluster flag if this exchange is in a cluster environment
	 * @param exchVirtualName exchange virtual name
	 */
	public ExchangeConfigInfo(long esFreq,int startHour,int startMin,String eafreq,int [] ageCats,boolean pubFolders,
			boolean perfStats,int refRate,boolean exchangeCluster, String exchVirtualName) {
		m_ESFrequency = esFreq;
		m_EAStartHour = startHour;
		m_EAStartMin = startMin;
		m_EAFrequency = eafreq;
		m_AttachmentAgeCategories = ageCats;
		m_IsPublicFolders = pubFolders;
		m_IsPerfStats = perfStats;
		m_MBRefreshRate = refRate;
        m_ExchangeCluster = exchangeCluster;
        m_ExchVirtualName = exchVirtualName;
	}
	
	/**
	 * @return the m_ESFrequency. Exchange Storage Gatherer frequency
	 */
	public long getESFrequency() {
		return m_ESFrequency;
	}

	/**
	 * @return the m_AttachmentAgeCategories
	 */
	public int [] getAttachmentAgeCategories() {
		return m_AttachmentAgeCategories;
	}

	/**
	 * @return the m_EAFrequency. Exchange Mailbox Analysis scheduling frequency
	 */
	public String getEAFrequency() {
		return m_EAFrequency;
	}
	
	/**
	 * @return the m_EAStartHour. Exchange Mailbox Analysis starting hour
	 */
	public int getEAStartHour() {
		return m_EAStartHour;
	}
	
	/**
	 * @return the m_EAStartMin Exchange Mailbox Analysis starting minute
	 */
	public int getEAStartMin() {
		return m_EAStartMin;
	}

	/**
	 * @return the m_IsPublicFolders
	 */
	public boolean isPublicFolders() {
		return m_IsPublicFolders;
	}

	/**
	 * @return the m_IsPerfStats
	 */
	public boolean isPerfStats() {
		return m_IsPerfStats;
	}
	
	/**
	 * @return the m_MBRefreshRate
	 */
	public int getMBRefreshRate() {
		return m_MBRefreshRate;
	}
    
    /**
    *@return flag if this exchange is in a cluster environment
    */
    public boolean isM_ExchangeCluster() {
		return m_ExchangeCluster;
	}
    
    /**
    *@return exchange virtual name
    */
    public String getM_ExchVirtualName() {
		return m_ExchVirtualName;
	}
}
