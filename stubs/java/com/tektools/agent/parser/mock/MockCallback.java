/* Stand-in for the product's host framework (com.tektools), which is not served anywhere. */
package com.tektools.agent.parser.mock;

import com.tektools.agent.parser.cmd.CommandCallback;

/** A callback for data published to the module under a data name. */
public class MockCallback extends CommandCallback
{
    public MockCallback(String dataName)
    {
        super(dataName);
    }

    public String getDataName()
    {
        return getName();
    }
}
