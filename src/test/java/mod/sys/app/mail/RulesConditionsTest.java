/*
 * Feeds seven attachments of one mailbox through three rule strings and checks which files each
 * rule lists in the detail table, and in what order.
 */
package mod.sys.app.mail;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;
import java.util.Properties;

import org.junit.Test;

/** J6: the host's rule conditions to the detail-attachment rows. */
public class RulesConditionsTest extends MailTestSupport
{
    @Test
    public void eachRuleKeepsItsFilesInItsOrder() throws Exception
    {
        String server = "server\tEXCH01\t2003\n"
                + "storagegroup\tstorage_group_name=SG1\tlog_path=C:\\l\n"
                + "store\tstore_name=Store A\tstore_type=Private\tedb_path=C:\\a.edb\tedb_size=1\tslv_path=C:\\a.stm\tslv_size=1\twhite_space=1\n"
                + "mailbox\tmailbox_name=Ann\tntuser=CORP\\ann\tcount=7\tmailbox_size=9\tlast_logon_time=5\tstorage_limit=9\n";
        // Each entry is name, size in bytes and age in days; f.doc is one byte under 1 MiB.
        String[][] attachments = { { "a.pdf", "3145728", "10" }, { "b.jpg", "2097152", "40" }, { "c.doc", "1572864", "100" },
                { "d.pdf", "524288", "60" }, { "e.txt", "5242880", "5" }, { "f.doc", "1048575", "31" }, { "g.pdf", "9", "29" } };
        for (String[] a : attachments) {
            server += "message\tage_days=" + a[2] + "\nattachment\tfile_name=" + a[0] + "\tsize=" + a[1] + "\n";
        }
        Properties options = options("Exchange Server 2003", server);
        // The x rule is malformed and skipped. Rule 1 takes the two largest files of at least 1
        // MiB: e.txt (5 MiB), then a.pdf (3 MiB). Rule 2 takes up to five pdf or doc files about
        // 30 or more days old, newest first: f.doc (31 days), d.pdf (60), c.doc (100). g.pdf at 29
        // days misses.
        options.setProperty("Conditions", "x:1:size:0:0;1:2:size:1:0;2:5:age:0:30:pdf|doc");
        analyse(options, "startExchangeMailboxesAnalysis");

        // _ROWID_ follows insertion order, so this checks the order in which rows were written.
        assertEquals(Arrays.asList("1|e.txt|txt|Ann", "1|a.pdf|pdf|Ann", "2|f.doc|doc|Ann", "2|d.pdf|pdf|Ann", "2|c.doc|doc|Ann"),
                rows("SELECT ruleId, fileName, fileType, displayName FROM ent_mailserver_attach_details ORDER BY _ROWID_"));
    }
}
