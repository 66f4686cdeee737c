package mod.sys.app.mail.exchange.rule;

import com.tektools.agent.rule.NoRulesFoundException;
import com.tektools.agent.rule.RulesEngine;
import com.tektools.kernel.persist.xml.XmlPersistor;

import data.sys.app.mail.exchange.AppMailModuleConstants;
import data.sys.app.mail.exchange.WinAttachmentDO;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;

public class ExchangeRulesEngine extends RulesEngine implements AppMailModuleConstants
  {

  public static final String NAME = "ExchangeRulesEngine"; 

  public static final short LIMIT_TYPE_SIZE = 1;

  /** limit type consiers delivery age of message attachment.  order of list
   * is in highest date to lowest date */
  public static final short LIMIT_TYPE_AGE_MESSAGE_DELIVERY = 2;

  public static final int LIMIT_SIZE = 1000;

  public static final char NORMALIZED_FILE_SEP = '/';
 
  private Logger m_Logger = Logger.getLogger(ExchangeRulesEngine.class.getName());

  private short m_LimitType;

  private int m_LimitSize;

  /**
   * Linked List of Files that passed all
   * rules in this RulesEngine and are retained
   * sorted by the limit type value (see isValid()) and number
   * of files held is based on the Limit Size
   */
  private LinkedList m_ValidFiles = new LinkedList();

  /**
   * Total number of valid files that were processed
   * by ths Rules Engine
   **/
  private int m_TotNumOfValidFiles;

  /**
   * Contains total number of bytes that
   * were verified by isValid() of Rules Engine
   */
  private long m_TotSizeBytesOfAllValidFiles;


  /**
   * Contains total number of bytes of all attachments that
   * are in the m_ValidFiles LinkedList.
   */
  private long m_TotSizeBytesOfValidFilesInList;


  /**
   * Map contains shorts for limit type keys and
   * respective strings for mapped objects
   */
  private Map m_LimitMapShortKeys = new HashMap();

  /**
   * Number of files that were trimmed from
   * the file list because the limit size
   * was reached.
   */
  private int m_NumOfFilesTrimmed;

  /**
   * System Time that this Rules Engine was intiated
   *
   */
  private long m_StartTime;

  /**
   * System Time that this rules engine was finished
   */
  private long m_EndTime;


  /**
   * Constructor
   * @param id ID of this Rules Engine
   * @param failFast If true the engine
   * will return false on the first time
   * a Rule returns False.  If False, the
   * participating rules will be invoked
   * - regardless of what they return.  It
   * is left up to the specific engine how this
   * is interpreted (i.e. a rules engine can
   * be built as a single rule that encompasses 
   * the total outcome of all the Rules in the 
   * engine.)
   * @param limType Type of Limit being requested
   * @param limSize How many items Rules Engine is keeping
   */
  public ExchangeRulesEngine(int id, boolean failFast, String limType, int limSize)
    {
	super(ExchangeRulesEngine.NAME, failFast, id);

	// The map has to be filled before setLimitType() below, because that method only looks types
	// up in this map.
	m_LimitMapShortKeys.put(new Short(LIMIT_TYPE_AGE_MESSAGE_DELIVERY), "age");
	m_LimitMapShortKeys.put(new Short(LIMIT_TYPE_SIZE), "size");
	
 	// Defaults are set first because the setters keep the current value when given a negative size
 	// or a type name that is not in the map. A null type and a size of -1 therefore keep size
 	// ordering with 1000 entries.
 	m_LimitType = LIMIT_TYPE_SIZE;

	m_LimitSize = ExchangeRulesEngine.LIMIT_SIZE;

	setLimitSize(limSize);

	setLimitType(limType);

    } // ExchangeRulesEngine()


  /**
   * Constructor
   * @param id ID of this Rules Engine
   * @param limType Type of Limit being requested
   * @param limSize How many items Rules Engine is keeping
   */
  public ExchangeRulesEngine(int id, String limType, int limSize)
    {
	this(id, true, limType, limSize);
    } // ExchangeRulesEngine

  
  /**
   * Constructor.  Calls other constructor
   * without a limit type or limit size, so
   * the default limits are kept.
   * Fail Fast == true
   * @param id ID used to track this Rule
   * @see ExchangeRulesEngine() for more option descriptions
   */
  public ExchangeRulesEngine(int id)
    {
	this(id, true, null, -1);
    } // ExchangeRulesEngine

  
  /**
   * Overrides RulesEngine.isValid() to add object to the list
   * of valid files if all Rules apply to the object.  The
   * Object is added to the list based on its limit type value.
   * @return true if the object passed the rules
   * @param o Object to evaluate
   * @see RulesEngine.isValid()
   */
  public boolean isValid(Object o)
    {
	
	
	boolean retVal = false;
	WinAttachmentDO attch = null;

	try {
	  attch = (WinAttachmentDO)o;

	  try {

	    // An engine with no rules leaves retVal false without asking the superclass, so every
	    // object is rejected.
	    if (this.getNumOfRules() > 0)
	      retVal = super.isValid(o);

	   }
	  catch (NoRulesFoundException nrfe)
	    {
		m_Logger.warn(ExchangeRulesEngine.NAME+" no rules to handle object-->"+o.getClass().getName());
		return false;
	    }

	  if (retVal)
	    {
		//
		// increment counters and process list

		m_TotNumOfValidFiles++;
		m_TotSizeBytesOfAllValidFiles+=attch.getSize();

	    

		if (m_ValidFiles.isEmpty())
		  {
		    m_ValidFiles.add(attch);
		    // This also trims the first entry, so with a limit of 0 it is removed at once.
		    trimExcessFileDescriptions();
		    m_Logger.warn(ExchangeRulesEngine.NAME+" list started w/ file-->"
			+attch.getFile_name() + " size-->"+attch.getSize());
   		   }
		else
		  {
		    // try to place into the correct location
		    try {
			  // The search covers the whole list. If it fails, the counters above have already
			  // been raised for a file that may not be in the list.
			  insertFileDescription(attch, 0, m_ValidFiles.size()-1);
			}
		    catch (Exception e)
		      {
			m_Logger.error(ExchangeRulesEngine.NAME+" problem adding file-->"
				+attch.getFile_name(), e);
		       }
		   }

	   } // if true valid retVal
   
	 } // try object of attachment was passed in
	 
	catch (ClassCastException cce)
	  {
	    m_Logger.error(ExchangeRulesEngine.NAME+" invalid object passed to rules engine-->"
		+o.getClass().getName(), cce);
	   }
	catch (Exception e)
	   {
	    m_Logger.error(ExchangeRulesEngine.NAME+" unexpected exception caught-->"
	      +e.getMessage());

	    if (attch != null)
	     m_Logger.error(ExchangeRulesEngine.NAME+".isValid():    attachment filename-->"+attch.getFile_name());

	     m_Logger.error(ExchangeRulesEngine.NAME+" ", e);
	   }

    return retVal;
    } // isValid()


  /**
   * Recursive method to do a binary sort of the m_ValidFiles list based on the limit type value
   * @param newAttch Attachment being evaluated as to where it needs to be added
   * @param beginIndex ToP Start Index Point
   * @param endIndex Too End Index Point
   */
  private void insertFileDescription(WinAttachmentDO newAttch,
				     int beginIndex, int endIndex)
   {

     long newVal = getValueBasedOnLimitType(newAttch);

     if (beginIndex >= endIndex)
       {
         // insert in correct location

	 long curVal = getValueBasedOnLimitType((WinAttachmentDO)m_ValidFiles.get(beginIndex));

	 // A new value equal to the one at this index goes before it. A lower value goes after it.
	 // beginIndex can pass endIndex, as in (0, -1), and it stays a valid index because it is never
	 // negative and never above size-1.
	 if (newVal >= curVal)
           m_ValidFiles.add(beginIndex, newAttch);
	 else
	   m_ValidFiles.add(beginIndex+1, newAttch);

         // Trimming only happens after an insert, so the list can hold at most one entry over the
         // limit before it is cut back.
         trimExcessFileDescriptions();
       } // if same (this logic is put in place below)
      else
	{
	     int curIndex = ((endIndex - beginIndex)/2) + beginIndex;

	     long curVal = getValueBasedOnLimitType((WinAttachmentDO)m_ValidFiles.get(curIndex));

	     if (newVal == curVal)
	       insertFileDescription(newAttch, curIndex, curIndex);
	     else if (newVal > curVal)
	       insertFileDescription(newAttch, beginIndex, curIndex-1);
	     else
	       insertFileDescription(newAttch, curIndex+1, endIndex);
  	} // else if not same

   } // insertFileDescription()


  /**
   * Method gets value based on the limit type for the inserting of descriptions.
   * @param attachment to rate.  if null, attachment returns -1
   * @return Value based on limit type to use for the inserting of descriptions
   */
  private long getValueBasedOnLimitType(WinAttachmentDO attch)
    {
	// A null attachment ranks as -1, which is below any real size or date.
	long retVal = -1;
	
	if (attch != null)
	  {
	   switch (m_LimitType)
  	    {
	     case LIMIT_TYPE_AGE_MESSAGE_DELIVERY:
	      // Any type other than age, including LIMIT_TYPE_SIZE, ranks by size.
	      retVal = attch.getMsg_del_date();
	     break;
	     default:
	      retVal = attch.getSize();
	     break;
	    } // switch limit type
	   }

	return retVal;
    } // getValueBasedOnLimitType()
    


  /**
   * Method makes sure that size used to cap number of files kept
   * is not exceeded.  If it is, values on the end of the list
   * are removed.
   */
  private void trimExcessFileDescriptions()
    {
	// The list is sorted high to low, so removing from the end drops the smallest files or the
	// oldest deliveries. A limit of 0 drops every file, and each one is still counted in
	// m_NumOfFilesTrimmed.
	int numToRemove = (m_ValidFiles.size() - this.getLimitSize());
	
	if (numToRemove > 0)
	  {
	   m_NumOfFilesTrimmed += numToRemove;
	    
	   for (int x = 0; x < numToRemove; x++)
	     m_ValidFiles.removeLast();
	   } // more than the limit
	 
    } // trimExcessFileDescriptions()


  /**
   * Gets Limit Size
   * @return Limit Size
   */
  public int getLimitSize()
    {
	return m_LimitSize;
    } // getLimitSize()
    

  /**
   * Gets Limitation Type
   * @return Limit Type Requested
   */
  public String getLimitType()
    {
	return (String)this.m_LimitMapShortKeys.get(new Short(m_LimitType));
    } // getLimitType()
    

  /**
   * Gets number of valid files passed
   * to the isValid() of this Rule Set
   * @return number of valid files
   */
  public int getTotNumOfValidFiles()
    {
	return m_TotNumOfValidFiles;
    } // getTotNumOfValidFiles()
    

  /**
   * Method returns number of valid
   * files that were trimmed
   * @return number of files trimmed from the
   * file grouping that exceeded the file
   * list capacity.
   */
  public int getNumOfFilesTrimmed()
    {
	return m_NumOfFilesTrimmed;
    } // getNumOfFilesTrimmed()
    

  /**
   * Gets number of files that will be written to the XML
   * @return number of files that will be written to the XML
   */
  public int getNumOfFilesWrittenToXML()
    {
	return m_ValidFiles.size();
    } // getNumOfFilesWrittenToXML()


  /**
   * Gets list of valid files (WinAttachmentDO).
   * @return List of valid files that is limited
   * by the size limit
   */
  public List getValidFiles()
    {
	// This returns the live list, so changes made by the caller affect the engine, and reset()
	// empties what the caller holds.
	return m_ValidFiles;
    } // getValidFiles()
    

  /**
   * Sets limitation size of List
   * @param limSize limit size to use (ignored if negative)
   */
  public void setLimitSize(int limSize)
   {
       // A size of 0 is accepted. A smaller limit only takes effect at the next insertion, because
       // nothing is trimmed here.
       if (limSize >= 0)
 	m_LimitSize = limSize;

   } // setLimitSize()


  /**
   * Sets the limitation type based
   * on the string passed in.  Type
   * is looked up in m_LimitMapShortKeys
   * Map (the Map is in this object)
   * to determine the short type.
   * @param limType Limit Type to use in String format
   */
  public void setLimitType(String limType)
    {
      Iterator it = m_LimitMapShortKeys.keySet().iterator();
      Short key;
      String val;

      while (it.hasNext())
 	{
 	  key = (Short)it.next();
	  val = (String)m_LimitMapShortKeys.get(key);
	  // The match ignores case. An unknown name leaves the current type unchanged.
	  if (val.equalsIgnoreCase(limType))
	    m_LimitType = key.shortValue();
 	} // while more options
   } // setLimitType() 


  /**
   * Protected method to purge the data files
   * used during operation of this class
   */
  protected void reset()
    {
     // The start and end times are not cleared, so they survive a reset.
     m_ValidFiles.clear();
     m_TotNumOfValidFiles = 0;
     m_NumOfFilesTrimmed = 0;
     m_TotSizeBytesOfAllValidFiles = 0;
     m_TotSizeBytesOfValidFilesInList = 0;
    } // reset()

 

  /**
   * Writes data that the Rules Engine
   * assessed (m_ValidFiles List) to XML and purges it.  Files are
   * Limited to the number specifed in m_LimitSize.  If
   * no data set method writes nothing.<br>
   * Base Tag for XML output:  AttachmentRules<br>
   * Detail Tag for XML output:  file<br>
   * XML tags:  (detail tag)<br>
   *   name = Filename<br>
   *   type = file extension of file<br>
   *   owner = mailbox name<br>
   *   size = size of file<br>
   *   deliverydate = the date that the attachment was delivered to the mailbox<br>
	*
	* see also writeStartAttachmentsTag and writeEndAttachmentsTag for incorporating the engine into XML
	*
   * @param xmlPersistor XML Persistor Object to write data to
	* @param storeName Mailbox or Public Folder name that these rules have been applied to
	* @param storageGroupName Storage Group name that this file sit in (relative to the server)
   * @see reset()
   */
  public void writeXML(XmlPersistor xmlPersistor, String storeName, String storageGroupName)
   {

    writeXML(xmlPersistor, true, storeName, storageGroupName);

   } // writeXML()
   

  /**
   * Writes data that the Rules Engine
   * assessed (m_ValidFiles List) to XML.  Files are
   * Limited to the number specifed in m_LimitSize.  If
   * no data set method writes nothing.<br>
   * Base Tag for XML output:  AttachmentRules<br>
   * Detail Tag for XML output:  file<br>
   * XML tags:  (detail tag)<br>
   *   name = Filename<br>
   *   type = file extension of file<br>
   *   owner = mailbox name<br>
   *   size = size of file<br>
   *   deliverydate = the date that the attachment was delivered to the mailbox<br>
	*
	* see also writeStartAttachmentsTag and writeEndAttachmentsTag for incorporating the engine into XML
	*
   * @param xmlPersistor XML Persistor Object to write data to
	* @param doPurgeData If tru engine will be reset (data purged)
	* @param storeName Mailbox or Public Folder name that these rules have been applied to
	* @param storageGroupName Storage Group name that this file sit in (relative to the server)
   * @see reset()
   */
  private void writeXML(XmlPersistor xmlPersistor, boolean doPurgeData,
	String storeName, String storageGroupName)
   {      
      WinAttachmentDO attch;

	// An empty list writes no AttachmentRules element at all and returns before the purge, so
	// nothing is reset.
	if (m_ValidFiles.size() == 0)
	 {
      m_Logger.debug(ExchangeRulesEngine.NAME+".writeXML(): No Files that passed these rules for this Mailbox/Public Folder");
	  return;
	 }

	// A Hashtable rejects null values, so storeName and storageGroupName must not be null.
	Map atts = new Hashtable();
	atts.put("rule_id", Long.toString(this.getId()));
	atts.put("store_name", storeName);
	atts.put("storage_group_name", storageGroupName);

	 xmlPersistor.writeStartElement("AttachmentRules", atts);

     for (int x = 0; x < m_ValidFiles.size(); x++)
      {
 	      attch = (WinAttachmentDO)m_ValidFiles.get(x);

	      // Entries with no file name are left out of the XML but still count in the list size and
	      // the byte totals.
	      if (attch != null && attch.getFile_name() != null)
	       {
		 xmlPersistor.writeStartElement("file");
		 xmlPersistor.writeElement("name", attch.getFile_name());
		 xmlPersistor.writeElement("type", attch.getFileType(false));
		 xmlPersistor.writeElement("owner", attch.getMailbox_name());
		 xmlPersistor.writeElement("size", Long.toString(attch.getSize()));
		 xmlPersistor.writeElement("deliverydate", Long.toString(attch.getMsg_del_date()));
		 xmlPersistor.writeEndElement("file");
	       }
      } // for all attachments in the list

   xmlPersistor.writeEndElement("AttachmentRules");
     
     // The purge happens only after the closing tag is written. The public writeXML() always
     // purges.
     if (doPurgeData)
      reset();
     
     
   } // writeXML()


  /**
   * Gets System time that Rules Engine finished individual file
	* assesment
   * @return Time used as reference for end of file assessment
   */
  public long getEndTime()
   {
     return m_EndTime;
   } // getEndTime()

  /**
   * Gets System time that Rules Engine was began individual file
	* assesment
   * @return Time used as reference for start of file assessment
   */
  public long getStartTime()
   {
     return m_StartTime;
   } // getStartTime()


  /**
   * Sets Time used as reference
   * for end of file assessment
	* @param endTime The end time desired
   */
  public void setEndTime(long endTime)
   {
     // An end time equal to the start time is accepted. Until a start time is set it stays 0, so
     // any non-negative end time passes.
     if (endTime >= this.getStartTime())
      m_EndTime = endTime;
     else
      m_Logger.warn(ExchangeRulesEngine.NAME+" error setting end time for "+
       "file analysis.  The time specified ("+endTime + ") must be greater than start time (" +
       this.getStartTime()+")");

   } // setEndTime()

  /**
   * Sets Time used as reference for start
   * of file assessment
   * @param startTime Time (should be greater than 0).  (not set if <= 0)
   */
  public void setStartTime(long startTime)
   {
      // Zero and negative times are ignored, and the previous start time is kept.
      if (startTime > 0)
        m_StartTime = startTime;
   } // setStartTime()


   
  /**
   * Private method to compute the total number
   * of bytes in the list
   */
  private void computeSizeBytesInList()
   {
      // The total is rebuilt from scratch on every call, so it always matches the list contents at
      // that moment.
      m_TotSizeBytesOfValidFilesInList = 0;
      
      if (m_ValidFiles != null)
       {
	   WinAttachmentDO attch = null;
	   
	   for (int x = 0; x < m_ValidFiles.size(); x++)
	     {
               attch = (WinAttachmentDO)m_ValidFiles.get(x);
	       m_TotSizeBytesOfValidFilesInList += attch.getSize();
	    } // for all files in list
	   
	 } // not null list
   } // computeSizeBytesInList()
   

  /**
   * Gets total number of bytes of all
   * files that passed isValid(), including
   * those trimmed from the list
   * @return total number of bytes of all valid files
   */
  public long getTotSizeBytesOfAllValidFiles()
   {
      return m_TotSizeBytesOfAllValidFiles;
   } // getTotSizeBytesOfAllValidFiles()


  /**
   * Gets total number of bytes present
   * in the List of files that has
   * been retained
   * @return total number of bytes in list
   */
  public long getTotSizeBytesOfValidFilesInList()
   {
       // This value is recomputed on each call rather than kept up to date during insertion and
       // trimming.
       computeSizeBytesInList();
       return m_TotSizeBytesOfValidFilesInList;
   } // getTotSizeBytesOfValidFilesInList()
   

  /**
   * Writes the start tag for the XML File
   * Writes the tag for the start of the attachment section to reduce code
   */
  public static void writeStartAttachmentsTag(XmlPersistor xmlPersistor,
    long startTime, String storeType)
   {
       // A Hashtable is used here as well, so storeType must not be null.
       Map atts = new Hashtable();
       
       try {
 	     // If the host lookup fails, the hostname attribute is left out and the start element is
 	     // still written.
 	     atts.put("hostname", InetAddress.getLocalHost().getHostName());
 	    }
       catch (UnknownHostException uhe)
	 {
  	     Logger.getLogger(ExchangeRulesEngine.class.getName()).error(
 	       ExchangeRulesEngine.NAME+" unable to determine hostname", uhe);
  	 }

     atts.put("time", Long.toString(startTime));
     atts.put("store_type", storeType);

     xmlPersistor.writeStartElement("EmailServerAttachments", atts);

   } // writeStartAttachmentsTag()

  /**
   * Writes the end tag for the XML File
   */
  public static void writeEndAttachmentsTag(XmlPersistor xmlPersistor)
   {
     // This closes the element opened by writeStartAttachmentsTag(). The AttachmentRules sections
     // from writeXML() go between the two calls.
     xmlPersistor.writeEndElement("EmailServerAttachments");
   } // writeEndAttachmentsTag(()

  } // ExchangeRulesEngine
