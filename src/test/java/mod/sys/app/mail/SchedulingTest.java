/*
 * Checks that a weekly schedule naming today starts the mailbox analysis within its configured
 * minute. It also checks that an empty frequency makes startMail throw a ConfigurationException
 * with a fixed message.
 */
package mod.sys.app.mail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.tektools.kernel.config.ConfigurationException;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.Properties;

import org.junit.Test;

/** J8: the analysis starts at its minute on the listed weekdays; a frequency that names none is refused. */
public class SchedulingTest extends MailTestSupport
{
    @Test
    public void weeklyScheduleNamingTodayStartsTheAnalysisAtItsMinute() throws Exception
    {
        // The start is the next whole minute, so that minute is still ahead when the mail module
        // starts.
        Calendar at = Calendar.getInstance();
        at.add(Calendar.MINUTE, 1);
        at.set(Calendar.SECOND, 0);
        at.set(Calendar.MILLISECOND, 0);
        // A weekday three days later is listed first, so matching today does not depend on today
        // coming first in the list.
        Calendar otherDay = (Calendar) at.clone();
        otherDay.add(Calendar.DATE, 3);
        // Locale.ENGLISH keeps the short day names the same whatever the default locale is.
        SimpleDateFormat day = new SimpleDateFormat("EEE", Locale.ENGLISH);
        Properties options = options("Exchange Server 2003", "server\tEXCH01\t2003\n" + MailboxAnalysisTest.SERVER);
        options.setProperty("exch.eaFrequency", day.format(otherDay.getTime()) + "," + day.format(at.getTime()));
        // Hour and minute come from at, so a start that rolls past midnight still matches the
        // weekday also taken from at.
        options.setProperty("exch.eaStartHour", Integer.toString(at.get(Calendar.HOUR_OF_DAY)));
        options.setProperty("exch.eaStartMin", Integer.toString(at.get(Calendar.MINUTE)));
        startMail(options);

        // Polls every 100 ms for up to 900 tries, about 90 seconds, until three appmail_stats
        // archives exist.
        for (int i = 0; i < 900 && archives("appmail_stats").size() < 3; i++) {
            Thread.sleep(100);
        }
        Thread.sleep(500);
        mail.stop();
        mail = null;
        loadArchives();
        List<String> status = rows("SELECT Type, Status, StartTime FROM ent_mailserver_attach_anal_stats");
        assertEquals(1, status.size());
        assertTrue(status.get(0), status.get(0).startsWith("Private Stores|Completed|"));
        // StartTime is the third field, and it must fall inside the minute that begins at at.
        long started = Long.parseLong(status.get(0).split("\\|")[2]);
        assertTrue(started >= at.getTimeInMillis() && started < at.getTimeInMillis() + 60000);
        // These are the mailboxes of MailboxAnalysisTest.SERVER.
        assertEquals(Arrays.asList("Ann", "Bob O'Brien"), rows("SELECT displayName FROM ent_mailserver_storage_stats ORDER BY 1"));
    }

    @Test
    public void emptyFrequencyRefusesTheStart() throws Exception
    {
        Properties options = options("Exchange Server 2007", "server\tEXCH01\t2007\n");
        options.setProperty("exch.eaFrequency", "");
        try {
            startMail(options);
            fail("started without a frequency");
        } catch (ConfigurationException e) {
            // The message is compared exactly, double space included.
            assertEquals("Exchange Mailbox Gathering Weekly Frequency is incorrect.  Exiting...", e.getMessage());
        }
    }
}
