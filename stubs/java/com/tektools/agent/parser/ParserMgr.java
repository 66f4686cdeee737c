/* Stand-in for the product's host framework (com.tektools), which is not served anywhere. */
package com.tektools.agent.parser;

import com.tektools.agent.parser.cmd.CommandCallback;
import com.tektools.agent.parser.cmd.CommandParser;
import com.tektools.agent.parser.cmd.CommandParser.Record;
import com.tektools.agent.parser.mock.MockCallback;
import com.tektools.agent.parser.mock.MockParser;
import com.tektools.kernel.Module;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.apache.log4j.Logger;

/**
 * Runs the command of a callback (option <callback name>.command, then the parameters set
 * on its parser, empty ones dropped) in the caller's thread and parses its output: one
 * record a line, a blank line ends a batch. Each batch goes through the callback's data
 * handler, then waits in the queue until the ParserMessageReader has delivered it.
 */
public class ParserMgr
{
    /** A batch (or an error) waiting to be delivered to the sub-module. */
    public static class Message
    {
        public final Callback cb;
        public final String[] recordNames;
        public final boolean finished;
        public final String errorLine;
        private final CountDownLatch m_Delivered = new CountDownLatch(1);

        Message(Callback cb, String[] recordNames, boolean finished, String errorLine)
        {
            this.cb = cb;
            this.recordNames = recordNames;
            this.finished = finished;
            this.errorLine = errorLine;
        }

        public void delivered()
        {
            m_Delivered.countDown();
        }
    }

    private final Logger m_Logger = Logger.getLogger(ParserMgr.class);
    private final GenericParserModule m_Module;
    private final Map<Callback, CommandParser> m_Parsers = new ConcurrentHashMap<>();
    private final Map<Callback, DataHandler> m_Handlers = new ConcurrentHashMap<>();
    private final Map<Callback, Process> m_Running = new ConcurrentHashMap<>();
    private final Set<Callback> m_Stopped = ConcurrentHashMap.newKeySet();
    private final BlockingQueue<Message> m_Queue = new LinkedBlockingQueue<>();

    public ParserMgr(GenericParserModule module)
    {
        m_Module = module;
    }

    public CommandCallback createCommandCallback(GenericParserCallback gpc, String name)
    {
        return (CommandCallback) register(new CommandCallback(name), new CommandParser());
    }

    public MockCallback createMockCallback(String dataName)
    {
        return (MockCallback) register(new MockCallback(dataName), new MockParser());
    }

    private Callback register(Callback cb, CommandParser parser)
    {
        m_Parsers.put(cb, parser);
        String handlerClass = Module.getOption(cb.getName() + ".dataHandler");
        if (handlerClass != null) {
            try {
                m_Handlers.put(cb, (DataHandler) Class.forName(handlerClass)
                        .getConstructor(GenericParserModule.class, ParserMgr.class, Callback.class)
                        .newInstance(m_Module, this, cb));
            } catch (ReflectiveOperationException e) {
                m_Logger.error("cannot attach data handler " + handlerClass + " to " + cb.getFullName(), e);
            }
        }
        return cb;
    }

    public CommandParser getCommandParser(Callback cb)
    {
        return m_Parsers.get(cb);
    }

    public MockParser getMockParser(MockCallback cb)
    {
        return (MockParser) m_Parsers.get(cb);
    }

    /** Runs the callback's command to its end, or until it is stopped. */
    public void startParser(Callback cb)
    {
        m_Stopped.remove(cb);
        CommandParser parser = m_Parsers.get(cb);
        String command = Module.getOption(cb.getName() + ".command");
        if (command == null) {
            deliver(new Message(cb, null, true, "no command configured as option " + cb.getName() + ".command"));
            return;
        }
        List<String> args = new ArrayList<>(Arrays.asList(command.trim().split("\\s+")));
        for (String p : parser.getParams()) {
            if (p != null && p.length() > 0) {
                args.add(p);
            }
        }
        try {
            Process process = new ProcessBuilder(args).redirectError(ProcessBuilder.Redirect.INHERIT).start();
            m_Running.put(cb, process);
            List<Record> batch = new ArrayList<>();
            try (BufferedReader out = new BufferedReader(new InputStreamReader(process.getInputStream(), StandardCharsets.UTF_8))) {
                String line;
                while ((line = out.readLine()) != null && !m_Stopped.contains(cb)) {
                    if (line.trim().isEmpty()) {
                        if (!batch.isEmpty() && !handleBatch(cb, parser, batch, false)) {
                            return;
                        }
                        batch = new ArrayList<>();
                    } else {
                        batch.add(parseRecord(line, batch.size()));
                    }
                }
            }
            int exit = process.waitFor();
            if (m_Stopped.contains(cb)) {
                return;
            }
            if (exit != 0) {
                deliver(new Message(cb, null, false, args + " exited with " + exit));
            }
            handleBatch(cb, parser, batch, true);
        } catch (IOException e) {
            deliver(new Message(cb, null, true, args + " cannot run: " + e.getMessage()));
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        } finally {
            Process p = m_Running.remove(cb);
            if (p != null) {
                p.destroy();
            }
        }
    }

    private static Record parseRecord(String line, int position)
    {
        String[] fields = line.split("\t");
        Record r = new Record(fields[0].trim(), Integer.toString(position));
        for (int i = 1; i < fields.length; i++) {
            int eq = fields[i].indexOf('=');
            if (eq > 0) {
                r.fields.put(fields[i].substring(0, eq), fields[i].substring(eq + 1));
            }
        }
        return r;
    }

    private boolean handleBatch(Callback cb, CommandParser parser, List<Record> batch, boolean finished)
    {
        parser.setRecords(batch);
        DataHandler handler = m_Handlers.get(cb);
        if (handler != null && !batch.isEmpty()) {
            handler.handleParsedData();
        }
        Set<String> names = new LinkedHashSet<>();
        for (Record r : batch) {
            names.add(r.name);
        }
        return deliver(new Message(cb, names.toArray(new String[0]), finished, null));
    }

    /** Queues the message and waits until it is delivered; false when stopped meanwhile. */
    private boolean deliver(Message message)
    {
        m_Queue.add(message);
        try {
            while (!message.m_Delivered.await(200, TimeUnit.MILLISECONDS)) {
                if (m_Stopped.contains(message.cb)) {
                    return false;
                }
            }
            return true;
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            return false;
        }
    }

    /** The next message to deliver; waits for one. */
    public Message takeMessage() throws InterruptedException
    {
        return m_Queue.take();
    }

    public void stopParser(Callback cb)
    {
        if (cb == null) {
            return;
        }
        m_Stopped.add(cb);
        Process p = m_Running.get(cb);
        if (p != null) {
            p.destroy();
        }
    }

    public void stopAllParsers()
    {
        for (Callback cb : m_Parsers.keySet()) {
            stopParser(cb);
        }
    }
}
