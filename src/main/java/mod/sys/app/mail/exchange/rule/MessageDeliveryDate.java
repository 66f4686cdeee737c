package mod.sys.app.mail.exchange.rule;

import com.tektools.agent.rule.PrimitiveLongRule;

import data.sys.app.mail.exchange.WinAttachmentDO;

/********************************************************************
Purpose:

Tracks the messageDeliveryDate date of the message attachment
descriptor that passed these rules.  Rules must be
instantiated to create object.

*********************************************************************/
public class MessageDeliveryDate extends PrimitiveLongRule
  {  
  // Name of Rule
  public static final String NAME = "FileCreateDate";
  
  public MessageDeliveryDate(long minAge, long maxAge, boolean isNegated)
    {
	super(MessageDeliveryDate.NAME, minAge, maxAge, isNegated);
    } // MessageDeliveryDate()
    
    
  public MessageDeliveryDate(long minAge, long maxAge)
    {
	this(minAge, maxAge, false);
    } // MessageDeliveryDate()
    
    
  public boolean isValid(Object o)
    {
	boolean retVal = false;
	
	try {
	  WinAttachmentDO attch = (WinAttachmentDO)o;
	  retVal = super.isValid(new Long(attch.getMsg_del_date()));  
	 }
	   catch (Exception e)
	     {
		 retVal = false;
		}

	return retVal;
    } // isValid()

  } // MessageDeliveryDate
