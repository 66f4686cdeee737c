/*
 * Names the data-gathering commands for Exchange stores, private mailboxes and public folders, in
 * a base set and a 2007 set. Each 2007 value is its base value with "2007" appended, for example
 * "ExchangeDataGathering_stores" becomes "ExchangeDataGathering_stores2007".
 */
package data.sys.app.mail.exchange;

interface AppMailDataSourceConstants {
    // Data source commands
    public static final String CMD_EXCHANGE_WIN_EXCHANGEDATAGATHERING_STORAGE = "ExchangeDataGathering_stores";
    public static final String CMD_EXCHANGE_WIN_EXCHANGEDATAGATHERING_MAILBOX_PRIVATE = "ExchangeDataGathering_private";
    public static final String CMD_EXCHANGE_WIN_EXCHANGEDATAGATHERING_PUBLIC_FOLDERS = "ExchangeDataGathering_public";

    // 2007 data source commands
    public static final String CMD_EXCHANGE_WIN_EXCHANGEDATAGATHERING_STORAGE_2007 = "ExchangeDataGathering_stores2007";
    public static final String CMD_EXCHANGE_WIN_EXCHANGEDATAGATHERING_PRIVATE_2007 = "ExchangeDataGathering_private2007";
    public static final String CMD_EXCHANGE_WIN_EXCHANGEDATAGATHERING_PUBLIC_FOLDERS_2007 = "ExchangeDataGathering_public2007";

}
