package data.sys.app.mail.exchange.storage;

import com.tektools.datamodel.DataModel;
import com.tektools.datamodel.TekObject;

import org.apache.log4j.Logger;

public abstract class StoreDO extends DataModel implements TekObject
{
    private static final long serialVersionUID = -1233974026618396605L;
    
    private Logger m_Logger = Logger.getLogger(StoreDO.class.getName());
    
    private String store_name;
    private String store_type;
    private String edb_path;
    private long edb_size;
    private long white_space;
    private Long total_public_size;
    private Long total_private_Size;
    private String slv_path;
    private long slv_size;

    public DataModel populateFrom(TekObject obj)
    {
    	DataModel retVal = null;
    	retVal = populate(true, obj);

    	// do additional processing only on the filesystem based fields
    	if (this.isPrivate())
    		setTotal_private_Size( new Long(calculateTotalSize()) );
    	else if (this.isPublic())
    		setTotal_public_size( new Long(calculateTotalSize()) );
    	    	
    	return retVal;
    }

    public String getKey()
    {
        return store_name;
    }

    /**
     * @return Returns the path.
     */
    public String getEdb_path()
    {
        return edb_path;
    }

    /**
     * @param path The path to set.
     */
    public void setEdb_path(String path)
    {
        this.edb_path = path;
    }

    /**
     * @return Returns the size.
     */
    public long getEdb_size()
    {
        return edb_size;
    }

    /**
     * @param size The size to set.
     */
    public void setEdb_size(long size)
    {
        this.edb_size = size;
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

    /**
     * @return Returns the store_type.
     */
    public String getStore_type()
    {
        return store_type;
    }

    /**
     * @param store_type The store_type to set.
     */
    public void setStore_type(String store_type)
    {
        this.store_type = store_type;
    }

    /**
     * @return Returns the white_space.
     */
    public long getWhite_space()
    {
        return white_space;
    }

    /**
     * @param white_space The white_space to set.
     */
    public void setWhite_space(long white_space)
    {
        this.white_space = white_space;
    }
    
    public boolean isPublic()
    {
    	boolean retVal = false;
    	
    	if(getStore_type().equals("Public Folders") ||
    	   getStore_type().equals("Public"))
    		retVal = true;

    	return retVal;
    }
    
    public boolean isPrivate()
    {
    	boolean retVal = false;
    	
    	if(getStore_type().equals("Private Stores") ||
       	   getStore_type().equals("Private"))
    		retVal = true;
    	
    	return retVal;
    }
    
	public Long getTotal_public_size() {
		return total_public_size;
	}
	public void setTotal_public_size(Long total_public_size) {
		this.total_public_size = total_public_size;
	}
	public Long getTotal_private_Size() {
		return total_private_Size;
	}
	public void setTotal_private_Size(Long total_private_Size) {
		this.total_private_Size = total_private_Size;
	}
	
	/**
	 * @return Returns the slv_path.
	 */
	public String getSlv_path()
	{
	    return slv_path;
	}

	/**
	 * @param slv_path The slv_path to set.
	 */
	public void setSlv_path(String slv_path)
	{
	    this.slv_path = slv_path;
	}

	/**
	 * @return Returns the slv_size.
	 */
	public long getSlv_size()
	{
	    return slv_size;
	}
	
	/**
	 * @param slv_size The slv_size to set.
	 */
	public void setSlv_size(long slv_size)
	{
	    this.slv_size = slv_size;
	}
	
	protected long calculateTotalSize()
	{
		long totalSize = 0;
		
		totalSize = getEdb_size() + getSlv_size() + getWhite_space();

		return totalSize;
	}
}
