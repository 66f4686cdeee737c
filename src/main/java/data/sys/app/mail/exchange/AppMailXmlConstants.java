/*
 * Names the strings used as storage keys, XML element names and XML attribute names for Exchange
 * storage, user, attachment, age-category and performance data. The interface has no access
 * modifier, so the type is visible only inside its package; other packages reach these public
 * fields through AppMailModuleConstants, which extends it. Constants are grouped under comments
 * naming the kind of data they describe.
 */
package data.sys.app.mail.exchange;

// A number of these constants are used to identify the attribute-value pairs
// in the XML input file for local storage.  They are based on the keys used
// by the various collectors and are named below as XML_APP_MAIL_nnn_WIN
// (where nnn corresponds to the unique attribute-value pair name).
interface AppMailXmlConstants
{
  // storage keys (XML files) for the collection managers
  public static final String  XML_APP_MAIL_STORAGE_STORES_WIN         = "exchange_storage_stores";
  /**
   * Five of these seven values begin with exchange_, while the stats key and the mailbox
   * performance key do not, so a prefix match alone would not find them all.
   */
  public static final String  XML_APP_MAIL_STORAGE_STORAGEGROUP_WIN       = "exchange_storage_storagegroup";
  public static final String  XML_APP_MAIL_STORAGE_MONITORING_WIN         = "exchange_storage_monitoring";
  public static final String  XML_APP_MAIL_STORAGE_ATTACHMENTS_WIN        = "exchange_detail_attachments";
  public static final String  XML_APP_MAIL_STORAG_AGE_CATS_WIN            = "exchange_attachment_agecats";
  public static final String  XML_APP_MAIL_EXCHANGE_STATS_WIN             = "appmail_stats";
  public static final String  XML_APP_MAIL_PERF_MAILBOX_WIN               = "exchmb";

  // IS Tags
  public static final String TAG_APP_MAIL_EMAIL_SERVER_MAILBOX_STATS      = "EmailServerISMailBoxStats";
  /**
   * The mailbox and server tags share their name segments with the MAILBOX_STATS and SERVER_STATS
   * attribute constants below, while no attribute constant here carries a public or webmail
   * segment.
   */
  public static final String TAG_APP_MAIL_EMAIL_SERVER_SERVER_STATS       = "EmailServerISServerStats";
  public static final String TAG_APP_MAIL_EMAIL_SERVER_PUBLIC_STATS       = "EmailServerISPublicStats";
  public static final String TAG_APP_MAIL_EMAIL_SERVER_WEBMAIL_STATS      = "EmailServerISWebMailStats";

  // Storage Tags
  public static final String TAG_APP_MAIL_EMAIL_SERVER_STORE_MAIN         = "EmailServerStore";
  /**
   * The _MAIN values are capitalised element names, while storageGroup, store and hostname are
   * camel case; XML names are case-sensitive, so each value must keep its exact spelling.
   */
  public static final String TAG_APP_MAIL_EMAIL_SERVER_STORAGEGROUP_MAIN  = "EmailServerStorageGroup";
  public static final String TAG_APP_MAIL_EMAIL_SERVER_STORAGEGROUP       = "storageGroup";
  public static final String TAG_APP_MAIL_EMAIL_SERVER_STORE              = "store";
  public static final String TAG_APP_MAIL_EMAIL_SERVER_HOSTNAME           = "hostname";
  public static final String ATTRIBUTE_MAIL_EMAIL_SERVER_TIMEINDAYS       = "timeInDays";

