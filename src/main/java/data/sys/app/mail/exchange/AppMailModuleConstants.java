/*
 * Gathers the Exchange mail module's names into one public interface: its own keys, labels and
 * numeric bounds sit beside everything inherited from the database, XML, data-key and data-source
 * constant interfaces and the imported Constants type, so a class can implement or qualify through
 * this single type. The numbers come as minimum, maximum and default sets for a start hour, a
 * start minute and a refresh rate in megabytes.
 */
package data.sys.app.mail.exchange;

import com.tektools.constants.Constants;

/**
 * Interface fields are implicitly public, static and final; if two parent interfaces declare a
 * field of the same name, a simple reference to it through this type becomes ambiguous and will
 * not compile.
 */
public interface AppMailModuleConstants  extends
    AppMailDbConstants,
    AppMailXmlConstants,
    AppMailDataKeys,
    AppMailDataSourceConstants,
    Constants
{

  public static final String EMAIL_EXCHANGE                       = "Exchange Server";

  // global constants
  public static final long  DEFAULT_EXCHANGE_STORAGE_FREQ_IN_SECS = 60L;

  // AttachmentAnalysis Constants
  public static final String APP_MAIL_ATTACHMENT_NO_EXTENSION = "---";
  public static final String APP_MAIL_ATTACHMENT_AGE_CATS     = "attachmentAgeCats";
  /**
   * String.split reads its argument as a regular expression, and a comma has no special meaning
   * there, so splitting on this delimiter matches literal commas.
   */
  public static final String APP_MAIL_ATTACHMENT_AGE_CATS_DELIMITER = ",";

  // Attributes from Constants class
  public static final String  CONSTANTS_APP_MAIL_EA_START_HOUR                   = "eaStartHour";
  public static final String  CONSTANTS_APP_MAIL_EA_START_MIN                    = "eaStartMin";
  public static final String  CONSTANTS_APP_MAIL_EA_FREQUENCY                    = "eaFrequency";
  public static final String  CONSTANTS_APP_MAIL_ES_FREQUENCY_SECS               = "esFreqInSecs";
  public static final String  CONSTANTS_APP_DEVICETYPE                           = "ExchangeType";
  public static final String  APP_MAIL_PERF_STATS                                = "exchStats";
  public static final String  APP_MAIL_EA_PUBLIC_FOLDERS                         = "eaPublicFolders";
  public static final String  APP_MAIL_EXCHANGE_CLUSTER                          = "exchangeCluster";
  public static final String  APP_MAIL_EXCH_VIRTUAL_NAME                         = "exchVirtualName";
  public static final String  APP_MAIL_SERVERNAME                                = "serverName";
  public static final String  APP_MAIL_DOMAIN                                    = "domain";

  // AttachmentAnalysis Constants
  public static final int CONSTANTS_APP_MAIL_EA_MIN_START_HOUR                  = 00;
  /**
   * A leading zero makes 00 an octal literal in Java, which still equals zero; hours run 0 to 23
   * inclusive, 24 values, and minutes 0 to 59, so the two defaults give a start of 00:00.
   */
  public static final int CONSTANTS_APP_MAIL_EA_MAX_START_HOUR                   = 23;
  public static final int CONSTANTS_APP_MAIL_EA_DEFAULT_START_HOUR              = 00;
  public static final int CONSTANTS_APP_MAIL_EA_MIN_START_MIN                   = 00;
  public static final int CONSTANTS_APP_MAIL_EA_MAX_START_MIN                    = 59;
  public static final int CONSTANTS_APP_MAIL_EA_DEFAULT_START_MIN              = 00;
  public static final String  CONSTANTS_APP_MAIL_EA_DAILY_FREQUENCY              = "Daily";
  /**
   * Defined by reference to the daily constant, so both hold the same text; compile-time constants
   * are inlined into the classes that use them, so a change here needs those classes recompiled.
   */
  public static final String  CONSTANTS_APP_MAIL_EA_DEFAULT_FREQUENCY            = CONSTANTS_APP_MAIL_EA_DAILY_FREQUENCY;
  public static final int CONSTANTS_APP_MAIL_FILE_TYPE_NAME_LENGTH                           = 50;

  // Exchange Storage constants
  public static final int  CONSTANTS_APP_MAIL_EA_MIN_REFRESH_MB_RATE             = 1;
  /**
   * The default of 100 lies inside the range of 1 to 1000 set by the minimum and maximum around
   * it.
   */
  public static final int  CONSTANTS_APP_MAIL_EA_DEFAULT_REFRESH_MB_RATE         = 100;
  public static final int  CONSTANTS_APP_MAIL_EA_MAX_REFRESH_MB_RATE             = 1000;
  public static final String  CONSTANTS_APP_MAIL_REFRESH_MB_RATE                 = "refreshMBRate";
  public static final String  CONSTANTS_EXCHANGE2003                             = "Exchange Server 2003";
  public static final String  CONSTANTS_EXCHANGE2007                             = "Exchange Server 2007";
  public static final String  CONSTANTS_APP_MAIL_PRIVATE                         = "Private";
  public static final String  CONSTANTS_APP_MAIL_PUBLIC                          = "Public";
}
