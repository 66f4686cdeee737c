/*
 * Configures the module to publish eight performance data names, each with its own collector
 * command, and checks which records reach the exchmb archives and which rows they produce.
 * publish() starts the module, waits for an exact archive count, stops it and loads every archive.
 * The 2003 pass includes records expected to give no rows. The 2007 pass covers the client,
 * database instance, store interface and mail submission tables.
 */
package mod.sys.app.mail;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;
import java.util.Properties;

import org.junit.Test;

/** J7: published performance data to the exchmb archives and their rows. */
public class PerfCountersTest extends MailTestSupport
{
    private void publish(String version, String perf, int archivesExpected) throws Exception
    {
        Properties options = options("Exchange Server " + version, "server\tEXCH01\t" + version + "\n" + perf);
        // Each name listed in PublishedData gets its own name.command: the stores command with
        // -perf= and that name appended.
        String published = "ttwmiperf_cpu_exch_srvr,ttwmiperf_cpu_exch_mb,ttwmiperf_cpu_exch_public_mb,"
                + "ttwmiperf_cpu_exch_client_web,ttwmiperf_cpu_exch_db_inst,ttwmiperf_cpu_exch_store,ttwmiperf_cpu_exch_mail_sub,ttwmiperf_cpu_disk";
        options.setProperty("PublishedData", published);
        String command = options.getProperty("ExchangeDataGathering_stores.command");
        for (String name : published.split(",")) {
            options.setProperty(name + ".command", command + " -perf=" + name);
        }
        // Both storage gathering commands are removed, leaving the published-data commands and the
        // private and public analysis commands.
        options.remove("ExchangeDataGathering_stores.command");
        options.remove("ExchangeDataGathering_stores2007.command");
        startMail(options);
        // Waits up to 100 × 100 ms = 10 s for the expected count, then one more second, so that
        // any extra archive is already written when the exact count is checked below.
        for (int i = 0; i < 100 && archives("exchmb").size() < archivesExpected; i++) {
            Thread.sleep(100);
        }
        Thread.sleep(1000);
        mail.stop();
        mail = null;
        assertEquals(archivesExpected, archives("exchmb").size());
        loadArchives();
    }

    @Test
    public void publishedExchangeCountersBecomeRowsAndOthersNothing() throws Exception
    {
        // Six perf lines are expected to give four archives. The \Processor server line and the
        // disk line carrying a mailbox record are expected to add no rows.
        publish("2003", "perf\tttwmiperf_cpu_exch_mb\tExchangePerfMailbox\trec_name=\\MSExchangeIS Mailbox\texch_mb_instance_name=SG1-Store A\taverage_delivery_time=12.5\tsend_queue_size=3\n"
                + "perf\tttwmiperf_cpu_exch_public_mb\tExchangePerfPubMailbox\trec_name=\\MSExchangeIS Public\texch_pub_instance_name=SG1-Pub\taverage_time_for_delivery=4\n"
                + "perf\tttwmiperf_cpu_exch_client_web\tExchangePerfWebMail\trec_name=\\MSExchange Web Mail\texch_web_mail_instance_name=OWA\n"
                + "perf\tttwmiperf_cpu_exch_srvr\tWinExchangeServerPerfDO\trec_name=\\MSExchangeIS\texch_srvr_instance_name=EXCH01\tuser_count=57\trpc_requests=2\n"
                + "perf\tttwmiperf_cpu_exch_srvr\tWinExchangeServerPerfDO\trec_name=\\Processor\tuser_count=99\n"
                + "perf\tttwmiperf_cpu_disk\tExchangePerfMailbox\trec_name=\\MSExchangeIS Mailbox\texch_mb_instance_name=SG9-X\n", 4);
        // The web mail record is expected as type webmail, with storage group "NA", its instance
        // name as the store name, and no delivery counters.
        assertEquals(Arrays.asList("private|SG1|Store A|12.5|3.0", "public|SG1|Pub|4.0|null", "webmail|NA|OWA|null|null"),
                rows("SELECT type, storageGroupName, storeName, avgDeliveryTime, sendQueueSize FROM ent_mailbox_stats ORDER BY 1"));
        // Only the \MSExchangeIS server record gives a row, with 57 users; the \Processor record
        // with 99 users gives none.
        assertEquals(Arrays.asList("57.0|2.0"), rows("SELECT userCount, RPCRequests FROM ent_mail_server_stats"));

        // Clears the tables and starts a new archive folder, so the 2007 count of seven exchmb
        // archives doesn't include the 2003 ones.
        cleanDatabase();
        publish("2007", "perf\tttwmiperf_cpu_exch_mb\tExchangePerfMailbox2007\trec_name=\\MSExchangeIS Mailbox\texch_mb_instance_name=SG1-Store A\tsearch_task_rate=6\n"
                + "perf\tttwmiperf_cpu_exch_public_mb\tExchangePerfPubMailbox2007\trec_name=\\MSExchangeIS Public\texch_pub_instance_name=SG1-Pub\treplication_receive_queue_size=8\n"
                + "perf\tttwmiperf_cpu_exch_srvr\tWinExchangeServerPerf2007DO\trec_name=\\MSExchangeIS\tuser_count=70\tslow_qp_threads=1\n"
                + "perf\tttwmiperf_cpu_exch_client_web\tExchangePerfClient\trec_name=\\MSExchangeIS Client\texch_client_instance_name=Outlook\trpc_average_latency=11\n"
                + "perf\tttwmiperf_cpu_exch_db_inst\tExchangePerfDBInstance2007\trec_name=\\MSExchange Database ==> Instances\texch_db_instance_name=db1\tlog_threads_waiting=2\n"
                + "perf\tttwmiperf_cpu_exch_store\tExchangeStore2007\trec_name=\\MSExchange Store Interface\texch_store_name=si\trpc_slow_requests=13\n"
                + "perf\tttwmiperf_cpu_exch_mail_sub\tExchangeMailSub2007\trec_name=\\MSExchangeMailSubmission\texch_mailsub_name=ms\tfailed_submissions_per_sec=14\n", 7);
        // Each 2007 store type fills only its own counter: search task rate for the private store
        // and replication receive queue size for the public one.
        assertEquals(Arrays.asList("private|SG1|Store A|6.0|null", "public|SG1|Pub|null|8.0"), rows("SELECT type,"
                + " storageGroupName, storeName, searchTaskRate, repReceiveQueueSize FROM ent_mailbox_stats ORDER BY 1"));
        assertEquals(Arrays.asList("70.0|1.0"), rows("SELECT userCount, SlowQPThreads FROM ent_mail_server_stats"));
        assertEquals(Arrays.asList("Outlook|11.0"), rows("SELECT InstanceName, RPCAvgLatency FROM ent_mail_client_stats"));
        assertEquals(Arrays.asList("db1|2.0"), rows("SELECT InstanceName, logThreadWaiting FROM ent_mail_database_stats"));
        // As with the direct container case, the store interface and mail submission records share
        // one table, each leaving the other's counter null.
        assertEquals(Arrays.asList("ms|null|14.0", "si|13.0|null"), rows("SELECT InstanceName, RPCSlowReqs, FailedSubPS"
                + " FROM ent_mail_store_transport_stats ORDER BY 1"));
    }
}
