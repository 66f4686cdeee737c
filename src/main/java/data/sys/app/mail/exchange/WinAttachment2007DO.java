package data.sys.app.mail.exchange;

/**
 * This is a Data Model object to be used as needed. 
 *
 */
public class WinAttachment2007DO extends WinAttachmentDO{
	

}