  // User Tags
  public static final String TAG_APP_MAIL_EMAIL_SERVER_STORAGE            = "EmailServerStorage";
  public static final String TAG_APP_MAIL_FIELD                           = "Field";
  public static final String TAG_APP_MAIL_USER                            = "User";
  public static final String ATTRIBUTE_APP_MAIL_DISPLAY_NAME              = "displayName";
  public static final String TAG_APP_MAIL_NTUSER                          = "NTUser";
  /**
   * Holds the same text as APP_MAIL_DOMAIN in AppMailModuleConstants, but the two are separate
   * fields, so changing one value leaves the other as it is.
   */
  public static final String ATTRIBUTE_APP_MAIL_DOMAIN                    = "domain";
  public static final String ATTRIBUTE_APP_MAIL_COMMON_NAME               = "commonName";
  public static final String ATTRIBUTE_APP_MAIL_LAST_LOGON_TIME           = "lastLogonTime";
  public static final String ATTRIBUTE_APP_MAIL_MESSAGE_COUNT            = "messageCount";
  /**
   * Both sizes are named in bytes, the same unit as sizeBytes among the attachment attributes.
   */
  public static final String ATTRIBUTE_APP_MAIL_MAILBOX_SIZE_BYTES        = "mailboxSizeBytes";
  public static final String ATTRIBUTE_APP_MAIL_STORAGE_LIMIT_BYTES       = "storageLimitBytes";

  // Attachment Tags
  public static final String TAG_APP_MAIL_ATTACHMENTS                     = "attachments";
  public static final String ATTRIBUTE_APP_MAIL_ATTACHMENTS_COUNT         = "count";
  public static final String ATTRIBUTE_APP_MAIL_ATTACHMENTS_SIZE_BYTES    = "sizeBytes";
  /**
   * FileType starts with a capital letter while count and sizeBytes start lower case; since XML is
   * case-sensitive, fileType would not match it.
   */
  public static final String ATTRIBUTE_APP_MAIL_ATTACHMENTS_FILE_TYPE     = "FileType";
  public static final String TAG_APP_MAIL_EMAIL_SERVER_ATTACHMENTS        = "EmailServerAttachments";
  public static final String TAG_APP_MAIL_EMAIL_SERVER_ATTACHMENT_RULES   = "AttachmentRules";
  /**
   * These attribute values use snake_case, unlike the camel-case user attributes above, so each
   * constant must be copied exactly rather than derived from another's pattern.
   */
  public static final String ATTRIBUTE_APP_EMAIL_RULE_ID                  = "rule_id";
  public static final String ATTRIBUTE_APP_EMAIL_STORE_NAME               = "store_name";
  public static final String ATTRIBUTE_APP_EMAIL_STORAGEGROUP_NAME        = "storage_group_name";
  public static final String ATTRIBUTE_APP_EMAIL_STORE_TYPE               = "store_type";
  public static final String TAG_APP_MAIL_ATTACHMENTS_FILE                = "file";
  /**
   * ATTRIBUTE_APP_MAIL_NAME further down also holds name; XML keeps element names and attribute
   * names apart, so the same text can serve as both without clashing.
   */
  public static final String TAG_APP_MAIL_ATTACHMENTS_NAME                = "name";
  public static final String TAG_APP_MAIL_ATTACHMENTS_TYPE                = "type";
  public static final String TAG_APP_MAIL_ATTACHMENTS_OWNER               = "owner";
  public static final String TAG_APP_MAIL_ATTACHMENTS_SIZE                = "size";
  public static final String TAG_APP_MAIL_ATTACHMENTS_DELIVERYDATE        = "deliverydate";
  public static final String TAG_APP_MAIL_ATTACHMENTS_SUMMARY             = "summary";
  public static final String TAG_APP_MAIL_ATTACHMENTS_DURATION            = "duration";
  public static final String TAG_APP_MAIL_ATTACHMENTS_BEGIN               = "begin";
  public static final String TAG_APP_MAIL_ATTACHMENTS_END                 = "end";
  public static final String TAG_APP_MAIL_ATTACHMENTS_SIZING              = "sizing";
  /**
   * Found and trimmed counts each have an item form and a byte form, while written has only an
   * item form here.
   */
  public static final String TAG_APP_MAIL_ATTACHMENTS_FOUND               = "attachments_found";
  public static final String TAG_APP_MAIL_ATTACHMENTS_WRITTEN             = "attachments_written";
  public static final String TAG_APP_MAIL_ATTACHMENTS_TRIMMED             = "attachments_trimmed";
  public static final String TAG_APP_MAIL_ATTACHMENTS_FOUND_BYTES         = "attachments_found_bytes";
  public static final String TAG_APP_MAIL_ATTACHMENTS_TRIMMED_BYTES       = "attachments_trimmed_bytes";

