/*
 * Runs the public-folder analysis once for each Exchange version against a described server with
 * two folders. It checks the rows left in the storage-stats, attachment, age-category, detail and
 * status tables.
 */
package mod.sys.app.mail;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;
import java.util.Properties;

import org.junit.Test;

/** J4: the public-folder analysis from Mail to rows. */
public class PublicFolderAnalysisTest extends MailTestSupport
{
    /**
     * Projects holds two messages, 5 and 50 days old, carrying a 2000000-byte pdf and a
     * 1500000-byte doc. Archive holds one 200-day-old message with an 800000-byte pdf. Each
     * attachment line belongs to the message line before it.
     */
    private static final String FOLDERS = "publicfolder\tfolder_name=Projects\tfolder_size=4000000\tcount=2\tlast_logon_time=7\n"
            + "message\tage_days=5\n"
            + "attachment\tfile_name=plan.pdf\tsize=2000000\n"
            + "message\tage_days=50\n"
            + "attachment\tfile_name=old.doc\tsize=1500000\n"
            + "publicfolder\tfolder_name=Archive\tfolder_size=900000\tcount=1\tlast_logon_time=8\n"
            + "message\tage_days=200\n"
            + "attachment\tfile_name=scan.pdf\tsize=800000\n";

    @Test
    public void publicFoldersAreAnalysedIntoStatsFileTypesAgesDetailsAndStatus() throws Exception
    {
        // Each assertion carries the version as its message, so a failure names the pass that
        // broke.
        for (String version : new String[] { "2003", "2007" }) {
            // The database is cleaned on each pass, so the second version's rows are not counted
            // on top of the first's.
            cleanDatabase();
            groupFileType("pdf");
            groupFileType("doc");
            Properties options = options("Exchange Server " + version, "server\tEXCH01\t" + version + "\n" + MailboxAnalysisTest.SERVER + FOLDERS);
            // Rule 1 keeps up to five files by size, each of at least 1 MiB (1048576 bytes), as
            // RulesTest shows for this string form. plan.pdf and old.doc pass; scan.pdf at 800000
            // bytes does not.
            options.setProperty("Conditions", "1:5:size:1:0");
            analyse(options, "startExchangePublicFoldersAnalysis");

            // Projects' attachment size of 3500000 is 2000000 plus 1500000. Storage group and
            // store are NA for public folders.
            assertEquals(version, Arrays.asList("NA|NA|Public Folder|Archive|900000|1|800000|1",
                    "NA|NA|Public Folder|Projects|4000000|2|3500000|2"),
                    rows("SELECT storageGroupName, storeName, type, displayName, mailboxSizeBytes, messageCount,"
                            + " sizeBytes, noOfAttachmnts FROM ent_mailserver_storage_stats ORDER BY displayName"));
            // Each folder gets a zero row for other beside its pdf and doc rows.
            assertEquals(version, Arrays.asList("Archive|other|0|0", "Archive|pdf|1|800000", "Projects|doc|1|1500000",
                    "Projects|other|0|0", "Projects|pdf|1|2000000"),
                    rows("SELECT displayName, fileTypeName, count, sizeBytes FROM ent_mailserver_attachments ORDER BY 1, 2"));
            // The 5-day attachment lands in the first age category, the 50-day one in the second
            // and the 200-day one in the fifth.
            assertEquals(version, Arrays.asList("NA|Archive|0|0|0|0|800000", "NA|Projects|2000000|1500000|0|0|0"),
                    rows("SELECT storageGroupName, storeName, accessCat1, accessCat2, accessCat3, accessCat4, accessCat5"
                            + " FROM ent_mailserver_age_cat ORDER BY 2"));
            // Only the two files that passed rule 1 are listed, largest first.
            assertEquals(version, Arrays.asList("1|plan.pdf|Projects|Public Folder", "1|old.doc|Projects|Public Folder"),
                    rows("SELECT ruleId, fileName, displayName, type FROM ent_mailserver_attach_details ORDER BY sizeBytes DESC"));
            // There is one status row: two folders and three attachments analysed.
            assertEquals(version, Arrays.asList("Public Folders|Completed|2|3"), rows("SELECT Type, Status,"
                    + " MailboxesAnalyzed, AttachmentsAnalyzed FROM ent_mailserver_attach_anal_stats"));
        }
    }
}
