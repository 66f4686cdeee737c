/*
 * Builds Exchange data objects directly, hands them to the archive containers and the status bean,
 * lets each write its archive, and loads that archive into the in-memory database through the
 * inherited support, then checks the resulting rows. The helper object() turns field name and
 * value pairs into a populated data object stamped with a fixed aggregation time. persistAndLoad()
 * and status() then carry objects through persist and load. The queries read whole tables, so each
 * test relies on the inherited setup clearing the tables and renewing the archive folder before it
 * runs.
 */
package data.sys.app.mail.exchange;

import static org.junit.Assert.assertEquals;

import com.tektools.datamodel.Container;
import com.tektools.datamodel.DataModel;
import com.tektools.datamodel.TekObject;

import data.sys.app.mail.exchange.perf.exch2003.dmo.WinExchangeMailBoxPerfDO;
import data.sys.app.mail.exchange.perf.exch2003.dmo.WinExchangePubMailboxPerfDO;
import data.sys.app.mail.exchange.perf.exch2003.dmo.WinExchangeServerPerfDO;
import data.sys.app.mail.exchange.perf.exch2003.to.ExchangePerfMailbox;
import data.sys.app.mail.exchange.perf.exch2003.to.ExchangePerfPubMailbox;
import data.sys.app.mail.exchange.perf.exch2007.dmo.WinExchangeClientDO;
import data.sys.app.mail.exchange.perf.exch2007.dmo.WinExchangeDBInstance2007DO;
import data.sys.app.mail.exchange.perf.exch2007.dmo.WinExchangeMailSub2007DO;
import data.sys.app.mail.exchange.perf.exch2007.dmo.WinExchangeServerPerf2007DO;
import data.sys.app.mail.exchange.perf.exch2007.dmo.WinExchangeStore2007DO;
import data.sys.app.mail.exchange.perf.exch2007.to.ExchangeMailSub2007;
import data.sys.app.mail.exchange.perf.exch2007.to.ExchangePerfClient;
import data.sys.app.mail.exchange.perf.exch2007.to.ExchangePerfDBInstance2007;
import data.sys.app.mail.exchange.perf.exch2007.to.ExchangeStore2007;
import data.sys.app.mail.exchange.storage.exch2003.WinStorageGroup2003DO;
import data.sys.app.mail.exchange.storage.exch2003.WinStore2003DO;
import data.sys.app.mail.exchange.storage.exch2007.WinStorageGroup2007DO;
import data.sys.app.mail.exchange.storage.exch2007.WinStore2007DO;

import java.io.File;
import java.util.Arrays;
import java.util.List;

import mod.sys.app.mail.MailTestSupport;

import org.apache.commons.beanutils.BeanUtils;
import org.junit.Test;

/** Server side of J2, J5, J7: each bean archive written by persist(), read back and inserted. */
public class BeanArchivesTest extends MailTestSupport
{
    /**
     * Aggregation time for every object: 3 days of 86,400,000 ms plus 5,000 ms, i.e. 259,205,000
     * ms, five seconds into day 3. The store rows are expected under timeInDays = 3.
     */
    private static final long DAY3 = 3 * 86400000L + 5000;

    /** A data object made from a record as the agent's repository makes it. */
    private static DataModel object(Class doClass, Class toClass, String... fields) throws Exception
    {
        // The record is made by its no-argument constructor; for the storage objects one class
        // serves as both record and data object.
        TekObject to = (TekObject) toClass.getDeclaredConstructor().newInstance();
        // Fields come as name, value pairs, so an odd count makes fields[i + 1] run past the end
        // of the array. BeanUtils converts each string to the property's type, so "100" is set as
        // a number.
        for (int i = 0; i < fields.length; i += 2) {
            BeanUtils.setProperty(to, fields[i], fields[i + 1]);
        }
        // A fresh data object copies the record through populateFrom, and the object it returns is
        // the one stamped and handed back.
        DataModel dmo = ((DataModel) doClass.getDeclaredConstructor().newInstance()).populateFrom(to);
        // Every object gets DAY3, so all rows of one test share the same time.
        dmo.setAggTime(DAY3);
        return dmo;
    }

