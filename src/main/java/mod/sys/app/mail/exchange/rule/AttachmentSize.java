package mod.sys.app.mail.exchange.rule;

import com.tektools.agent.rule.PrimitiveLongRule;

import data.sys.app.mail.exchange.WinAttachmentDO;

/********************************************************************
Purpose:

Tracks the filesize of the filedescriptor
that passed these rules.  Rules must be
instantiated to create object.
*********************************************************************/
public class AttachmentSize extends PrimitiveLongRule
  {  
  
  // Name of Rule
  public static final String NAME = "AttachmentSize";
  
  
  public AttachmentSize(long minSize, long maxSize, boolean isNegated)
    {
	super(AttachmentSize.NAME, minSize, maxSize, isNegated);
    } // AttachmentSize()
    
    
  public AttachmentSize(long minSize, long maxSize)
    {
	this(minSize, maxSize, false);
    } // AttachmentSize()
    
    
  public boolean isValid(Object o)
    {
	boolean retVal = false;
	
	try {
	  WinAttachmentDO attch = (WinAttachmentDO)o;
	  retVal = super.isValid(new Long(attch.getSize()));  
	 }
	   catch (Exception e)
	     {
		 retVal = false;
		}

	return retVal;
    } // isValid()

  } // AttachmentSize
