/*
 * Gives the mail tests one harness. Before each test, a new temporary archive folder becomes the
 * module's ArchiveDir and the stats tables are emptied; after each test, a module still held in
 * mail is stopped. Helpers write an options file for device "exch", whose gathering commands run
 * the collector on a description file. Other helpers construct and start Mail under a chosen OS
 * name and call an analysis method by reflection. Archives are found by archive name in file name
 * order and loaded under device 7, and rows() reads query results back as pipe-joined strings.
 */
package mod.sys.app.mail;

import static org.junit.Assert.assertTrue;

import com.tektools.agent.parser.GenericParserSubModule;
import com.tektools.kernel.AgentLauncher;
import com.tektools.kernel.Module;
import com.tektools.kernel.persist.PersistorProvider;
import com.tektools.utils.Collectible;
import com.tektools.utils.DataConnection;
import com.tektools.utils.DataManager;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Properties;

import mod.sys.app.mail.exchange.DataHandler_exchange_monitoring;
import mod.sys.app.mail.exchange.ExchangeRulesStore;
import mod.sys.app.mail.exchange.WinExchange;

import org.junit.After;
import org.junit.Before;

import parse.sys.app.mail.MailDataModelArchiveProcessor;
import parse.sys.app.mail.MailXmlArchiveProcessor;
import parse.sys.app.mail.exchange.AttachmentTypeGroupInfo;

/**
 * Runs the module as the agent host does (options file, Mail, start, stop) on an Exchange
 * description, and loads its archives behind the licence check, as the server host's
 * delegates do, into the in-memory database.
 */
public abstract class MailTestSupport
{
    /**
     * Every loaded archive gets this device id; the tests filter rows with deviceId = 7.
     */
    protected static final int DEVICE = 7;
    protected File dir;
    protected File archives;
    protected Mail mail;

    @Before
    public void cleanDatabase() throws Exception
    {
        // Each call makes a new temporary folder, so archives from an earlier test or loop pass
        // are never listed again.
        dir = Files.createTempDirectory("mail").toFile();
        archives = new File(dir, "archives");
        ExchangeRulesStore.getInstance().refresh();
        Properties p = new Properties();
        p.setProperty("ArchiveDir", archives.getPath());
        // Here the options hold only ArchiveDir; later loadOptions calls replace them with a full
        // device configuration.
        loadOptions(p);
        // These tables are filled from archives. The file type tables changed by groupFileType are
        // not in this list.
        for (String table : Arrays.asList("ent_mailserver_stores", "ent_mailserver_storagegroups",
                "ent_mailserver_storage_stats", "ent_mailserver_storage_stats_current", "ent_mailserver_attachments",
                "ent_mailserver_attachments_current", "ent_mailserver_attach_details", "ent_mailserver_age_cat",
                "ent_mailserver_age_cat_current", "ent_mailserver_attach_anal_stats", "ent_mailbox_stats",
                "ent_mail_server_stats", "ent_mail_client_stats", "ent_mail_database_stats", "ent_mail_store_transport_stats")) {
            update("DELETE FROM " + table);
        }
    }

    @After
    public void stopMail() throws Exception
    {
        // mail is null when no module was started or when the test already stopped it and cleared
        // the field.
        if (mail != null) {
            mail.stop();
        }
    }

