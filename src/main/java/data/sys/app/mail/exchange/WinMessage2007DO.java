package data.sys.app.mail.exchange;

/**
 * This is a Data Model object to be used as needed.
 */
public class WinMessage2007DO extends WinMessageDO{

}
