/*
 * Store subclass that adds only its own serialization version to StoreDO.
 */
package data.sys.app.mail.exchange.storage.exch2007;

import data.sys.app.mail.exchange.storage.StoreDO;

public class WinStore2007DO extends StoreDO
{
    private static final long serialVersionUID = 1926836987961306689L;

}
