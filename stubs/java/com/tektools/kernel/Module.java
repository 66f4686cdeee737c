/* Stand-in for the product's host framework (com.tektools), which is not served anywhere. */
package com.tektools.kernel;

import com.tektools.kernel.persist.PersistorProvider;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.Properties;
import java.util.Set;

/** An agent module. Its options come from the options file the agent loads. */
public abstract class Module
{
    private static Properties s_Options = new Properties();
    private static PersistorProvider s_PersistorProvider = new PersistorProvider();

    /** Loads the agent's options file (the agent launcher's part). */
    public static void loadOptions(String fileName) throws IOException
    {
        Properties options = new Properties();
        try (InputStream in = new FileInputStream(fileName)) {
            options.load(in);
        }
        s_Options = options;
    }

    public static String getOption(String name)
    {
        return s_Options.getProperty(name);
    }

    public static Set<String> getOptionNames()
    {
        return s_Options.stringPropertyNames();
    }

    public static PersistorProvider getPersistorProvider()
    {
        return s_PersistorProvider;
    }

    /** The conditions (policy queries) the agent hands the module before it starts. */
    protected void handleConditions(List conditions)
    {
    }

    public abstract void start() throws Exception;

    public abstract void stop() throws Exception;
}
