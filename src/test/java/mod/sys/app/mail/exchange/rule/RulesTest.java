/*
 * Tests the rules engine directly. Each engine takes the attachments that pass all its rules,
 * keeps the top ones by size or by delivery date up to its limit, and counts the rest as trimmed.
 * It also checks each rule's bounds and negation, and how ExchangeRulesStore strings become
 * engines through ExchangeRules.
 */
package mod.sys.app.mail.exchange.rule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import data.sys.app.mail.exchange.WinAttachmentDO;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import mod.sys.app.mail.exchange.ExchangeRulesStore;
import mod.sys.app.mail.exchange.utils.ExchangeRules;

import org.junit.Test;

/** The rules engine, its rules and the rule strings that J6 rests on. */
public class RulesTest
{
    /**
     * Every file belongs to mailbox Ann, which the owner-rule checks rely on.
     */
    private static WinAttachmentDO file(String name, long size, long delivered)
    {
        WinAttachmentDO a = new WinAttachmentDO();
        a.setFile_name(name);
        a.setSize(size);
        a.setMsg_del_date(delivered);
        a.setMailbox_name("Ann");
        return a;
    }

    /**
     * Reads the kept files back in the engine's list order.
     */
    private static List<String> names(ExchangeRulesEngine engine)
    {
        List<String> names = new ArrayList<>();
        for (Object o : engine.getValidFiles()) {
            names.add(((WinAttachmentDO) o).getFile_name());
        }
        return names;
    }

    @Test
    public void engineKeepsTheLargestOrNewestUpToItsLimitAndCountsTheTrimmed()
    {
        // Engine 1 keeps the two largest files of at least 2 bytes; engine 2 keeps the three
        // newest of any size.
        ExchangeRulesEngine bySize = new ExchangeRulesEngine(1, "size", 2);
        bySize.addRule(new AttachmentSize(2, Long.MAX_VALUE));
        ExchangeRulesEngine byAge = new ExchangeRulesEngine(2, "age", 3);
        byAge.addRule(new AttachmentSize(0, Long.MAX_VALUE));
        // Each pair is size and delivery time. By size, f1 (1 byte) fails and f0, f2, f3 and f4
        // pass, summing to 26. Keeping the two 9-byte files f4 and f2 gives 18 in the list and
        // trims 2. By age, the three latest deliveries are f3 (500), f4 (400) and f0 (300), so 2
        // are trimmed.
        long[][] files = { { 5, 300 }, { 1, 100 }, { 9, 200 }, { 3, 500 }, { 9, 400 } };
        for (int i = 0; i < files.length; i++) {
            WinAttachmentDO f = file("f" + i, files[i][0], files[i][1]);
            assertEquals(files[i][0] >= 2, bySize.isValid(f));
            // The result is not asserted, because every file here fits the 0-to-max size rule.
            byAge.isValid(f);
        }
        assertEquals(List.of("f4", "f2"), names(bySize));
        assertEquals(4, bySize.getTotNumOfValidFiles());
        assertEquals(2, bySize.getNumOfFilesTrimmed());
        assertEquals(26, bySize.getTotSizeBytesOfAllValidFiles());
        assertEquals(18, bySize.getTotSizeBytesOfValidFilesInList());
        assertEquals(List.of("f3", "f4", "f0"), names(byAge));
        assertEquals(2, byAge.getNumOfFilesTrimmed());
        // An engine with no rules accepts nothing.
        assertFalse(new ExchangeRulesEngine(3).isValid(file("x", 1, 1)));
    }

