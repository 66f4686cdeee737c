/* Stand-in for the product's host framework (com.tektools), which is not served anywhere. */
package com.tektools.kernel.persist;

import com.tektools.utils.Collectible;

import java.io.File;

/** Loads one kind of archive into the server database. */
public abstract class ArchiveProcessor
{
    /** True when this processor reads archives of this file's kind. */
    public abstract boolean accepts(File archive);

    public abstract boolean isLicensed(Collectible collectible, Object object);

    /** Loads the archive; answers the number of objects loaded. */
    public abstract int process(File archive, Collectible collectible) throws Exception;
}
