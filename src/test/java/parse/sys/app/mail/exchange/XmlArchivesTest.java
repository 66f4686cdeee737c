/*
 * Loads hand-written XML archives of each kind through loadXml and checks the rows written for
 * stores, mailboxes, detail attachments and age categories. The tests pin down which loads replace
 * earlier rows: the same day for stores, the same store type for details. Mailbox and age-category
 * loads instead add history rows beside a current table that holds only the latest.
 */
package parse.sys.app.mail.exchange;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;

import mod.sys.app.mail.MailTestSupport;

import org.junit.Test;

/** Server side of J2, J3, J4: each XML archive kind loaded through createContentHandler into rows. */
public class XmlArchivesTest extends MailTestSupport
{
    /**
     * One storage group with one Private store. Its edb, slv, log and white-space sizes each
     * become a row in ent_mailserver_stores, white space with path N/A.
     */
    private static final String STORES = "<archive><EmailServerStore time='86400000' timeInDays='1'>"
            + "<storageGroup storage_group_name='First SG' log_path='C:\\logs' log_size='100'>"
            + "<store store_name='Mailbox Store' store_type='Private' edb_path='C:\\a.edb' edb_size='1000'"
            + " slv_path='C:\\a.stm' slv_size='200' whitespace_size='30'/>"
            + "<storage_group_sizes num_private_stores='1' num_public_folders='0' private_total_size='1230'"
            + " public_total_size='0' private_total_whitespace='30' public_total_whitespace='0'/>"
            + "</storageGroup></EmailServerStore></archive>";

    @Test
    public void storesGiveStoreAndStorageGroupRowsReplacedForTheSameDay() throws Exception
    {
        // The same archive is loaded twice for one day; the second load replaces the first, so
        // four store rows remain, not eight.
        loadXml("exchange_storage_stores", STORES);
        loadXml("exchange_storage_stores", STORES);
        assertEquals(Arrays.asList("edb|C:\\a.edb|1000", "log|C:\\logs|100", "slv|C:\\a.stm|200", "whtSpc|N/A|30"),
                rows("SELECT value, path, size FROM ent_mailserver_stores WHERE deviceId = 7 ORDER BY value"));
        // The totals come straight from storage_group_sizes: 1230 private and 30 white space.
        assertEquals("First SG|100|1|0|1230|30", rows("SELECT storageGroupName, sizeLog, numPrivate, numPublic,"
                + " sizePrivate, sizeWhiteSpace FROM ent_mailserver_storagegroups").get(0));
    }

    /**
     * The owner sits in a double-quoted attribute, so a name with an apostrophe needs no escaping.
     * Attachments total 700 bytes in 3 files: 2 pdf for 600 and 1 xyz for 100.
     */
    private static String mailbox(String owner, long time)
    {
        return "<archive><EmailServerStorage time='" + time + "' timeInDays='1'><storageGroup name='SG'>"
                + "<store name='Store' store_type='Private'><User><Field name='displayName' value=\"" + owner + "\"/>"
                + "<Field name='domain' value='CORP'/><Field name='commonName' value='ob'/>"
                + "<Field name='mailboxSizeBytes' value='5000'/><Field name='messageCount' value='3'/>"
                + "<Field name='lastLogonTime' value='9'/><Field name='storageLimitBytes' value='10000'/>"
                + "<attachments sizeBytes='700' count='3'><FileType name='pdf' count='2' sizeBytes='600'/>"
                + "<FileType name='xyz' count='1' sizeBytes='100'/></attachments></User></store></storageGroup>"
                + "</EmailServerStorage></archive>";
    }

    @Test
    public void mailboxesGiveStatsAndFileTypeRowsWithUngroupedTypesAsOther() throws Exception
    {
        groupFileType("pdf");
        // xyz is removed from both the table and the in-memory group map, so the load sees it as
        // ungrouped.
        update("DELETE FROM file_type_assignment WHERE fileType = 'xyz'");
        AttachmentTypeGroupInfo.getInstance().getFileTypeToGroupId().remove("xyz");

        // With ungroupedFTDetails at 0, the ungrouped xyz is stored as other.
        update("UPDATE server_settings SET settingValue = '0' WHERE name = 'ungroupedFTDetails'");
        loadXml("exchange_storage_monitoring", mailbox("O'Brien", 100));
        assertEquals(Arrays.asList("other|1|100", "pdf|2|600"), rows("SELECT fileTypeName, count, sizeBytes"
                + " FROM ent_mailserver_attachments WHERE displayName = 'O''Brien' ORDER BY fileTypeName"));
        assertEquals(Arrays.asList("other", "pdf"), rows("SELECT fileTypeName FROM ent_mailserver_attachments_current ORDER BY 1"));
        // The load assigns the unknown type to group 1 again.
        assertEquals(Arrays.asList("1|xyz"), rows("SELECT GroupId, fileType FROM file_type_assignment WHERE fileType = 'xyz'"));

        // With the setting at 1, the current table names xyz itself, while the history table still
        // shows only other and pdf.
        update("UPDATE server_settings SET settingValue = '1' WHERE name = 'ungroupedFTDetails'");
        loadXml("exchange_storage_monitoring", mailbox("O'Brien", 200));
        assertEquals(Arrays.asList("other", "pdf"), rows("SELECT fileTypeName FROM ent_mailserver_attachments ORDER BY 1"));
        assertEquals(Arrays.asList("pdf", "xyz"), rows("SELECT fileTypeName FROM ent_mailserver_attachments_current ORDER BY 1"));
        // The setting is put back to 0 for the tests that follow.
        update("UPDATE server_settings SET settingValue = '0' WHERE name = 'ungroupedFTDetails'");

        // Each load adds a history row, at times 100 and 200, while the current table keeps only
        // the later one.
        assertEquals(Arrays.asList("100|O'Brien|CORP|ob|5000|3|9|10000|700|3", "200|O'Brien|CORP|ob|5000|3|9|10000|700|3"),
                rows("SELECT Time, displayName, domain, commonName, mailboxSizeBytes, messageCount, lastLogonTime,"
                        + " storageLimitBytes, sizeBytes, noOfAttachmnts FROM ent_mailserver_storage_stats ORDER BY Time"));
        assertEquals(Arrays.asList("200|SG|Store|Private"),
                rows("SELECT Time, storageGroupName, storeName, type FROM ent_mailserver_storage_stats_current"));
    }

