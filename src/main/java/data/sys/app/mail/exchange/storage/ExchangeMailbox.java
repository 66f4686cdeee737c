package data.sys.app.mail.exchange.storage;

import com.tektools.datamodel.TekObject;

public class ExchangeMailbox implements TekObject
{
    private String mailbox_name;
    private long count;
    private long mailbox_size;
    private long last_logon_time;
    private long storage_limit;
    private String ntuser;
    private String store_name;
    private String storage_group_name;

    public String getKey()
    {
        return mailbox_name;
    }

    /**
     * @return Returns the count.
     */
    public long getCount()
    {
        return count;
    }

    /**
     * @param count The count to set.
     */
    public void setCount(long count)
    {
        this.count = count;
    }

    /**
     * @return Returns the last_logon_time.
     */
    public long getLast_logon_time()
    {
        return last_logon_time;
    }

    /**
     * @param last_logon_time The last_logon_time to set.
     */
    public void setLast_logon_time(long last_logon_time)
    {
        this.last_logon_time = last_logon_time;
    }

    /**
     * @return Returns the mailbox_name.
     */
    public String getMailbox_name()
    {
        return mailbox_name;
    }

    /**
     * @param mailbox_name The mailbox_name to set.
     */
    public void setMailbox_name(String mailbox_name)
    {
        this.mailbox_name = mailbox_name;
    }

    /**
     * @return Returns the mailbox_size.
     */
    public long getMailbox_size()
    {
        return mailbox_size;
    }

    /**
     * @param mailbox_size The mailbox_size to set.
     */
    public void setMailbox_size(long mailbox_size)
    {
        this.mailbox_size = mailbox_size;
    }

    /**
     * @return Returns the ntuser.
     */
    public String getNtuser()
    {
        return ntuser;
    }

    /**
     * @param ntuser The ntuser to set.
     */
    public void setNtuser(String ntuser)
    {
        this.ntuser = ntuser;
    }

    /**
     * @return Returns the storage_group_name.
     */
    public String getStorage_group_name()
    {
        return storage_group_name;
    }

    /**
     * @param storage_group_name The storage_group_name to set.
     */
    public void setStorage_group_name(String storage_group_name)
    {
        this.storage_group_name = storage_group_name;
    }

    /**
     * @return Returns the storage_limit.
     */
    public long getStorage_limit()
    {
        return storage_limit;
    }

    /**
     * @param storage_limit The storage_limit to set.
     */
    public void setStorage_limit(long storage_limit)
    {
        this.storage_limit = storage_limit;
    }

    /**
     * @return Returns the store_name.
     */
    public String getStore_name()
    {
        return store_name;
    }

    /**
     * @param store_name The store_name to set.
     */
    public void setStore_name(String store_name)
    {
        this.store_name = store_name;
    }

}
