package data.sys.app.mail.exchange;

/**
 * This is a Data Model object to be used as needed.
 */
public class WinPublicFolder2007DO extends WinPublicFolderDO{

}
