/* Stand-in for the product's host framework (com.tektools), which is not served anywhere. */
package com.tektools.datamodel;

import java.io.Serializable;

import org.apache.commons.beanutils.BeanUtils;

/**
 * A data object built by the repository from a parsed record. Its collection time is
 * kept as a property so that it travels with the object in a bean archive.
 */
public abstract class DataModel implements Serializable
{
    private Long aggTime;
    private String aggType;

    public abstract DataModel populateFrom(TekObject obj);

    /** Copies the bean properties of obj that this object also has. */
    protected DataModel populate(boolean ignoreMissing, TekObject obj)
    {
        copyProperties(this, obj);
        return this;
    }

    protected void copyProperties(Object dest, Object src)
    {
        try {
            BeanUtils.copyProperties(dest, src);
        } catch (Exception e) {
            throw new IllegalStateException("cannot copy the properties of " + src, e);
        }
    }

    public Long getAggTime()
    {
        return aggTime;
    }

    public void setAggTime(Long aggTime)
    {
        this.aggTime = aggTime;
    }

    /** The day of the collection time, counted from the epoch. */
    public long getDay()
    {
        return aggTime == null ? 0 : aggTime.longValue() / 86400000L;
    }

    /** The summary unit of a summary object; null for raw data. */
    public String getAggType()
    {
        return aggType;
    }

    public void setAggType(String aggType)
    {
        this.aggType = aggType;
    }

    public boolean isRawData()
    {
        return aggType == null;
    }

    public String getDataObjectName()
    {
        return getClass().getSimpleName();
    }
}