    @Test
    public void eachUserOfAMailboxArchiveKeepsOnlyItsOwnFields() throws Exception
    {
        // The second user has only a display name. The nulls in its row show that Ann's fields do
        // not carry over to it.
        loadXml("exchange_storage_monitoring", "<archive><EmailServerStorage time='100' timeInDays='1'>"
                + "<storageGroup name='SG'><store name='Store' store_type='Private'><User>"
                + "<Field name='displayName' value='Ann'/><Field name='domain' value='CORP'/><Field name='lastLogonTime' value='9'/>"
                + "<attachments sizeBytes='700' count='3'/></User><User><Field name='displayName' value='System'/></User>"
                + "</store></storageGroup></EmailServerStorage></archive>");
        assertEquals(Arrays.asList("Ann|CORP|9|700|3", "System|null|null|null|null"), rows("SELECT displayName, domain,"
                + " lastLogonTime, sizeBytes, noOfAttachmnts FROM ent_mailserver_storage_stats ORDER BY 1"));
    }

    /**
     * Builds a detail archive for rule 3 in store Store of group SG; each file is a 10-byte pdf of
     * Ann delivered at 5.
     */
    private static String details(long time, String type, String... files)
    {
        StringBuilder xml = new StringBuilder("<archive><EmailServerAttachments time='" + time + "' store_type='" + type
                + "'><AttachmentRules rule_id='3' store_name='Store' storage_group_name='SG'>");
        for (String f : files) {
            xml.append("<file><name>" + f + "</name><type>pdf</type><owner>Ann</owner><size>10</size>"
                    + "<deliverydate>5</deliverydate></file>");
        }
        return xml.append("</AttachmentRules></EmailServerAttachments></archive>").toString();
    }

    @Test
    public void detailAttachmentsReplaceOlderRowsOfTheSameStoreType() throws Exception
    {
        // First Private at 100 with a and b, then Public Folder at 100, then Private at 200 with
        // c. The later Private load drops a and b, while the Public Folder row stays.
        loadXml("exchange_detail_attachments", details(100, "Private", "a.pdf", "b.pdf"));
        loadXml("exchange_detail_attachments", details(100, "Public Folder", "p.pdf"));
        loadXml("exchange_detail_attachments", details(200, "Private", "c.pdf"));
        assertEquals(Arrays.asList("100|Public Folder|SG|Store|3|p.pdf|pdf|Ann|10|5", "200|Private|SG|Store|3|c.pdf|pdf|Ann|10|5"),
                rows("SELECT Time, type, storageGroupName, storeName, ruleId, fileName, fileType, displayName,"
                        + " sizeBytes, deliverydate FROM ent_mailserver_attach_details ORDER BY Time"));
    }

    /**
     * Builds age categories with the given bounds and the values 1 to 5.
     */
    private static String ageCats(String cats)
    {
        return "<archive><EmailServerAgeCats time='100' offset='0'><storageGroup name='SG'>"
                + "<store name='Store' store_type='Private'><AgeCategories cats='" + cats + "' values='1,2,3,4,5'/>"
                + "</store></storageGroup></EmailServerAgeCats></archive>";
    }

    @Test
    public void ageCategoriesLoadOnlyWhenTheyAreTheServers() throws Exception
    {
        // The bounds 10,20,30,40 are not the server's, so nothing is stored.
        loadXml("exchange_attachment_agecats", ageCats("10,20,30,40"));
        assertEquals(0, rows("SELECT * FROM ent_mailserver_age_cat").size());
        // The server's bounds are loaded twice, giving two history rows and one current row.
        loadXml("exchange_attachment_agecats", ageCats("30,60,90,180"));
        loadXml("exchange_attachment_agecats", ageCats("30,60,90,180"));
        String cols = "SELECT storageGroupName, storeName, type, accessCat1, accessCat2, accessCat3, accessCat4, accessCat5 FROM ";
        assertEquals(Arrays.asList("SG|Store|Private|1|2|3|4|5", "SG|Store|Private|1|2|3|4|5"), rows(cols + "ent_mailserver_age_cat"));
        assertEquals(Arrays.asList("SG|Store|Private|1|2|3|4|5"), rows(cols + "ent_mailserver_age_cat_current"));
    }
}
