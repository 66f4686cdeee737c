/* Stand-in for the product's host framework (com.tektools), which is not served anywhere. */
package com.tektools.kernel.persist.xml;

import com.tektools.kernel.persist.ArchiveProcessor;
import com.tektools.utils.Collectible;

import java.io.File;

import javax.xml.parsers.SAXParserFactory;

import org.apache.log4j.Logger;
import org.xml.sax.ContentHandler;
import org.xml.sax.XMLReader;

/** Loads XML archives through the content handler the module makes for each archive name. */
public abstract class SaxArchiveProcessor extends ArchiveProcessor
{
    public abstract ContentHandler createContentHandler(Collectible collectible);

    public boolean accepts(File archive)
    {
        return archive.getName().endsWith(".xml");
    }

    public int process(File archive, Collectible collectible) throws Exception
    {
        ContentHandler handler = createContentHandler(collectible);
        if (handler == null) {
            Logger.getLogger(SaxArchiveProcessor.class).warn("no content handler for archive " + collectible.getArchiveName());
            return 0;
        }
        SAXParserFactory factory = SAXParserFactory.newInstance();
        factory.setNamespaceAware(true);
        XMLReader reader = factory.newSAXParser().getXMLReader();
        reader.setContentHandler(handler);
        reader.parse(archive.toURI().toString());
        return 1;
    }
}
