/*
 * Writes one detail-attachment XML archive and one status archive from ExchangeStatBean. It shows
 * that MailArchiveProcessor returns 0 for both and writes no rows. MailXmlArchiveProcessor is then
 * asked for its content handler by archive name. Last, the load helper of MailTestSupport puts the
 * same two archives into their tables.
 */
package parse.sys.app.mail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.tektools.utils.Collectible;

import data.sys.app.mail.exchange.ExchangeStatBean;

import java.io.File;
import java.nio.file.Files;

import mod.sys.app.mail.MailTestSupport;

import org.junit.Test;

import parse.sys.app.mail.exchange.ExchangeAttachmentAgeCatsContentHandler;
import parse.sys.app.mail.exchange.ExchangeDetailAttachmentsContentHandler;
import parse.sys.app.mail.exchange.ExchangeStoresContentHandler;
import parse.sys.app.mail.exchange.MailboxContentHandler;

/** J10: the licence check refuses every archive; behind it each archive name has its handler. */
public class ArchiveDispatchTest extends MailTestSupport
{
    @Test
    public void unlicensedArchivesAreSkippedAndEachNameHasItsHandler() throws Exception
    {
        archives.mkdirs();
        File xml = new File(archives, "0000000000001-000001_exchange_detail_attachments.xml");
        // The archive holds a single file under rule 1 in one Private store.
        Files.write(xml.toPath(), ("<archive><EmailServerAttachments time='5' store_type='Private'>"
                + "<AttachmentRules rule_id='1' store_name='S' storage_group_name='G'><file><name>a.pdf</name>"
                + "<type>pdf</type><owner>o</owner><size>1</size><deliverydate>2</deliverydate></file>"
                + "</AttachmentRules></EmailServerAttachments></archive>").getBytes());
        ExchangeStatBean bean = new ExchangeStatBean();
        // persist writes the status as an appmail_stats archive, which is read back as the first
        // in that list.
        bean.createExchangeStat(1L, "Private Stores", null, null, "Queued", null, null);
        bean.persist();
        File beanArchive = archives("appmail_stats").get(0);

        MailArchiveProcessor processor = new MailArchiveProcessor();
        // Both calls return 0, and the two tables stay empty, as the next asserts check.
        assertEquals(0, processor.process(xml, new Collectible(DEVICE, "exchange_detail_attachments")));
        assertEquals(0, processor.process(beanArchive, new Collectible(DEVICE, "appmail_stats")));
        assertEquals(0, rows("SELECT * FROM ent_mailserver_attach_details").size());
        assertEquals(0, rows("SELECT * FROM ent_mailserver_attach_anal_stats").size());

        MailXmlArchiveProcessor xmlProcessor = new MailXmlArchiveProcessor();
        assertEquals(ExchangeStoresContentHandler.class, handler(xmlProcessor, "exchange_storage_stores"));
        assertEquals(MailboxContentHandler.class, handler(xmlProcessor, "exchange_storage_monitoring"));
        assertEquals(ExchangeDetailAttachmentsContentHandler.class, handler(xmlProcessor, "exchange_detail_attachments"));
        assertEquals(ExchangeAttachmentAgeCatsContentHandler.class, handler(xmlProcessor, "exchange_attachment_agecats"));
        // exchmb has no handler and gives null rather than an exception.
        assertNull(xmlProcessor.createContentHandler(new Collectible(DEVICE, "exchmb")));

        // load, from MailTestSupport, takes each archive in, giving one row for the single file
        // and one for the status.
        load(xml);
        load(beanArchive);
        assertEquals(1, rows("SELECT * FROM ent_mailserver_attach_details").size());
        assertEquals(1, rows("SELECT * FROM ent_mailserver_attach_anal_stats").size());
    }

    /**
     * Returns the handler's class so the tests compare types, not instances. A name with no
     * handler would throw NullPointerException here.
     */
    private static Class handler(MailXmlArchiveProcessor p, String archiveName)
    {
        return p.createContentHandler(new Collectible(DEVICE, archiveName)).getClass();
    }
}
