/* Stand-in for the product's host framework (com.tektools), which is not served anywhere. */
package com.tektools.datamodel.dmo.app.mail.exchange;

import com.tektools.datamodel.dmo.perf.PerfDO;

/** The host's Exchange server performance object. */
public abstract class ExchangeServerPerfDO extends PerfDO
{
}
