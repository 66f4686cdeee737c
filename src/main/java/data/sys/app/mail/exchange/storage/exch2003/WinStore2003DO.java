/*
 * Store subclass that adds only its own serialization version to StoreDO.
 */
package data.sys.app.mail.exchange.storage.exch2003;

import data.sys.app.mail.exchange.storage.StoreDO;

public class WinStore2003DO extends StoreDO
{
    private static final long  serialVersionUID = -1233974026618396605L;

}
