/* Stand-in for the product's host framework (com.tektools), which is not served anywhere. */
package com.tektools.datamodel;

import com.tektools.kernel.persist.bean.BeanDbInsertable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Holds the data objects that the repository builds from parsed records. Its definition
 * maps each data object class to the transfer object classes it is built from.
 */
public abstract class Container extends BeanDbInsertable
{
    private transient Map definition = new HashMap();
    private List dataObjects = new ArrayList();

    public void useDefinition(Map definition)
    {
        this.definition = new HashMap(definition);
    }

    /** The transfer object class of the definition with this simple name, or null. */
    public Class getTransferObjectClass(String simpleName)
    {
        for (Object toClasses : definition.values()) {
            for (Class c : (Class[]) toClasses) {
                if (c.getSimpleName().equals(simpleName)) {
                    return c;
                }
            }
        }
        return null;
    }

    /** The data object class built from the given transfer object class. */
    public Class getDataObjectClass(Class toClass)
    {
        for (Object entry : definition.entrySet()) {
            Map.Entry e = (Map.Entry) entry;
            if (Arrays.asList((Class[]) e.getValue()).contains(toClass)) {
                return (Class) e.getKey();
            }
        }
        return null;
    }

    /** Keeps the object; containers that analyse instead override this. */
    public void handleNewDataObject(DataModel dmO)
    {
        dataObjects.add(dmO);
    }

    /** The kept objects of the class and its subclasses, or null when there are none. */
    public List getAllDataObjects(Class cls)
    {
        List result = new ArrayList();
        for (Object o : dataObjects) {
            if (cls.isInstance(o)) {
                result.add(o);
            }
        }
        return result.isEmpty() ? null : result;
    }

    public void clearDataModelMap()
    {
        dataObjects.clear();
    }

    public List getDataObjects()
    {
        return dataObjects;
    }

    public void setDataObjects(List dataObjects)
    {
        this.dataObjects = dataObjects;
    }
}
