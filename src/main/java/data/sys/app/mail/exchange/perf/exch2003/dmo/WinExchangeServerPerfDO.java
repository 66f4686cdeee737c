/*
 * Subclass of ExchangePerfServer that adds no fields or behavior of its own.
 */
package data.sys.app.mail.exchange.perf.exch2003.dmo;

import data.sys.app.mail.exchange.perf.exch2003.to.ExchangePerfServer;

public class WinExchangeServerPerfDO extends ExchangePerfServer
{
	/**
	 * Fixed id used by Java serialization if the parent type is serializable.
	 */
	private static final long serialVersionUID = 2348602587031984610L;

}