    private void persistAndLoad(Container container, DataModel... objects) throws Exception
    {
        // Every object reaches the container before the single persist() call below.
        for (DataModel o : objects) {
            container.handleNewDataObject(o);
        }
        container.persist();
        // Archives are listed in file name order, and only the last one with the container's
        // archive name is loaded. Archives from an earlier call in the same test are skipped, so
        // their rows are not inserted twice. An empty list makes get fail.
        List<File> written = archives(container.getArchiveName());
        load(written.get(written.size() - 1));
    }

    @Test
    public void storageContainersGiveStoreAndStorageGroupRows() throws Exception
    {
        // The 2003 group has one private and one public store, each with edb, slv and white space
        // values.
        persistAndLoad(new StorageContainer(),
                object(WinStorageGroup2003DO.class, WinStorageGroup2003DO.class, "storage_group_name", "SG1", "log_path", ""),
                object(WinStore2003DO.class, WinStore2003DO.class, "store_name", "Priv", "store_type", "Private",
                        "edb_path", "C:\\p.edb", "edb_size", "100", "slv_path", "C:\\p.stm", "slv_size", "20", "white_space", "3"),
                object(WinStore2003DO.class, WinStore2003DO.class, "store_name", "Pub", "store_type", "Public",
                        "edb_path", "C:\\q.edb", "edb_size", "50", "slv_path", "C:\\q.stm", "slv_size", "10", "white_space", "1"));
        // The 2007 store has no slv fields, and no slv row is expected for it.
        persistAndLoad(new StorageContainer(),
                object(WinStorageGroup2007DO.class, WinStorageGroup2007DO.class, "storage_group_name", "SG7"),
                object(WinStore2007DO.class, WinStore2007DO.class, "store_name", "DB7", "store_type", "Private",
                        "edb_path", "E:\\d.edb", "edb_size", "700", "white_space", "7"));

        // Each store gives one row per value kind, and each storage group one log row with store
        // "N/A" and size 0. Ordering by group, store and value kind puts SG1's N/A row first,
        // since "N/A" sorts before "Priv", while SG7's comes after DB7.
        assertEquals(Arrays.asList("SG1|N/A|log|log|0", "SG1|Priv|Private|edb|100", "SG1|Priv|Private|slv|20",
                "SG1|Priv|Private|whtSpc|3", "SG1|Pub|Public|edb|50", "SG1|Pub|Public|slv|10", "SG1|Pub|Public|whtSpc|1",
                "SG7|DB7|Private|edb|700", "SG7|DB7|Private|whtSpc|7", "SG7|N/A|log|log|0"),
                rows("SELECT storageGroupName, storeName, type, value, size FROM ent_mailserver_stores"
                        + " WHERE timeInDays = 3 ORDER BY 1, 2, 4"));
        // Per-group totals. SG1 private is 100 + 20 + 3 = 123 and public is 50 + 10 + 1 = 61. SG7
        // has only its private store, 700 + 7 = 707, so numPublic is 0 and sizePublic is null.
        assertEquals(Arrays.asList("SG1|1|123|1|61", "SG7|1|707|0|null"), rows("SELECT storageGroupName, numPrivate,"
                + " sizePrivate, numPublic, sizePublic FROM ent_mailserver_storagegroups ORDER BY 1"));
    }