    @Test
    public void rulesHoldWithinTheirBoundsAndFlipWhenNegated()
    {
        // Both size bounds are inclusive: 10 and 20 pass, 9 and 21 fail.
        assertTrue(new AttachmentSize(10, 20).isValid(file("a", 10, 0)));
        assertTrue(new AttachmentSize(10, 20).isValid(file("a", 20, 0)));
        assertFalse(new AttachmentSize(10, 20).isValid(file("a", 9, 0)));
        assertFalse(new AttachmentSize(10, 20).isValid(file("a", 21, 0)));
        assertTrue(new AttachmentSize(10, 20, true).isValid(file("a", 21, 0)));
        // Delivery-date bounds are inclusive as well.
        assertTrue(new MessageDeliveryDate(100, 200).isValid(file("a", 0, 200)));
        assertFalse(new MessageDeliveryDate(100, 200).isValid(file("a", 0, 201)));
        assertFalse(new MessageDeliveryDate(100, 200, true).isValid(file("a", 0, 150)));

        Map<String, String> pdf = Collections.singletonMap("pdf", "pdf");
        // The type is the text after the last dot, compared without case; a name with no dot has
        // no type.
        assertTrue(new AttachmentType(pdf).isValid(file("Report.PDF", 0, 0)));
        assertFalse(new AttachmentType(pdf).isValid(file("report.pdf.doc", 0, 0)));
        assertFalse(new AttachmentType(pdf).isValid(file("pdf", 0, 0)));
        assertTrue(new AttachmentType(pdf, true).isValid(file("a.doc", 0, 0)));
        // The owner key is lower case and still matches mailbox Ann, so case is ignored.
        assertTrue(new AttachmentOwner(Collections.singletonMap("ann", "ann")).isValid(file("a", 0, 0)));
        assertFalse(new AttachmentOwner(Collections.singletonMap("ann", "ann"), true).isValid(file("a", 0, 0)));
    }

    @Test
    public void ruleStringsMakeOneEngineEachAndSkipTheMalformed()
    {
        // The store is a shared singleton. Refreshing before and after keeps these strings from
        // reaching other tests.
        ExchangeRulesStore.getInstance().refresh();
        // x is not a number, so this string makes no engine, leaving three engines from four
        // strings.
        ExchangeRulesStore.getInstance().add("x:1:size:0:0");
        // This gives id 3, limit 4, limit type age and a minimum size of 2 MiB, with no type list.
        ExchangeRulesStore.getInstance().add("3:4:age:2:0");
        // The fifth field, 5, is an age in days: a file six days old passes and one four days old
        // fails. The types PDF and doc match without case.
        ExchangeRulesStore.getInstance().add("4:1:size:0:5:PDF|doc");
        // Owners follow the type list; Bob O'Brien matches a mailbox written in lower case.
        ExchangeRulesStore.getInstance().add("5:1:size:0:0:pdf:owners=Bob O'Brien|Cy");
        List engines = new ExchangeRules().getConfiguredRules();
        ExchangeRulesStore.getInstance().refresh();
        assertEquals(3, engines.size());
        ExchangeRulesEngine anyType = (ExchangeRulesEngine) engines.get(0);
        assertEquals(3, anyType.getId());
        assertEquals("age", anyType.getLimitType());
        assertEquals(4, anyType.getLimitSize());
        assertTrue(anyType.isValid(file("a.exe", 2 * 1048576, 0)));
        assertFalse(anyType.isValid(file("a.exe", 2 * 1048576 - 1, 0)));
        ExchangeRulesEngine typed = (ExchangeRulesEngine) engines.get(1);
        long sixDaysAgo = System.currentTimeMillis() - 6 * 86400000L;
        assertTrue(typed.isValid(file("a.pdf", 1, sixDaysAgo)));
        assertTrue(typed.isValid(file("b.DOC", 1, sixDaysAgo)));
        assertFalse(typed.isValid(file("a.txt", 1, sixDaysAgo)));
        assertFalse(typed.isValid(file("a.pdf", 1, System.currentTimeMillis() - 4 * 86400000L)));
        ExchangeRulesEngine owned = (ExchangeRulesEngine) engines.get(2);
        WinAttachmentDO bobs = file("c.pdf", 1, 0);
        bobs.setMailbox_name("bob o'brien");
        assertTrue(owned.isValid(bobs));
        // file() sets mailbox Ann, who is not among the owners.
        assertFalse(owned.isValid(file("c.pdf", 1, 0)));
        bobs.setFile_name("c.doc");
        // The owner still matches but the type is no longer pdf, so every rule must pass.
        assertFalse(owned.isValid(bobs));
    }
}