  // Age Cats Tags
  public static final String TAG_APP_MAIL_EMAIL_SERVER_AGE_CATS           = "EmailServerAgeCats";
  public static final String ATTRIBUTE_APP_MAIL_NAME                      = "name";
  public static final String ATTRIBUTE_APP_MAIL_VALUE                     = "value";
  public static final String TAG_APP_MAIL_AGE_CATEGORIES                  = "AgeCategories";
  public static final String ATTRIBUTE_APP_MAIL_ATTACHMENT_AGE_CATS       = "cats";
  /**
   * Differs from ATTRIBUTE_APP_MAIL_VALUE by one letter, and both are defined, so they name two
   * distinct attributes.
   */
  public static final String ATTRIBUTE_APP_MAIL_VALUES                    = "values";

  // Perfmon Stats Tags
  public static final String ATTRIBUTE_APP_MAIL_EMAIL_SERVER_MAILBOX_STATS_AVERAGE_DELIVERY_TIME = "average_delivery_time";
  public static final String ATTRIBUTE_APP_MAIL_EMAIL_SERVER_MAILBOX_STATS_FOLDER_OPENS_PER_SEC = "folder_opens_per_sec";
  public static final String ATTRIBUTE_APP_MAIL_EMAIL_SERVER_MAILBOX_STATS_LOCAL_DELIVERY_RATE  = "local_delivery_rate";
  public static final String ATTRIBUTE_APP_MAIL_EMAIL_SERVER_MAILBOX_STATS_MSG_OPENS_PER_SEC = "message_opens_per_sec";
  public static final String ATTRIBUTE_APP_MAIL_EMAIL_SERVER_MAILBOX_STATS_MSGS_DELIVERED_PER_MIN = "messages_delivered_per_min";
  public static final String ATTRIBUTE_APP_MAIL_EMAIL_SERVER_MAILBOX_STATS_MSGS_SENT_MIN = "messages_sent_per_min";
  public static final String ATTRIBUTE_APP_MAIL_EMAIL_SERVER_MAILBOX_STATS_MSGS_SUBMITTED_PER_MIN = "messages_submitted_per_min";
  public static final String ATTRIBUTE_APP_MAIL_EMAIL_SERVER_MAILBOX_STATS_RECEIVE_QUEUE_SIZE ="receive_queue_size";
  public static final String ATTRIBUTE_APP_MAIL_EMAIL_SERVER_MAILBOX_STATS_SEND_QUEUE_SIZE ="send_queue_size";
  public static final String ATTRIBUTE_APP_MAIL_EMAIL_SERVER_SERVER_STATS_ACTIVE_USER_COUNT = "active_user_count";
  public static final String ATTRIBUTE_APP_MAIL_EMAIL_SERVER_SERVER_STATS_DATABASE_SESSION_HIT_RATE = "database_session_hit_rate";
  public static final String ATTRIBUTE_APP_MAIL_EMAIL_SERVER_SERVER_STATS_USER_COUNT = "user_count";
  public static final String ATTRIBUTE_APP_MAIL_EMAIL_SERVER_SERVER_STATS_RPC_OPERATIONS_PER_SEC = "rpc_operations_per_sec";
  public static final String ATTRIBUTE_APP_MAIL_EMAIL_SERVER_SERVER_STATS_RPC_PACKETS_PER_SEC  = "rpc_packets_per_sec";
  public static final String ATTRIBUTE_APP_MAIL_EMAIL_SERVER_SERVER_STATS_RPC_REQUESTS = "rpc_requests";

  // ATTACHMENT ANALYSIS CONSTANTS
  public static final String CONST_ATTACHMENT_ANALYSIS_PRIVATE_STORES = "Private Stores";
  public static final String CONST_ATTACHMENT_ANALYSIS_PUBLIC_FOLDERS = "Public Folders";
}
