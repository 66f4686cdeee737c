package data.sys.app.mail.exchange.storage;

import com.tektools.datamodel.TekObject;

public class MailStorageGroup implements TekObject
{
    private String storage_group_name;
    private String log_path;

    public String getKey()
    {
        return storage_group_name;
    }

    /**
     * @return Returns the log_path.
     */
    public String getLog_path()
    {
        return log_path;
    }

    /**
     * @param log_path The log_path to set.
     */
    public void setLog_path(String log_path)
    {
        this.log_path = log_path;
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

}
