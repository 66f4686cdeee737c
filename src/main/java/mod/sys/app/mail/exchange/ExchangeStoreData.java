/*
 * Describes one mail store by name, type and storage group. It sorts attachments into age
 * categories by passing each one to its ExchangeAgeCategories, which is built from the int array
 * given to the constructor.
 */
package mod.sys.app.mail.exchange;

import data.sys.app.mail.exchange.WinAttachmentDO;

import mod.sys.app.mail.exchange.data.ExchangeAgeCategories;

public class ExchangeStoreData 
{
	private String						m_Name;
	private	String						m_Type;
	private String						m_StorageGroupName;
	private ExchangeAgeCategories		m_AgeCategories;
	
	//Create a new ExchangeStoreData with the given age categories
	public ExchangeStoreData(String name, int[] ageCats) {
		// Type and storage group stay null until their setters run.
		m_Name				= name;
		m_AgeCategories		= new ExchangeAgeCategories(ageCats);
	}
	
	public String getStoreName() { return m_Name;}
	public void setStoreName(String name) { m_Name = name;}
	
	public String getStoreType() { return m_Type;}
	public void setStoreType(String type) { m_Type = type;}
	
	public String getStorageGroupName() { return m_StorageGroupName;}
	public void setStorageGroupName(String storageGroupName) { 
		m_StorageGroupName = storageGroupName;
	}
	
	public ExchangeAgeCategories getAgeCategories() { return m_AgeCategories;}
	/**
	 * Later addAttachment calls go to the new object, and attachments added to the old one are no
	 * longer reachable through this store.
	 */
	public void setAgeCategories(ExchangeAgeCategories ageCategories) {
		m_AgeCategories = ageCategories;
	}
	
	public void addAttachment(WinAttachmentDO attch) {
		// Throws NullPointerException if setAgeCategories was given null.
		m_AgeCategories.addAttachment(attch);
	}
}
