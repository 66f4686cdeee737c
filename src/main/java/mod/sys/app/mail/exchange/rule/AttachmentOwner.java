package mod.sys.app.mail.exchange.rule;

import com.tektools.agent.rule.StringRule;

import data.sys.app.mail.exchange.WinAttachmentDO;

import java.util.Map;

/********************************************************************
Purpose:

Tracks the owner of the attachment file descriptor that
passed these rules.  Rules must be created to instantiate.

*********************************************************************/
public class AttachmentOwner extends StringRule
  {  
  
  // Name of Rule
  public static final String NAME = "FileOwner";
  
  public AttachmentOwner(Map owners, boolean isNegated)
    {
	super(AttachmentOwner.NAME, owners, isNegated);
    } // AttachmentOwner()
    
    
  public AttachmentOwner(Map owners)
    {
	this(owners, false);
    } // AttachmentOwner()

    
  /**
   * Determines if the Object meets this Rule
   * object must be a WinAttachmentDO object
   * and the mailbox name of the object must be
   * in the Map of Strings specified on creation.
   * @return true if object meets this rule, false if
   * it doesn't.
   */  
  public boolean isValid(Object o)
    {
	boolean retVal = false;
	
	try {
	  WinAttachmentDO attch = (WinAttachmentDO)o;
	  retVal = super.isValid(attch.getMailbox_name()); 
	 }
	catch (ClassCastException cce)
	  {
	    retVal = false;
	  }

	return retVal;
    } // isValid()


  } // AttachmentOwner
