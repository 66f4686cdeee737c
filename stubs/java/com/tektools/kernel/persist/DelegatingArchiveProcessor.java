/* Stand-in for the product's host framework (com.tektools), which is not served anywhere. */
package com.tektools.kernel.persist;

import com.tektools.utils.Collectible;

import java.io.File;

import org.apache.log4j.Logger;

/** Hands each archive to the delegate of its kind, when that delegate is licensed. */
public class DelegatingArchiveProcessor
{
    private final ArchiveProcessor[] m_Delegates;

    public DelegatingArchiveProcessor(ArchiveProcessor[] delegates)
    {
        m_Delegates = delegates;
    }

    public int process(File archive, Collectible collectible) throws Exception
    {
        for (ArchiveProcessor delegate : m_Delegates) {
            if (delegate.accepts(archive)) {
                if (!delegate.isLicensed(collectible, archive)) {
                    Logger.getLogger(DelegatingArchiveProcessor.class).warn("not licensed: skipping archive " + archive.getName());
                    return 0;
                }
                return delegate.process(archive, collectible);
            }
        }
        Logger.getLogger(DelegatingArchiveProcessor.class).warn("no processor for archive " + archive.getName());
        return 0;
    }
}
