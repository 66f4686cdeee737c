/*
 * Storage group subclass that adds only its own serialization version.
 */
package data.sys.app.mail.exchange.storage.exch2007;

import data.sys.app.mail.exchange.storage.StorageGroupDO;

public class WinStorageGroup2007DO extends StorageGroupDO
{
    private static final long serialVersionUID = 2923380373289700971L;

}
