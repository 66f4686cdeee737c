/*
 * Stand-in for the collector ExchangeDataGathering.exe, which runs on an Exchange server
 * and is not available here. It reads a text description of an Exchange server (the input
 * a run or test makes) and prints the records its parameters ask for, one a line: the
 * record name, then tab-separated key=value fields; a blank line ends a batch.
 *
 * Description, one item a line, tab-separated ('#' starts a comment):
 *   server        <name>  <2003|2007>
 *   storagegroup  storage_group_name=..  log_path=..
 *   store         store_name=..  store_type=Private|Public  edb_path=..  edb_size=..  ...
 *   mailbox       mailbox_name=..  ntuser=..  count=..  mailbox_size=..  ...   (in the last store)
 *   publicfolder  folder_name=..  folder_size=..  count=..  last_logon_time=..
 *   message       msg_del_date=<ms> | age_days=<days>       (in the last mailbox or folder)
 *   attachment    file_name=..  size=..                      (in the last message)
 *   perf          <published data name>  <record name>  rec_name=..  <counter>=<value> ...
 *
 * Usage: ExchangeDataGathering <description> (-servername=S | -mbservername=S [-casservername=C])
 *            (-storage | -mailbox -privatestores | -mailbox -publicfolders) [-noattachments]
 *        ExchangeDataGathering <description> -perf=<published data name>
 */
package collector;

import java.io.IOException;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ExchangeDataGathering
{
    /** An item of the description with the items inside it. */
    static class Item
    {
        final String kind;
        final String[] words;
        final List<Item> children = new ArrayList<>();

        Item(String kind, String[] words)
        {
            this.kind = kind;
            this.words = words;
        }

        /** The key=value fields, with age_days turned into msg_del_date. */
        String fields(int from)
        {
            StringBuilder b = new StringBuilder();
            for (int i = from; i < words.length; i++) {
                String w = words[i];
                if (w.startsWith("age_days=")) {
                    long days = Long.parseLong(w.substring("age_days=".length()));
                    w = "msg_del_date=" + (System.currentTimeMillis() - days * 86400000L);
                }
                b.append('\t').append(w);
            }
            return b.toString();
        }

        String value(String key)
        {
            for (String w : words) {
                if (w.startsWith(key + "=")) {
                    return w.substring(key.length() + 1);
                }
            }
            return null;
        }
    }

    private final PrintStream out;
    private final String v;
    private final boolean attachments;

    ExchangeDataGathering(PrintStream out, String version, boolean attachments)
    {
        this.out = out;
        this.v = version.equals("2007") ? "2007" : "";
        this.attachments = attachments;
    }

    public static void main(String[] args) throws IOException
    {
        Item server = null;
        Item[] last = new Item[6];
        for (String line : Files.readAllLines(Paths.get(args[0]), StandardCharsets.UTF_8)) {
            if (line.trim().isEmpty() || line.trim().startsWith("#")) {
                continue;
            }
            String[] words = line.trim().split("\t");
            Item item = new Item(words[0], words);
            int level = Arrays.asList("server", "storagegroup", "store", "mailbox", "message", "attachment").indexOf(item.kind);
            if (item.kind.equals("publicfolder")) {
                level = 3;
                server.children.add(item);
            } else if (item.kind.equals("perf")) {
                server.children.add(item);
                continue;
            } else if (level < 0) {
                throw new IllegalArgumentException("unknown description line: " + line);
            } else if (level > 0) {
                last[level - 1].children.add(item);
            }
            if (level == 0) {
                server = item;
            }
            last[level] = item;
        }

        List<String> params = Arrays.asList(args).subList(1, args.length);
        ExchangeDataGathering c = new ExchangeDataGathering(System.out, server.words[2], !params.contains("-noattachments"));
        for (String p : params) {
            if (p.startsWith("-perf=")) {
                c.printPerf(server, p.substring("-perf=".length()));
                return;
            }
            if ((p.startsWith("-servername=") || p.startsWith("-mbservername=")) && !p.endsWith("=" + server.words[1])) {
                System.err.println("ExchangeDataGathering: unknown Exchange server " + p);
                System.exit(2);
            }
        }
        if (params.contains("-storage")) {
            c.printStorage(server);
        } else if (params.contains("-privatestores")) {
            c.printMailboxes(server);
        } else if (params.contains("-publicfolders")) {
            c.printPublicFolders(server);
        }
        System.out.flush();
    }

    private void record(String name, String fields)
    {
        out.println(name + fields);
    }

    private void endBatch()
    {
        out.println();
    }

    void printStorage(Item server)
    {
        for (Item sg : server.children) {
            if (sg.kind.equals("storagegroup")) {
                record("WinStorageGroup" + (v.isEmpty() ? "2003" : v) + "DO", sg.fields(1) + "\tserver_name=" + server.words[1]);
                for (Item store : sg.children) {
                    record("WinStore" + (v.isEmpty() ? "2003" : v) + "DO", store.fields(1));
                }
                endBatch();
            }
        }
    }

    void printMailboxes(Item server)
    {
        for (Item sg : server.children) {
            if (!sg.kind.equals("storagegroup")) {
                continue;
            }
            for (Item store : sg.children) {
                for (Item mailbox : store.children) {
                    record("ExchangeMailbox" + v, mailbox.fields(1) + "\tstore_name=" + store.value("store_name")
                            + "\tstorage_group_name=" + sg.value("storage_group_name"));
                    endBatch();
                    printMessages(mailbox, "WinMessage" + v + "DO", "WinAttachment" + v + "DO");
                    String name = mailbox.value("mailbox_name");
                    record("WinEndMailbox" + v + "DO", "\tend_mb_str=" + name + "\tend_mb_msg=" + name);
                    endBatch();
                }
            }
        }
        record("WinEndData" + v + "DO", "\tend_data_str=end\tend_msg=end");
        endBatch();
    }

    void printPublicFolders(Item server)
    {
        for (Item folder : server.children) {
            if (folder.kind.equals("publicfolder")) {
                record("PublicFolder" + v, folder.fields(1));
                endBatch();
                printMessages(folder, "WinMessageDO", "WinAttachmentDO");
                String name = folder.value("folder_name");
                record("WinEndPublicFolder" + v + "DO", "\tend_pf_str=" + name + "\tend_pub_fol_msg=" + name);
                endBatch();
            }
        }
        record("WinEndDataDO", "\tend_data_str=end\tend_msg=end");
        endBatch();
    }

    private void printMessages(Item owner, String messageRecord, String attachmentRecord)
    {
        for (Item message : owner.children) {
            record(messageRecord, message.fields(1));
            endBatch();
            if (attachments) {
                for (Item attachment : message.children) {
                    record(attachmentRecord, attachment.fields(1));
                    endBatch();
                }
            }
        }
    }

    void printPerf(Item server, String dataName)
    {
        for (Item perf : server.children) {
            if (perf.kind.equals("perf") && perf.words[1].equals(dataName)) {
                record(perf.words[2], perf.fields(3));
                endBatch();
            }
        }
    }
}
