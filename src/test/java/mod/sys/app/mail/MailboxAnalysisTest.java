/*
 * Runs the private-store mailbox analysis through the module on a description with two storage
 * groups, each with one private store and one mailbox. It checks mailbox stats, per-type
 * attachment totals, age categories and the status row. pdf and doc are first given a group of
 * their own, so every other type is summed as "other". Further cases cover the option that skips
 * attachments and names that contain a quote.
 */
package mod.sys.app.mail;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;
import java.util.Properties;

import org.junit.Test;

/** J3 (private-store mailbox analysis) and J5 (its status rows) from Mail to rows. */
public class MailboxAnalysisTest extends MailTestSupport
{
    /**
     * Ann has two messages, 10 and 100 days old, carrying three attachments; Bob has one
     * 40-day-old message with one attachment. There is no server line here; callers prepend one
     * with the version.
     */
    static final String SERVER = "storagegroup\tstorage_group_name=SG1\tlog_path=C:\\l\n"
            + "store\tstore_name=Store A\tstore_type=Private\tedb_path=C:\\a.edb\tedb_size=1\tslv_path=C:\\a.stm\tslv_size=1\twhite_space=1\n"
            + "mailbox\tmailbox_name=Ann\tntuser=CORP\\ann\tcount=2\tmailbox_size=9000000\tlast_logon_time=5\tstorage_limit=100000000\n"
            + "message\tage_days=10\n"
            + "attachment\tfile_name=a.pdf\tsize=3000000\n"
            + "attachment\tfile_name=b.txt\tsize=1000\n"
            + "message\tage_days=100\n"
            + "attachment\tfile_name=c.doc\tsize=2000000\n"
            + "storagegroup\tstorage_group_name=SG2\tlog_path=D:\\l\n"
            + "store\tstore_name=Store B\tstore_type=Private\tedb_path=D:\\b.edb\tedb_size=1\tslv_path=D:\\b.stm\tslv_size=1\twhite_space=1\n"
            + "mailbox\tmailbox_name=Bob O'Brien\tntuser=CORP\\bob\tcount=1\tmailbox_size=700000\tlast_logon_time=6\tstorage_limit=100000000\n"
            + "message\tage_days=40\n"
            + "attachment\tfile_name=d.pdf\tsize=500000\n";

    @Test
    public void mailboxesAreAnalysedIntoStatsFileTypesAgesAndStatus() throws Exception
    {
        for (String version : new String[] { "2003", "2007" }) {
            // cleanDatabase runs again here, so each version gets a fresh folder and empty tables,
            // not only the first pass.
            cleanDatabase();
            groupFileType("pdf");
            groupFileType("doc");
            analyse(options("Exchange Server " + version, "server\tEXCH01\t" + version + "\n" + SERVER), "startExchangeMailboxesAnalysis");

            // Ann's sizeBytes of 5001000 is 3000000 + 1000 + 2000000 over her 3 attachments, and
            // Bob's is his single 500000 attachment. The NT user CORP\ann is expected split into
            // domain and common name.
            assertEquals(version, Arrays.asList("SG1|Store A|Private|Ann|CORP|ann|9000000|2|5001000|3",
                    "SG2|Store B|Private|Bob O'Brien|CORP|bob|700000|1|500000|1"),
                    rows("SELECT storageGroupName, storeName, type, displayName, domain, commonName, mailboxSizeBytes,"
                            + " messageCount, sizeBytes, noOfAttachmnts FROM ent_mailserver_storage_stats ORDER BY 1"));
            // b.txt has no grouped type, so it is counted under "other". Bob has no such file, yet
            // an "other" row with 0 and 0 is expected for him.
            assertEquals(version, Arrays.asList("Ann|doc|1|2000000", "Ann|other|1|1000", "Ann|pdf|1|3000000",
                    "Bob O'Brien|other|0|0", "Bob O'Brien|pdf|1|500000"),
                    rows("SELECT displayName, fileTypeName, count, sizeBytes FROM ent_mailserver_attachments ORDER BY 1, 2"));
            // The options set age boundaries 30,60,90,180. Ann's 10-day message adds 3001000 to
            // the first category and her 100-day message adds 2000000 to the fourth. Bob's 40-day
            // message puts 500000 in the second.
            assertEquals(version, Arrays.asList("SG1|Store A|3001000|0|0|2000000|0", "SG2|Store B|0|500000|0|0|0"),
                    rows("SELECT storageGroupName, storeName, accessCat1, accessCat2, accessCat3, accessCat4, accessCat5"
                            + " FROM ent_mailserver_age_cat_current ORDER BY 1"));
            // One status row counts 2 mailboxes and 4 attachments across both stores.
            assertEquals(version, Arrays.asList("Private Stores|Completed|2|4"), rows("SELECT Type, Status,"
                    + " MailboxesAnalyzed, AttachmentsAnalyzed FROM ent_mailserver_attach_anal_stats"));
        }
    }

    @Test
    public void noAttachmentsAreAnalysedWithTheNoattachmentsOption() throws Exception
    {
        Properties options = options("Exchange Server 2003", "server\tEXCH01\t2003\n" + SERVER);
        // With noattachments set, both mailboxes are still listed, but with zero attachment size
        // and count, and no attachment rows are written.
        options.setProperty("exch.noattachments", "true");
        analyse(options, "startExchangeMailboxesAnalysis");
        assertEquals(Arrays.asList("Ann|0|0", "Bob O'Brien|0|0"),
                rows("SELECT displayName, sizeBytes, noOfAttachmnts FROM ent_mailserver_storage_stats ORDER BY 1"));
        assertEquals(0, rows("SELECT * FROM ent_mailserver_attachments").size());
    }

    @Test
    public void aMailboxInAStorageGroupAndStoreNamedWithAQuoteIsLoaded() throws Exception
    {
        analyse(options("Exchange Server 2003", "server\tEXCH01\t2003\n"
                + "storagegroup\tstorage_group_name=Bob's SG\tlog_path=C:\\l\n"
                + "store\tstore_name=Bob's Store\tstore_type=Private\tedb_path=C:\\b.edb\tedb_size=1\tslv_path=C:\\b.stm\tslv_size=1\twhite_space=1\n"
                + "mailbox\tmailbox_name=Bob\tntuser=CORP\\bob\tcount=1\tmailbox_size=700\tlast_logon_time=6\tstorage_limit=900\n"
                + "message\tage_days=40\n"
                + "attachment\tfile_name=d.pdf\tsize=500\n"),
                "startExchangeMailboxesAnalysis");
        // The apostrophes in the group, store and mailbox names must survive loading into both the
        // stats table and the current attachments table.
        assertEquals(Arrays.asList("Bob's SG|Bob's Store|Bob|500|1"), rows("SELECT storageGroupName, storeName, displayName,"
                + " sizeBytes, noOfAttachmnts FROM ent_mailserver_storage_stats"));
        assertEquals(Arrays.asList("Bob's SG|Bob's Store|Bob|500"), rows("SELECT storageGroupName, storeName, displayName,"
                + " SUM(sizeBytes) FROM ent_mailserver_attachments_current GROUP BY 1, 2, 3"));
    }
}
