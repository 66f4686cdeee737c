/* Stand-in for the product's host framework (com.tektools), which is not served anywhere. */
package com.tektools.kernel;

import com.tektools.agent.policy.Query;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The agent host's part: loads the options file, sets the platform (option os.name),
 * constructs the module (option Module), hands it its conditions (option Conditions:
 * rule strings separated by ';'), starts it and stops it after the given seconds.
 *
 * Usage: AgentLauncher <options file> <seconds>
 */
public class AgentLauncher
{
    public static void main(String[] args) throws Exception
    {
        Module.loadOptions(args[0]);
        if (Module.getOption("os.name") != null) {
            // the JDK's process support reads os.name once: let it read the real one first
            Class.forName("java.lang.ProcessImpl");
            System.setProperty("os.name", Module.getOption("os.name"));
        }
        Module module;
        try {
            module = (Module) Class.forName(Module.getOption("Module")).getDeclaredConstructor().newInstance();
        } catch (InvocationTargetException e) {
            System.err.println("module not constructed: " + e.getCause());
            System.exit(1);
            return;
        }
        module.handleConditions(conditions(Module.getOption("Conditions")));
        try {
            module.start();
        } catch (RuntimeException e) {
            System.err.println("module not started: " + e);
            System.exit(1);
        }
        Thread.sleep(Long.parseLong(args[1]) * 1000L);
        module.stop();
        System.out.println("module stopped");
        System.exit(0);
    }

    /** The policy conditions of rule strings separated by ';'. */
    public static List conditions(String rules)
    {
        List conditions = new ArrayList();
        if (rules != null) {
            for (String rule : rules.split(";")) {
                conditions.add(new Query(Collections.singletonMap("rule", rule.trim()), true));
            }
        }
        return conditions;
    }
}
