/*
 * Drives the mail module end to end from an Exchange description file. One test checks that
 * construction rejects a configuration without a device type and a non-Windows platform. The other
 * starts the module for each Exchange version, waits for its storage archives, stops it, loads
 * every archive and compares the store and storage group rows.
 */
package mod.sys.app.mail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.tektools.kernel.config.ConfigurationException;
import com.tektools.utils.UnsupportedPlatformException;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;
import java.util.Properties;

import org.junit.Test;

/** J1 (module start and stop) and J2 (storage gathering) from Mail to rows. */
public class AgentStorageTest extends MailTestSupport
{
    private static String server(String version)
    {
        // The collector reads this tab-separated description: a server line with the version, then
        // two storage groups, with a private store in the first and a public store in the second.
        return "server\tEXCH01\t" + version + "\n"
                + "storagegroup\tstorage_group_name=SG 1\tlog_path=C:\\logs\n"
                + "store\tstore_name=Store A\tstore_type=Private\tedb_path=C:\\a.edb\tedb_size=1000\tslv_path=C:\\a.stm\tslv_size=100\twhite_space=10\n"
                + "storagegroup\tstorage_group_name=SG 2\tlog_path=D:\\logs\n"
                + "store\tstore_name=Store B\tstore_type=Public\tedb_path=D:\\b.edb\tedb_size=2000\tslv_path=D:\\b.stm\tslv_size=200\twhite_space=20\n";
    }

    @Test
    public void moduleRefusesAMissingDeviceTypeAndANonWindowsPlatform() throws Exception
    {
        Properties options = options("Exchange Server 2003", server("2003"));
        // Only the device type is removed, so the expected failure comes from that check. The
        // second attempt uses complete options, and only the platform name differs.
        options.remove("exch.deviceType");
        try {
            newMail(options, "Windows Server 2003");
            fail("no deviceType accepted");
        } catch (ConfigurationException e) {
            assertEquals("No 'deviceType' option specified in configuration", e.getMessage());
        }
        try {
            newMail(options("Exchange Server 2003", server("2003")), "Linux");
            fail("Linux accepted");
        } catch (UnsupportedPlatformException e) {
            assertTrue(e.getMessage().contains("Linux"));
        }
    }

    @Test
    public void storageIsGatheredAtStartForEachStorageGroupAndLoaded() throws Exception
    {
        for (String version : new String[] { "2003", "2007" }) {
            // Each version starts with a new archive folder and empty tables, so the 2007 pass
            // doesn't list or load 2003 archives.
            cleanDatabase();
            Properties options = options("Exchange Server " + version, server(version));
            if (version.equals("2007")) {
                // clustered: the collector is asked for the virtual server
                options.setProperty("exch.exchangeCluster", "true");
                options.setProperty("exch.serverName", "NODE1");
            }
            startMail(options);
            awaitArchive("exchange_storage_stores");
            // After the first storage archive appears, this waits up to 50 × 100 ms = 5 s for a
            // second one. The loop ends quietly if none comes.
            for (int i = 0; i < 50 && archives("exchange_storage_stores").size() < 2; i++) {
                Thread.sleep(100);
            }
            mail.stop();
            // The field is cleared after stopping, so the @After hook doesn't stop the module a
            // second time.
            mail = null;

            List<File> stats = archives("appmail_stats");
            assertEquals(2, stats.size());
            // Exactly two status archives are expected, and the later one in name order must
            // contain a Terminated status.
            assertTrue(new String(Files.readAllBytes(stats.get(1).toPath())).contains("Terminated"));
            loadArchives();
            // For 2007 no slv rows are expected, even though the description has slv fields. The
            // CASE puts each group's log row after its store rows.
            assertEquals(version, version.equals("2003")
                    ? Arrays.asList("SG 1|Store A|edb|1000", "SG 1|Store A|slv|100", "SG 1|Store A|whtSpc|10", "SG 1|N/A|log|0",
                            "SG 2|Store B|edb|2000", "SG 2|Store B|slv|200", "SG 2|Store B|whtSpc|20", "SG 2|N/A|log|0")
                    : Arrays.asList("SG 1|Store A|edb|1000", "SG 1|Store A|whtSpc|10", "SG 1|N/A|log|0",
                            "SG 2|Store B|edb|2000", "SG 2|Store B|whtSpc|20", "SG 2|N/A|log|0"),
                    rows("SELECT storageGroupName, storeName, value, size FROM ent_mailserver_stores WHERE deviceId = 7"
                            + " ORDER BY storageGroupName, CASE value WHEN 'log' THEN 1 ELSE 0 END, value"));
            // SG 1 totals its private store as 1000 + 100 + 10 = 1110. SG 2 has only a public
            // store, so its sizePrivate is null.
            assertEquals(version, Arrays.asList("SG 1|1|1110|0", "SG 2|0|null|1"), rows("SELECT storageGroupName,"
                    + " numPrivate, sizePrivate, numPublic FROM ent_mailserver_storagegroups ORDER BY 1"));
        }
    }
}
