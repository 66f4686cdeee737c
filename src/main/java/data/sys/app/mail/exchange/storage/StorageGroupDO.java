/*
 * Holds a storage group's name, log directory, server name and total log size, and fills them from
 * another object. populateFrom first copies state through the inherited populate call and then
 * recomputes log_size. It does this by listing the log directory through a network path built from
 * server_name and log_path and summing the file lengths. A null or empty log_path gives a size of
 * zero.
 */
package data.sys.app.mail.exchange.storage;

import com.tektools.datamodel.DataModel;
import com.tektools.datamodel.TekObject;

import java.io.File;
import java.io.FilenameFilter;

import org.apache.log4j.Logger;

public abstract class StorageGroupDO extends DataModel implements TekObject
{
    private static final long          serialVersionUID = -4870946014930370231L;

    private Logger m_Logger = Logger.getLogger(StorageGroupDO.class.getName());

    private String storage_group_name;
    private String log_path;
    private long log_size;
    private String server_name;

    /**
     * The size is computed after populate, so it uses whatever log_path and server_name hold once
     * populate has returned.
     */
    public DataModel populateFrom(TekObject obj)
    {
    	DataModel retVal = null;
    	retVal = populate(true, obj);

    	// do additional processing only on the filesystem based fields
    	setLog_size( calculateLogsSize() );

    	return retVal;
    }

    /**
     * The storage group name serves as the key and stays null until it is set.
     */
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
     * @return Returns the log_size.
     */
    public long getLog_size()
    {
        return log_size;
    }

    /**
     * @param log_size The log_size to set.
     */
    public void setLog_size(long log_size)
    {
        this.log_size = log_size;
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

    public String getServer_name() {
		return server_name;
	}
	public void setServer_name(String server_name) {
		this.server_name = server_name;
	}

	private long calculateLogsSize()
    {
    	long logFileSize = 0;

    	// With no log path there is nothing to list, so zero is returned without touching the
    	// filesystem.
    	if ( (log_path == null) || (log_path.length() == 0) )
    		return logFileSize;

    	File[] logs = null;
        // This turns a local drive path into an admin-share path: for server EXCH1 and log_path
        // C:\Logs it builds \\EXCH1\C$\Logs.
        String logPath = "\\\\" + getServer_name() + "\\" + log_path.replace(':', '$');

        File logPathFile = new File(logPath);

        // Files ending in .edb or .stm are excluded, and every other entry in the directory is
        // counted, directories included.
        FilenameFilter filter = new FilenameFilter()
        {
        	public boolean accept(File dir, String name)
        	{
        		if( name.endsWith(".edb") || name.endsWith(".stm") )
        			return false;
        		else
        			return true;
        	}
        };

        logs = logPathFile.listFiles(filter);

        // listFiles returns null when the path is not a readable directory or an I/O error occurs,
        // and the size is then reported as zero.
        if(logs == null)
        	return logFileSize;

        // Find the size of each log file
        for(int i = 0; i < logs.length; i++)
        {
        	File logFile = logs[i];
        	// Lengths are summed as a long, so two 1048576-byte logs give 2097152.
        	logFileSize += logFile.length();
        }
        return logFileSize;
    }
 }
