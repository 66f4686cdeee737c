/* Stand-in for the product's host framework (com.tektools), which is not served anywhere. */
package com.tektools.datamodel.utils;

import com.tektools.kernel.persist.ArchiveProcessor;
import com.tektools.kernel.persist.bean.BeanDbInsertable;
import com.tektools.utils.Collectible;

import java.beans.XMLDecoder;
import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;

/** Loads bean archives: each bean inserts itself. */
public abstract class DataModelArchiveProcessor extends ArchiveProcessor
{
    public boolean accepts(File archive)
    {
        return archive.getName().endsWith(".bean");
    }

    public int process(File archive, Collectible collectible) throws Exception
    {
        try (XMLDecoder decoder = new XMLDecoder(new BufferedInputStream(new FileInputStream(archive)))) {
            return handleBean(decoder.readObject(), collectible);
        }
    }

    public int handleBean(Object object, Collectible collectible)
    {
        return ((BeanDbInsertable) object).insertToDB(collectible) ? 1 : 0;
    }
}