    @Test
    public void perfContainersGiveRawRowsAndSummaryRows() throws Exception
    {
        // This record is marked as an hourly summary. It is expected only in ent_sum_mailbox_stats
        // with SummaryUnit "hour", while the record without an aggregation type lands in
        // ent_mailbox_stats.
        DataModel summary = object(WinExchangeMailBoxPerfDO.class, ExchangePerfMailbox.class,
                "exch_mb_instance_name", "SG1-Store1", "average_delivery_time", "9");
        summary.setAggType("hour");
        // All nine objects, 2003 and 2007 kinds alike, go through one WinExchangePerfContainer and
        // one persist.
        persistAndLoad(new WinExchangePerfContainer(), summary,
                object(WinExchangeMailBoxPerfDO.class, ExchangePerfMailbox.class,
                        "exch_mb_instance_name", "SG1-Store1", "average_delivery_time", "2.5"),
                object(WinExchangePubMailboxPerfDO.class, ExchangePerfPubMailbox.class,
                        "exch_pub_instance_name", "SG1-Pub", "average_time_for_delivery", "4"),
                object(WinExchangeServerPerfDO.class, WinExchangeServerPerfDO.class, "user_count", "57"),
                object(WinExchangeServerPerf2007DO.class, WinExchangeServerPerf2007DO.class, "user_count", "70",
                        "slow_search_threads", "2"),
                object(WinExchangeClientDO.class, ExchangePerfClient.class, "exch_client_instance_name", "cl", "rpc_average_latency", "11"),
                object(WinExchangeDBInstance2007DO.class, ExchangePerfDBInstance2007.class, "exch_db_instance_name", "db",
                        "log_threads_waiting", "12"),
                object(WinExchangeStore2007DO.class, ExchangeStore2007.class, "exch_store_name", "st", "rpc_slow_requests", "13"),
                object(WinExchangeMailSub2007DO.class, ExchangeMailSub2007.class, "exch_mailsub_name", "ms",
                        "failed_submissions_per_sec", "14"));

        // Instance names of the form group-store are expected split at the hyphen, "SG1-Store1"
        // into SG1 and Store1. The string "4" comes back as the double 4.0.
        assertEquals(Arrays.asList("private|SG1|Store1|2.5", "public|SG1|Pub|4.0"),
                rows("SELECT type, storageGroupName, storeName, avgDeliveryTime FROM ent_mailbox_stats ORDER BY 1"));
        assertEquals(Arrays.asList("hour|private|SG1|Store1|9.0"),
                rows("SELECT SummaryUnit, type, storageGroupName, storeName, avgDeliveryTime FROM ent_sum_mailbox_stats"));
        // Both server objects share ent_mail_server_stats. The 2003 one sets no slow search
        // threads, so that column reads "null" as rows() writes it.
        assertEquals(Arrays.asList("57.0|null", "70.0|2.0"), rows("SELECT userCount, SlowSearchThreads FROM ent_mail_server_stats ORDER BY 1"));
        assertEquals(Arrays.asList("cl|11.0"), rows("SELECT InstanceName, RPCAvgLatency FROM ent_mail_client_stats"));
        assertEquals(Arrays.asList("db|12.0"), rows("SELECT InstanceName, logThreadWaiting FROM ent_mail_database_stats"));
        // Store interface and mail submission records share one table; each fills only its own
        // counter and leaves the other null.
        assertEquals(Arrays.asList("ms|null|14.0", "st|13.0|null"), rows("SELECT InstanceName, RPCSlowReqs, FailedSubPS"
                + " FROM ent_mail_store_transport_stats ORDER BY 1"));
    }

    private void status(String type, Long time, String status, Long mailboxes, Long attachments, boolean removeOld) throws Exception
    {
        // Each call makes one status record with time in both time arguments, persists it and
        // loads the newest appmail_stats archive, so it adds exactly one status change to the
        // table.
        ExchangeStatBean bean = new ExchangeStatBean();
        bean.createExchangeStat(time, type, time, null, status, mailboxes, attachments);
        bean.setRemoveOldData(removeOld);
        bean.persist();
        List<File> written = archives("appmail_stats");
        load(written.get(written.size() - 1));
    }

    @Test
    public void statusRowsGoFromQueuedToCompletedOrTerminated() throws Exception
    {
        // Two identical Queued records with the remove flag set, then an In progress record
        // without it, are expected to leave a single row for the type.
        status("Private Stores", 1L, "Queued", null, null, true);
        status("Private Stores", 1L, "Queued", null, null, true);
        status("Private Stores", 2L, "In progress", 0L, 0L, false);
        assertEquals(Arrays.asList("Private Stores|In progress|0|0"),
                rows("SELECT Type, Status, MailboxesAnalyzed, AttachmentsAnalyzed FROM ent_mailserver_attach_anal_stats"));
        // Completed at time 3 with 2 mailboxes and 5 attachments is expected to replace the In
        // progress values in that same row.
        status("Private Stores", 3L, "Completed", 2L, 5L, false);
        status("Public Folders", 4L, "Queued", null, null, false);
        // Terminated is given a null time. The row is expected to keep time 4 from its Queued
        // record and to have null counts.
        status("Public Folders", null, "Terminated", null, null, false);
        assertEquals(Arrays.asList("Private Stores|Completed|3|2|5", "Public Folders|Terminated|4|null|null"),
                rows("SELECT Type, Status, Time, MailboxesAnalyzed, AttachmentsAnalyzed FROM ent_mailserver_attach_anal_stats ORDER BY 1"));
    }
}
