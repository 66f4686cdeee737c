/* Stand-in for the product's host framework (com.tektools), which is not served anywhere. */
package com.tektools.kernel.persist;

import com.tektools.kernel.Module;
import com.tektools.kernel.persist.xml.XmlPersistor;

import java.io.File;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Names the archive files in the archive folder (option ArchiveDir, default "archives"):
 * <time>-<sequence>_<archive name>.xml for XML archives, .bean for bean archives, so that
 * they sort in the order they were written.
 */
public class PersistorProvider
{
    private static final AtomicLong s_Sequence = new AtomicLong();

    public XmlPersistor getXmlPersistor(String archiveName)
    {
        return new XmlPersistor(archiveName);
    }

    public File newArchiveFile(String archiveName, String extension)
    {
        String dirName = Module.getOption("ArchiveDir");
        File dir = new File(dirName == null ? "archives" : dirName);
        dir.mkdirs();
        return new File(dir, String.format("%013d-%06d_%s.%s", System.currentTimeMillis(),
                s_Sequence.incrementAndGet(), archiveName, extension));
    }

    /** The archive name of an archive file. */
    public static String getArchiveName(File archive)
    {
        String name = archive.getName();
        return name.substring(name.indexOf('_') + 1, name.lastIndexOf('.'));
    }
}