    /** Options of a device "exch" for the given Exchange description, as the agent reads them. */
    protected Properties options(String deviceType, String description) throws IOException
    {
        // The description goes to one fixed file per folder. The gathering command runs the
        // compiled collector from target/classes and passes it that file's path.
        File desc = new File(dir, "exchange.txt");
        Files.write(desc.toPath(), description.getBytes("UTF-8"));
        String command = "java -cp " + new File("target/classes").getAbsolutePath() + " collector.ExchangeDataGathering " + desc;
        Properties p = new Properties();
        p.setProperty("ArchiveDir", archives.getPath());
        p.setProperty("Devices", "exch");
        p.setProperty("exch.deviceType", deviceType);
        p.setProperty("exch.deviceIdent", "1");
        p.setProperty("exch.serverName", "EXCH01");
        p.setProperty("exch.exchVirtualName", "EXCH01");
        p.setProperty("exch.casservername", "CAS01");
        p.setProperty("exch.exchangeCluster", "false");
        p.setProperty("exch.esFreqInSecs", "3600");
        p.setProperty("exch.eaFrequency", "Daily");
        p.setProperty("exch.eaStartHour", "0");
        p.setProperty("exch.eaStartMin", "0");
        p.setProperty("exch.eaPublicFolders", "false");
        p.setProperty("exch.noattachments", "false");
        p.setProperty("exch.attachmentAgeCats", "30,60,90,180");
        // Sets a command for six callback names: stores, private and public, each with and without
        // the suffix 2007, e.g. ExchangeDataGathering_private2007.command. Only the private and
        // public ones also get the monitoring data handler.
        for (String cb : new String[] { "stores", "private", "public" }) {
            for (String v : new String[] { "", "2007" }) {
                p.setProperty("ExchangeDataGathering_" + cb + v + ".command", command);
                if (!cb.equals("stores")) {
                    p.setProperty("ExchangeDataGathering_" + cb + v + ".dataHandler", DataHandler_exchange_monitoring.class.getName());
                }
            }
        }
        return p;
    }

    /** Constructs Mail from the options on a Windows platform, as the agent host does. */
    protected Mail newMail(Properties options, String osName) throws Exception
    {
        // os.name is switched only around the constructor and restored in finally, even when
        // construction throws, so later code in the JVM sees the real platform.
        loadOptions(options);
        String realOs = System.getProperty("os.name");
        System.setProperty("os.name", osName);
        try {
            return new Mail();
        } finally {
            System.setProperty("os.name", realOs);
        }
    }

    private void loadOptions(Properties options) throws IOException
    {
        // Each call overwrites the same agent.properties, so Module is loaded with only the latest
        // options.
        File file = new File(dir, "agent.properties");
        try (FileWriter w = new FileWriter(file)) {
            options.store(w, null);
        }
        Module.loadOptions(file.getPath());
    }

    protected Mail startMail(Properties options) throws Exception
    {
        // The module is always constructed as Windows Server 2003. Conditions come from the
        // options' Conditions property and are handed over before start().
        Mail started = newMail(options, "Windows Server 2003");
        started.handleConditions(AgentLauncher.conditions(options.getProperty("Conditions")));
        started.start();
        // mail is set only once start() has returned.
        mail = started;
        return mail;
    }

    /** The sub-module Mail chose, to run an analysis as the scheduler does. */
    protected GenericParserSubModule subModule() throws Exception
    {
        // The private field is read by name, so renaming it in Mail makes this lookup throw
        // NoSuchFieldException.
        Field f = Mail.class.getDeclaredField("m_GenericParserSubModule");
        f.setAccessible(true);
        return (GenericParserSubModule) f.get(mail);
    }

    /** Runs the analysis as the scheduler does, then loads what the agent wrote. */
    protected void analyse(Properties options, String analysis) throws Exception
    {
        startMail(options);
        WinExchange exchange = (WinExchange) subModule();
        exchange.setStorageAnalysisStartTime(System.currentTimeMillis());
        // The analysis is found by name among public no-argument methods and runs on this thread,
        // so the stop below happens after it returns.
        exchange.getClass().getMethod(analysis).invoke(exchange);
        mail.stop();
        mail = null;
        // Every archive in the folder is loaded, including those written while the module started
        // and stopped.
        loadArchives();
    }

    /** Waits until the archive folder holds an archive of that name. */
    protected void awaitArchive(String archiveName) throws InterruptedException
    {
        // Polls every 100 ms, up to 300 times (30 s), then fails with the archive name if none has
        // appeared.
        for (int i = 0; i < 300 && archives(archiveName).isEmpty(); i++) {
            Thread.sleep(100);
        }
        assertTrue("no " + archiveName + " archive", !archives(archiveName).isEmpty());
    }

