/* Stand-in for the product's host framework (com.tektools), which is not served anywhere. */
package com.tektools.agent.parser;

import com.tektools.agent.parser.cmd.CommandParser;
import com.tektools.agent.parser.cmd.CommandParser.Record;
import com.tektools.agent.parser.mock.MockCallback;
import com.tektools.datamodel.Container;
import com.tektools.datamodel.DataModel;
import com.tektools.datamodel.TekObject;
import com.tektools.kernel.Device;
import com.tektools.kernel.Module;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

import org.apache.commons.beanutils.BeanUtils;
import org.apache.log4j.Logger;

/**
 * A module whose data come from parsers. Its devices are listed in the option named to the
 * constructor; each is made with getDeviceClass(type) and filled from the options
 * <device>.<property>. Its repositories turn parsed records into data objects.
 */
public abstract class GenericParserModule extends Module implements GenericParserCallback
{
    /** Reads a module option within bounds. */
    public static class Settings
    {
        public int getInteger(int min, int max, int defaultValue, String name, boolean logIt)
        {
            String value = Module.getOption(name);
            try {
                int v = Integer.parseInt(value.trim());
                return (v < min || v > max) ? defaultValue : v;
            } catch (RuntimeException e) {
                return defaultValue;
            }
        }
    }

    private final Logger m_Logger = Logger.getLogger(GenericParserModule.class);
    protected ParserMgr m_ParserMgr;
    private final Map<String, Device> m_Devices = new LinkedHashMap<>();
    /** Per repository, its containers by class, in the order they were registered. */
    private final Map<String, LinkedHashMap<Class, Container>> m_Repositories = new LinkedHashMap<>();
    private final Settings m_Settings = new Settings();

    public GenericParserModule(String devicesOption) throws Exception
    {
        m_ParserMgr = new ParserMgr(this);
        String names = Module.getOption(devicesOption);
        if (names == null) {
            return;
        }
        for (String name : names.split(",")) {
            name = name.trim();
            String prefix = name + ".";
            Device device = (Device) Class.forName(getDeviceClass(Module.getOption(prefix + "deviceType")))
                    .getDeclaredConstructor().newInstance();
            device.setDeviceIdent(name);
            for (String option : new TreeSet<>(Module.getOptionNames())) {
                if (option.startsWith(prefix)) {
                    BeanUtils.setProperty(device, option.substring(prefix.length()), Module.getOption(option));
                }
            }
            m_Devices.put(name, device);
        }
    }

    protected abstract String getDeviceClass(String type);

    protected abstract void startGenericParserModule() throws Exception;

    protected abstract void stopGenericParserModule() throws Exception;

    /** Starts the module, then publishes the data named in the option PublishedData to it. */
    public void start() throws Exception
    {
        startGenericParserModule();
        String published = Module.getOption("PublishedData");
        if (published != null) {
            for (String dataName : published.trim().split("\\s*,\\s*")) {
                if (!dataName.isEmpty()) {
                    MockCallback mc = m_ParserMgr.createMockCallback(dataName);
                    new Thread(() -> m_ParserMgr.startParser(mc), "publish-" + dataName).start();
                }
            }
        }
    }

    public void stop() throws Exception
    {
        stopGenericParserModule();
    }

    public Settings getSettings()
    {
        return m_Settings;
    }

    public Set getDeviceNames()
    {
        return m_Devices.keySet();
    }

    public Device getDevice(String name)
    {
        return m_Devices.get(name);
    }

    public String createRepository(String name)
    {
        m_Repositories.put(name, new LinkedHashMap<>());
        return name;
    }

    /** A container registered again replaces the one of its class. */
    public synchronized void registerContainer(Container container, String repositoryId)
    {
        LinkedHashMap<Class, Container> containers = m_Repositories.get(repositoryId);
        containers.remove(container.getClass());
        containers.put(container.getClass(), container);
    }

    public void refreshRepository(Callback cb, String repositoryId)
    {
        refreshRepository(cb, false, repositoryId);
    }

    /**
     * Each record of the callback's batch becomes the transfer object whose simple name is the
     * record name; the container registered last whose definition lists it gets a new data
     * object populated from it.
     */
    public synchronized void refreshRepository(Callback cb, boolean persist, String repositoryId)
    {
        CommandParser parser = m_ParserMgr.getCommandParser(cb);
        List<Container> containers = new ArrayList<>(m_Repositories.get(repositoryId).values());
        Collections.reverse(containers);
        for (Record record : new ArrayList<>(parser.getRecords())) {
            try {
                newDataObject(record, containers);
            } catch (Exception e) {
                m_Logger.error("cannot make a data object of record " + record.name, e);
            }
        }
        if (persist) {
            persistRepository(repositoryId);
        }
    }

    private void newDataObject(Record record, List<Container> containers) throws Exception
    {
        for (Container container : containers) {
            Class toClass = container.getTransferObjectClass(record.name);
            if (toClass != null) {
                TekObject to = (TekObject) toClass.getDeclaredConstructor().newInstance();
                for (Map.Entry<String, String> f : record.fields.entrySet()) {
                    BeanUtils.setProperty(to, f.getKey(), f.getValue());
                }
                DataModel dmo = (DataModel) container.getDataObjectClass(toClass).getDeclaredConstructor().newInstance();
                dmo = dmo.populateFrom(to);
                if (dmo != null) {
                    dmo.setAggTime(Long.valueOf(System.currentTimeMillis()));
                    container.handleNewDataObject(dmo);
                }
                return;
            }
        }
        m_Logger.warn("no container for record " + record.name);
    }

    /** Writes each container that holds data objects as a bean archive, then clears it. */
    public synchronized void persistRepository(String repositoryId)
    {
        for (Container container : m_Repositories.get(repositoryId).values()) {
            if (container.getAllDataObjects(DataModel.class) != null) {
                container.persist();
                container.clearDataModelMap();
            }
        }
    }
}
