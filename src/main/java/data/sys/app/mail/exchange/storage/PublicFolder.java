package data.sys.app.mail.exchange.storage;

import com.tektools.datamodel.TekObject;

public class PublicFolder implements TekObject
{
    private String folder_name;
    private long folder_size;
    private long count;
    private long last_logon_time;

    public String getKey()
    {
        return folder_name;
    }

    /**
     * @return Returns the count.
     */
    public long getCount()
    {
        return count;
    }

    /**
     * @param count
     *            The count to set.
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
     * @param last_logon_time
     *            The last_logon_time to set.
     */
    public void setLast_logon_time(long last_logon_time)
    {
        this.last_logon_time = last_logon_time;
    }

    /**
     * @return Returns the folder_name.
     */
    public String getFolder_name()
    {
        return folder_name;
    }

    /**
     * @param folder_name
     *            The folder_name to set.
     */
    public void setFolder_name(String folder_name)
    {
        this.folder_name = folder_name;
    }

    /**
     * @return Returns the folder_size.
     */
    public long getFolder_size()
    {
        return folder_size;
    }

    /**
     * @param folder_size
     *            The folder_size to set.
     */
    public void setFolder_size(long folder_size)
    {
        this.folder_size = folder_size;
    }

}