    protected List<File> archives(String archiveName)
    {
        List<File> found = new ArrayList<>();
        // listFiles returns null until the module has created the folder, and then the list stays
        // empty.
        File[] files = archives.listFiles();
        if (files != null) {
            // Callers treat name order as writing order, for example by taking the last entry as
            // the newest.
            Arrays.sort(files);
            for (File f : files) {
                if (PersistorProvider.getArchiveName(f).equals(archiveName)) {
                    found.add(f);
                }
            }
        }
        return found;
    }

    /** Loads every archive written so far, in order, through the delegates behind the licence check. */
    protected void loadArchives() throws Exception
    {
        // Loads every archive, whatever its name, in file name order.
        File[] files = archives.listFiles();
        Arrays.sort(files);
        for (File f : files) {
            load(f);
        }
    }

    protected void load(File archive) throws Exception
    {
        Collectible c = new Collectible(DEVICE, PersistorProvider.getArchiveName(archive));
        // The suffix picks the processor: .xml files go to the XML processor and all others to the
        // data-model processor.
        if (archive.getName().endsWith(".xml")) {
            new MailXmlArchiveProcessor().process(archive, c);
        } else {
            new MailDataModelArchiveProcessor().process(archive, c);
        }
    }

    /** Writes an XML archive by hand and loads it. */
    protected void loadXml(String archiveName, String xml) throws Exception
    {
        archives.mkdirs();
        // The name is 13-digit zero-padded milliseconds, a 6-digit count of files already present,
        // then the archive name. For example, millis 1234567890123 with 4 files and name x gives
        // 1234567890123-000004_x.xml, so names sort by time and then by count.
        File f = new File(archives, String.format("%013d-%06d_%s.xml", System.currentTimeMillis(), archives.list().length, archiveName));
        Files.write(f.toPath(), xml.getBytes("UTF-8"));
        load(f);
    }

    /** Puts the file type in a group of its own, so that it is no longer summed into "other". */
    protected static void groupFileType(String type) throws Exception
    {
        // Upserts group 2 'Documents' keyed on GroupId, so repeated calls keep a single group.
        update("MERGE INTO file_type_groups KEY (GroupId) VALUES (2, 'Documents')");
        // The type is deleted before it is inserted, so calling this twice for one type still
        // leaves one row in each table.
        update("DELETE FROM file_types WHERE fileType = '" + type + "'");
        update("DELETE FROM file_type_assignment WHERE fileType = '" + type + "'");
        update("INSERT INTO file_types VALUES ('" + type + "')");
        update("INSERT INTO file_type_assignment VALUES (2, '" + type + "')");
        // The cached group info is reloaded so that a later analysis sees the new assignment.
        AttachmentTypeGroupInfo.getInstance().reloadFileTypeGroupInfo();
    }

    protected static void update(String sql) throws SQLException
    {
        // The connection is released in finally whether or not the statement fails.
        DataConnection con = DataManager.getInstance().getConnection();
        try {
            con.executeUpdate(sql);
        } finally {
            DataManager.getInstance().releaseConnection(con);
        }
    }

    /** The rows of a query, each as "v1|v2|...". */
    protected static List<String> rows(String sql) throws SQLException
    {
        DataConnection con = DataManager.getInstance().getConnection();
        try {
            ResultSet rs = con.executeQuery(sql);
            List<String> rows = new ArrayList<>();
            while (rs.next()) {
                StringBuilder row = new StringBuilder();
                // Columns are numbered from 1. getString returns null for a SQL null and append
                // writes it as "null", which is the form the expected rows use.
                for (int i = 1; i <= rs.getMetaData().getColumnCount(); i++) {
                    row.append(i > 1 ? "|" : "").append(rs.getString(i));
                }
                rows.add(row.toString());
            }
            return rows;
        } finally {
            DataManager.getInstance().releaseConnection(con);
        }
    }
}
