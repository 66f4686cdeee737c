/*
 * Defines the string keys that name Exchange store, mailbox and public-folder values, plus a perf
 * record name. It also inherits every constant from TypeperfConstants, so code that uses this
 * interface sees both sets under one type. The interface has no access modifier, so only classes
 * in this package can use it. The values are compile-time constants that Java inlines into
 * callers, so changing one requires recompiling every class that reads it.
 */
package data.sys.app.mail.exchange;

import com.tektools.constants.perf.TypeperfConstants;

interface AppMailDataKeys extends TypeperfConstants {

    // perf
    public static final String DK_PERF_WIN_RECORD_NAME                   = "rec_name";

    // Exchange storage data keys
    public static final String DK_EXCHANGESTORES_WIN_STORAGE_GROUP_NAME                 = "storage_group_name";
    public static final String DK_EXCHANGESTORES_WIN_LOG_PATH                            = "log_path";
    public static final String DK_EXCHANGESTORES_WIN_STORE_NAME                          = "store_name";
    public static final String DK_EXCHANGESTORES_WIN_STORE_TYPE                          = "store_type";
    public static final String DK_EXCHANGESTORES_WIN_EDB_PATH                            = "edb_path";
    public static final String DK_EXCHANGESTORES_WIN_EDB_SIZE                            = "edb_size";
    public static final String DK_EXCHANGESTORES_WIN_SLV_PATH                            = "slv_path";
    public static final String DK_EXCHANGESTORES_WIN_SLV_SIZE                            = "slv_size";
    public static final String DK_EXCHANGESTORES_WIN_WHITESPACE_SIZE                     = "whitespace_size";
    /**
     * This has the same value as DK_EXCHANGEMONITORING_WIN_STORAGE_MAILBOX_NAME, so the store and
     * mailbox key sets share one "mailbox_name" key. Changing either value would split them.
     */
    public static final String DK_EXCHANGESTORES_WIN_MAILBOX_NAME                        = "mailbox_name";
    public static final String DK_EXCHANGESTORES_WIN_DOMAIN_NAME                         = "domain_name";
    /**
     * The value "end_msg" does not follow the constant's name, and it is distinct from
     * "end_mb_msg" and "end_pub_fol_msg". This keeps the three end keys from colliding.
     */
    public static final String DK_EXCHANGESTORES_WIN_END_DATA                            = "end_msg";
    public static final String DK_EXCHANGESTORES_WIN_LOG_SIZE                            = "log_size";
    public static final String DK_EXCHANGESTORES_WIN_NUM_PRIVATE_STORES                  = "num_private_stores";
    public static final String DK_EXCHANGESTORES_WIN_NUM_PUBLIC_FOLDERS                  = "num_public_folders";
    /**
     * Values in this group shorten the constant names, for example "private_total_size" for
     * PRIVATE_STORES_TOTAL_SIZE. When tracing where a key is used, search by value rather than by
     * constant name.
     */
    public static final String DK_EXCHANGESTORES_WIN_PRIVATE_STORES_TOTAL_SIZE           = "private_total_size";
    public static final String DK_EXCHANGESTORES_WIN_PRIVATE_STORES_TOTAL_WHITESPACE     = "private_total_whitespace";
    public static final String DK_EXCHANGESTORES_WIN_PUBLIC_FOLDERS_TOTAL_SIZE           = "public_total_size";
    public static final String DK_EXCHANGESTORES_WIN_PUBLIC_FOLDERS_TOTAL_WHITESPACE     = "public_total_whitespace";
    public static final String DK_EXCHANGESTORES_WIN_STORAGE_GROUP_SIZES                 = "storage_group_sizes";

    // Exchange mailbox data keys
    public static final String DK_EXCHANGEMONITORING_WIN_STORAGE_MAILBOX_NAME            = "mailbox_name";
    public static final String DK_EXCHANGEMONITORING_WIN_NTUSER                          = "ntuser";
    public static final String DK_EXCHANGEMONITORING_WIN_LAST_LOGON_TIME                 = "last_logon_time";
    public static final String DK_EXCHANGEMONITORING_WIN_MAILBOX_SIZE                    = "mailbox_size";
    public static final String DK_EXCHANGEMONITORING_WIN_STORAGE_LIMIT                   = "storage_limit";
    /**
     * The values "count" and "size" are plain words, so any other key set that uses the same
     * strings would match these keys.
     */
    public static final String DK_EXCHANGEMONITORING_WIN_COUNT                           = "count";
    public static final String DK_EXCHANGEMONITORING_WIN_MSG_DEL_DATE                    = "msg_del_date";
    public static final String DK_EXCHANGEMONITORING_WIN_SIZE                            = "size";
    public static final String DK_EXCHANGEMONITORING_WIN_FILE_NAME                       = "file_name";
    public static final String DK_EXCHANGEMONITORING_WIN_END_MB_DATA                     = "end_mb_msg";
    public static final String DK_EXCHANGEMONITORING_WIN_END_PUBFOL_DATA                 = "end_pub_fol_msg";
}
