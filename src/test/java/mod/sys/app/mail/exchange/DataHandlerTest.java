/*
 * Drives the Exchange monitoring data handler one record at a time through a shared parser. An
 * attachment is stamped with the delivery date of the last message and the name of the last
 * mailbox handled before it. The two end markers each set their own completion flag.
 */
package mod.sys.app.mail.exchange;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.tektools.agent.parser.ParserMgr;
import com.tektools.agent.parser.cmd.CommandCallback;
import com.tektools.agent.parser.cmd.CommandParser;
import com.tektools.agent.parser.cmd.CommandParser.Record;

import java.util.Arrays;

import org.junit.Test;

/** J9: the handler the parser manager runs on each batch of a mailbox command. */
public class DataHandlerTest
{
    /**
     * The handler is later given this same manager and callback, whose parser batch() fills.
     */
    private final ParserMgr mgr = new ParserMgr(null);
    private final CommandCallback cb = mgr.createCommandCallback(null, "ExchangeDataGathering_private");
    private final CommandParser parser = mgr.getCommandParser(cb);

    /**
     * Builds one record under key 0 from name/value pairs, so fields must come in pairs. It makes
     * that record the parser's only one, as a single batch.
     */
    private Record batch(String name, String... fields)
    {
        Record r = new Record(name, "0");
        for (int i = 0; i < fields.length; i += 2) {
            r.fields.put(fields[i], fields[i + 1]);
        }
        parser.setRecords(Arrays.asList(r));
        return r;
    }

    @Test
    public void attachmentsGetTheirMessageDateAndMailboxAndEndMarkersSetTheFlags() throws Exception
    {
        DataHandler_exchange_monitoring handler = new DataHandler_exchange_monitoring(null, mgr, cb);
        // No mailbox has been seen yet, so this attachment gets no mailbox_name.
        Record orphan = batch("WinAttachmentDO", "file_name", "x.pdf", "size", "5");
        handler.handleParsedData();
        assertNull(orphan.fields.get("mailbox_name"));

        batch("ExchangeMailbox", "mailbox_name", "Ann", "ntuser", "CORP\\ann", "last_logon_time", "1",
                "mailbox_size", "2", "storage_limit", "3", "count", "4");
        handler.handleParsedData();
        // The msg_del_date of this message is what the next attachment inherits.
        batch("WinMessageDO", "msg_del_date", "1234");
        handler.handleParsedData();
        Record attachment = batch("WinAttachmentDO", "file_name", "a.pdf", "size", "10");
        handler.handleParsedData();
        assertEquals("1234", attachment.fields.get("msg_del_date"));
        assertEquals("Ann", attachment.fields.get("mailbox_name"));

        assertFalse(handler.isMailboxDataComplete());
        Record end = batch("WinEndMailboxDO", "end_mb_str", "Ann", "end_mb_msg", "Ann");
        handler.handleParsedData();
        assertTrue(handler.isMailboxDataComplete());
        // The end record stays as the parser's only record, yet getValue afterwards finds no
        // end_mb_str in it.
        assertEquals(Arrays.asList(end), parser.getRecords());
        assertNull(parser.getValue("WinEndMailboxDO", "0", "end_mb_str"));

        assertFalse(handler.isPublicFoldersDataComplete());
        batch("WinEndPublicFolderDO", "end_pf_str", "P", "end_pub_fol_msg", "P");
        handler.handleParsedData();
        assertTrue(handler.isPublicFoldersDataComplete());
    }
}
