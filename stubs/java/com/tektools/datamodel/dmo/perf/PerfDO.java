/* Stand-in for the product's host framework (com.tektools), which is not served anywhere. */
package com.tektools.datamodel.dmo.perf;

import com.tektools.datamodel.DataModel;
import com.tektools.datamodel.TekObject;

/** A performance data object. */
public abstract class PerfDO extends DataModel implements TekObject
{
    private Boolean isSystemLevel;

    public void setIsSystemLevel(Boolean isSystemLevel)
    {
        this.isSystemLevel = isSystemLevel;
    }
}
