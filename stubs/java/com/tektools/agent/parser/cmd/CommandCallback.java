/* Stand-in for the product's host framework (com.tektools), which is not served anywhere. */
package com.tektools.agent.parser.cmd;

import com.tektools.agent.parser.Callback;

/** A callback whose data comes from the command configured as option <name>.command. */
public class CommandCallback extends Callback
{
    public CommandCallback(String name)
    {
        super(name);
    }
}
