package mod.sys.app.mail.exchange.rule;

import com.tektools.agent.rule.StringRule;

import data.sys.app.mail.exchange.WinAttachmentDO;

import java.util.Map;

/********************************************************************
Purpose:

Checks the file extension of the filename of the
WinAttachmentDO passed into these rules.
*********************************************************************/
public class AttachmentType extends StringRule
  {  
  
  // Name of Rule
  public static final String NAME = "AttachmentType";
  
  public AttachmentType(Map types, boolean isNegated)
    {
	super(AttachmentType.NAME, types, isNegated);
    } // AttachmentType()
    
    
  public AttachmentType(Map types)
    {
	this(types, false);
    } // AttachmentType()
    
    
  /**
   * Determines if the object meets the rules of this object.
   * Object MUST BE a WinAttachmentDO.  Method checks the filetype
   * of the attachment.  The filetype of the attachment is returned
   * by the method getFileType() of
   * WinAttachmentDO as the file extension, or null.  So,
   * this method should check the the following:
   * (1) is object valid WinAttachment.  If not return false.
   * (2) is file extension of key part of string Map.  If not return 
   * false else return true. 
   * @return TRUE if object meets the rules of this object or FALSE
   * otherwise.
   * @param o Object to check
   * @see WinAttachmentDO
   */  
  public boolean isValid(Object o)
    {
	boolean retVal = false;
	
	try {
	  WinAttachmentDO attch = (WinAttachmentDO)o;
	  
	  // The extension is taken with the same case sensitivity
	  // as this Rule uses for its comparison
	  String ext = attch.getFileType(isCaseSensitive());
	  
	  if (ext != null)
	    retVal = super.isValid(ext);	  
	 }
	catch (ClassCastException cce)
	  {
	    retVal = false;
	  }

	return retVal;
    } // isValid()


  } // AttachmentType
