package data.sys.app.mail.exchange.storage;

import com.tektools.datamodel.TekObject;

public class MailStore implements TekObject
{
    private long white_space;
    private String edb_path;
    private long edb_size;
    private String slv_path;
    private long slv_size;
    private String store_name;
    private String store_type;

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

}
