/*
 * Storage group subclass that inherits every field and the log-size calculation unchanged.
 */
package data.sys.app.mail.exchange.storage.exch2003;

import data.sys.app.mail.exchange.storage.StorageGroupDO;

public class WinStorageGroup2003DO extends StorageGroupDO
{
    private static final long          serialVersionUID = -4870946014930370231L;

}
